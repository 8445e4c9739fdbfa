/*
 * Shows one image picked by intent extras: a nonzero "id" names a raw resource, and otherwise the
 * "path" extra names a file. The decoded picture is kept in the bitmap field, which the save and
 * wallpaper buttons read. Tapping the image opens fullScreenAct with the same extra that chose the
 * source. A banner ad is added to the layout on every creation but loaded only on some, and it is
 * destroyed with the activity.
 */
package com.ralsalor.DearOffRoadMotoRace;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

    /**
     * Clearing bitmap in thisfinish makes the save handler report the image as still loading and
     * the wallpaper handler do nothing.
     */
    public class ImageViewActivity extends Activity {
    	private AdView adView;
    	private boolean loadOnFocus;
    	private Bitmap bitmap;
    	/**
    	 * Becomes part of each saved file name, as in love_tt followed by the current milliseconds
    	 * and .jpg.
    	 */
    	private String sTitle="tt";
    	private String midPath;
    	/**
    	 * Zero means the image came from a file path rather than a resource.
    	 */
    	private long midResId=0;
    	@Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.imageview);
            ImageView imageView = findViewById(R.id.imageView);
            Intent i=getIntent();
            // A missing "id" extra reads as 0, so the path branch is taken.
            long resId=i.getLongExtra("id",0);
            if(resId!=0){
            	imageView.setImageResource((int)resId);
            	// The resource is decoded a second time because setImageResource does not hand
            	// back a Bitmap, and save and wallpaper need one.
            	InputStream in=getResources().openRawResource((int)resId);
            	bitmap= BitmapFactory.decodeStream(in);
            	try {
            	in.close();
            	} catch (IOException e) {
            	e.printStackTrace();
            	}
            }else{
            	loadOnFocus=true;
                String path=i.getStringExtra("path");
                DisplayMetrics  dmetrics =getResources().getDisplayMetrics();
                // The shorter screen side is passed as both limits, so a 1080 by 1920 screen gives
                // 1080 and 1080 whatever the orientation.
                int S_Width=Math.min(dmetrics.widthPixels,dmetrics.heightPixels);
                bitmap=ImageAdapter.decodeBitmapFile(path, S_Width, S_Width);
                imageView.setImageBitmap(bitmap);
                midPath=path;
            }
            // Stored so the click handler forwards the same kind of source it was opened with.
            midResId=resId;
            imageView.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					Intent intent = new Intent(ImageViewActivity.this, fullScreenAct.class);
	              	// The path is forwarded as is and may be null if the "path" extra was absent.
	              	if(midResId!=0){
	              		intent.putExtra("id",midResId);
					}else{
						intent.putExtra("path", midPath);
					}
	              	
	              	startActivity(intent);
				}
            	
            });

            ImageButton pributton = findViewById(R.id.ImageButtonPri);
            ImageButton nextbutton = findViewById(R.id.ImageButtonNext);
            ImageButton savebutton = findViewById(R.id.ImageButtonSave);
            ImageButton wallpapersbutton = findViewById(R.id.ImageButtonWallpapers);
            
            wallpapersbutton.setImageResource(R.drawable.setting);
            // Alpha 0 hides the button background and leaves only the icon visible.
            wallpapersbutton.getBackground().setAlpha(0);
            
            savebutton.setImageResource(R.drawable.save);
            savebutton.getBackground().setAlpha(0);
            
            pributton.setImageResource(R.drawable.l);
            nextbutton.setImageResource(R.drawable.r);
            
            pributton.getBackground().setAlpha(0);
            nextbutton.getBackground().setAlpha(0);
            savebutton.setVisibility(View.VISIBLE);
            savebutton.setOnClickListener(new OnClickListener() {

 				@Override
 				public void onClick(View v) {
 					if (bitmap==null) {
 						showDialog("Please Waiting Downloading....");
 					}else{
 					// The millisecond timestamp gives each save its own file name, so repeated
 					// saves do not overwrite earlier ones.
 					File f = new File("/sdcard/love_"+sTitle+System.currentTimeMillis() + ".jpg");
			         FileOutputStream fOut = null;
			        try {

			            f.createNewFile();
			            fOut = new FileOutputStream(f);

			            } catch (FileNotFoundException e) {
			            e.printStackTrace();
			            } catch (IOException e) {
			            e.printStackTrace();
			            }
			            // the file could not be opened for writing
			            if (fOut == null) {
			            showDialog("Save failed.");
			            return;
			            }

			            // Quality 80 on the 0 to 100 JPEG scale.
			            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
			            try {
			            fOut.flush();
			            // The success dialog is shown only when the flush does not throw; else the
			            // partial file is deleted.
			            showDialog("Save successful.");
			            } catch (IOException e) {
			            e.printStackTrace();
			            f.delete();
			            showDialog("Save failed.");
			            }
			            try {
			            // Close runs whether the flush succeeded or failed.
			            fOut.close();

			            } catch (IOException e) {
			            e.printStackTrace();
			            }
			            
 					}
 					
 				}
 	        });
            wallpapersbutton.setOnClickListener(new OnClickListener() {

   				@Override
   				public void onClick(View v) {
   					if(bitmap!=null){
   						try {
   							// On IOException only the stack trace is printed, and no dialog is
   							// shown.
   							setWallpaper(bitmap);
   							showDialog("Setting WallPaper successful.");
   							} catch (IOException e) {
   							e.printStackTrace();
   							}
 					}
   					
   				}
   	        });
            nextbutton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					
				}
            	
            });
            pributton.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					// The left button closes this screen rather than stepping to another image.
					thisfinish();
				}
            	
            });
            adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
            RelativeLayout layout = findViewById(R.id.AdmainLayout);
            layout.addView(adView);
            // request an ad on roughly 30% of the views
            int flag=(int)(Math.random()*10);
            // Math.random()*10 truncates to 0 through 9, and values 0, 1 and 2 pass.
            if(flag<3){
            	 adView.loadAd(new AdRequest());
            }
        }  
    	public void onWindowFocusChanged(boolean hasFocus) {
    	}
    	private void thisfinish(){
    		// The activity is the lock object, as bitmap may be null here.
    		synchronized (this) { 
            	bitmap = null;  
    		
            }
            this.finish();
    	}
    	/**
    	 * Returning true consumes every touch that reaches the activity itself.
    	 */
    	public boolean onTouchEvent(MotionEvent event) {   
            return true;   
        }  
    	private void showDialog(String mess){
    		AlertDialog.Builder builder = new AlertDialog.Builder(this);
 		    // Not cancelable, so the dialog leaves only by OK, whose empty handler relies on the
 		    // default dismiss.
 		    builder.setMessage(mess)
 		           .setCancelable(false)
 		           .setPositiveButton("OK", new DialogInterface.OnClickListener() {
 		               public void onClick(DialogInterface dialog, int id) {
 		                    
 		               }
 		           });
 		    AlertDialog alert = builder.create();
 		    alert.show();
    	}
    
    	@Override
        public void onDestroy() {
    		// The ad view is released before the superclass teardown.
    		adView.destroy();
    		super.onDestroy();
        }
    }
