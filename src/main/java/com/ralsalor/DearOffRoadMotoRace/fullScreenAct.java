/*
 * Shows one picture alone on the full screen with no title bar. A nonzero "id" extra is shown as a
 * drawable resource; otherwise the file named by the "path" extra is decoded to fit the display's
 * pixel size.
 */
package com.ralsalor.DearOffRoadMotoRace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

    /**
     * Shows the picture of the "id" extra, else of the "path" extra, on the whole screen.
     */
    public class fullScreenAct extends Activity {
    	@Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Window features must be requested before content is set, which is why setContentView
            // comes last.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            		WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ImageView imageView = new ImageView(this);
            Intent i=getIntent();
            // When the "id" extra is absent it reads as 0, which selects the path branch.
            long resId=i.getLongExtra("id",0);
            if(resId!=0){
            	imageView.setImageResource((int)resId);
            }else{
                DisplayMetrics  dmetrics =getResources().getDisplayMetrics();
                imageView.setImageBitmap(ImageAdapter.decodeBitmapFile(i.getStringExtra("path"),
                		dmetrics.widthPixels, dmetrics.heightPixels));
            }
            setContentView(imageView);
        }
    }
