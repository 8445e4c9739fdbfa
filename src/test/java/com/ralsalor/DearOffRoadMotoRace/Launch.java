/*
 * Renders ImageViewActivity once under Robolectric from a system property and writes the whole
 * window to target/screen.png, asserting nothing. An "id" property takes priority over "path".
 */
package com.ralsalor.DearOffRoadMotoRace;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts ImageViewActivity as Android would launch it, with the extra given as -Dpath=FILE or
 * -Did=RESOURCE_ID, and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class);
        String id = System.getProperty("id");
        if (id != null) {
            // Integer.decode accepts decimal, 0x-prefixed hex or octal with a leading 0, so a
            // resource ID can be given in hex. Widening to long matches the long extra type.
            intent.putExtra("id", (long) Integer.decode(id));
        } else {
            intent.putExtra("path", System.getProperty("path"));
        }
        View root = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get()
                .getWindow().getDecorView();
        // Drawing the decor view captures the full window at the size setup() laid out.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
