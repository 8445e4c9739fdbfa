package com.ralsalor.DearOffRoadMotoRace;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

    public class ImageAdapter {
    	/**
    	 * Decodes the file scaled down by the smallest power of two that makes it fit within
    	 * width x height; null when the file cannot be decoded.
    	 */
    	public static Bitmap decodeBitmapFile(String path, int width, int height) {
    		BitmapFactory.Options opts = new BitmapFactory.Options();
    		// Reads only the size into outWidth and outHeight, so no pixels are held for a large
    		// file.
    		opts.inJustDecodeBounds = true;
    		BitmapFactory.decodeFile(path, opts);
    		int sample = 1;
    		// For 800x600 into 320x320, sample 2 gives 400x300, still too large, and sample 4
    		// gives 200x150.
    		while (opts.outWidth / sample > width || opts.outHeight / sample > height) {
    			sample *= 2;
    		}
    		opts.inJustDecodeBounds = false;
    		opts.inSampleSize = sample;
    		return BitmapFactory.decodeFile(path, opts);
    	}
    }
