/*
 * Drives ImageViewActivity under Robolectric through its two intent extras, "id" for a drawable
 * and "path" for a file. The tests check what the activity shows, what a tap on the picture sends
 * to fullScreenAct, and what its save, wallpaper and back buttons do. Pictures are solid red PNGs
 * written to a temporary folder for each test, and a path in that folder that was never created
 * stands for a picture that cannot be loaded. Saved files are found by their "love_tt" prefix
 * under /sdcard, so tests compare listings before and after a click instead of assuming an empty
 * directory.
 */
package com.ralsalor.DearOffRoadMotoRace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {
    /**
     * TemporaryFolder makes a fresh directory before each test and deletes it afterwards, so no
     * picture carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a width x height all-red PNG and returns its path; PNG is lossless and ignores the
     * quality value, so decoded pixels stay exactly red.
     */
    private String picture(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * The file is never created, so decoding this path gives no bitmap.
     */
    private String missing() {
        return new File(folder.getRoot(), "missing.jpg").getPath();
    }

    /**
     * Only Long or String values are expected; casting to Long selects putExtra's long overload,
     * matching a getLongExtra read. setup() runs the lifecycle through resume, so views exist when
     * this returns.
     */
    private static ImageViewActivity start(String name, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class);
        if (value instanceof Long) {
            intent.putExtra(name, (Long) value);
        } else {
            intent.putExtra(name, (String) value);
        }
        return Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
    }

    /**
     * A view holding no BitmapDrawable throws ClassCastException here, which fails the calling
     * test.
     */
    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap shown(Activity activity) {
        return shown((ImageView) activity.findViewById(R.id.imageView));
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Taps the picture and starts fullScreenAct with the intent that the tap sent. */
    private static Intent tapPicture(ImageViewActivity activity) {
        click(activity, R.id.imageView);
        // The shadow records the started intent instead of launching anything, and the assertion
        // checks that it targets fullScreenAct.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(fullScreenAct.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Bitmap shownFullScreen(Intent intent) {
        Activity activity = Robolectric.buildActivity(fullScreenAct.class, intent).setup().get();
        // fullScreenAct sets a bare ImageView as its content, so that view is the first child of
        // android.R.id.content.
        return shown((ImageView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static Set<String> saved() {
        // Collected as a set so that one listing can be subtracted from another or compared for
        // equality.
        return new HashSet<>(Arrays.asList(new File("/sdcard").list((dir, name) -> name.startsWith("love_tt"))));
    }

    private static Bitmap wallpaper() {
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        // Returns the bitmap the shadow recorded for the system wallpaper, or null when none was
        // set.
        return shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    @Test
    public void showsPictureFile() throws IOException {
        Bitmap bitmap = shown(start("path", picture(100, 80)));
        assertEquals(100, bitmap.getWidth());
        assertEquals(80, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(50, 40));
    }

    @Test
    public void showsDrawableById() {
        // The expected width and sample pixel colour are properties of the save drawable's image.
        Bitmap bitmap = shown(start("id", (long) R.drawable.save));
        assertEquals(120, bitmap.getWidth());
        assertEquals(0xFF1565C0, bitmap.getPixel(60, 6));
    }

    @Test
    public void tapOpensSamePictureFullScreen() throws IOException {
        Intent intent = tapPicture(start("id", (long) R.drawable.save));
        assertEquals(R.drawable.save, intent.getLongExtra("id", 0));
        assertEquals(0xFF1565C0, shownFullScreen(intent).getPixel(60, 6));

        String path = picture(100, 80);
        intent = tapPicture(start("path", path));
        assertEquals(path, intent.getStringExtra("path"));
        assertEquals(100, shownFullScreen(intent).getWidth());
    }

    @Test
    public void decodeScalesDownByPowerOfTwoToFit() throws IOException {
        // Trace for 800x600 into 320x320: sample 2 gives 400, still too wide, so sample 4 gives
        // 200x150. 300x200 already fits at sample 1.
        Bitmap large = ImageAdapter.decodeBitmapFile(picture(800, 600), 320, 320);
        assertEquals(200, large.getWidth());
        assertEquals(150, large.getHeight());
        Bitmap fitting = ImageAdapter.decodeBitmapFile(picture(300, 200), 320, 320);
        assertEquals(300, fitting.getWidth());
        assertEquals(200, fitting.getHeight());
    }

    @Test
    public void saveWritesPictureAsJpeg() throws IOException {
        Set<String> before = saved();
        click(start("path", picture(100, 80)), R.id.ImageButtonSave);
        Set<String> added = saved();
        // After removeAll, only files created by this click are left.
        added.removeAll(before);
        assertEquals(1, added.size());
        File file = new File("/sdcard", added.iterator().next());
        // Decoded before the delete on the next line, so the file is removed even if a later
        // assertion fails.
        Bitmap written = BitmapFactory.decodeFile(file.getPath());
        file.delete();
        assertTrue(file.getName().matches("love_tt\\d+\\.jpg"));
        assertEquals(100, written.getWidth());
        assertEquals(80, written.getHeight());
        assertEquals("Save successful.", dialogMessage());
    }

    @Test
    public void saveWithoutPictureAsksToWait() {
        Set<String> before = saved();
        click(start("path", missing()), R.id.ImageButtonSave);
        // Equal listings show that the click wrote no file.
        assertEquals(before, saved());
        assertEquals("Please Waiting Downloading....", dialogMessage());
    }

    @Test
    public void wallpaperButtonSetsShownPicture() throws IOException {
        ImageViewActivity activity = start("path", picture(100, 80));
        click(activity, R.id.ImageButtonWallpapers);
        assertTrue(wallpaper().sameAs(shown(activity)));
        assertEquals("Setting WallPaper successful.", dialogMessage());
    }

    @Test
    public void wallpaperButtonWithoutPictureDoesNothing() {
        click(start("path", missing()), R.id.ImageButtonWallpapers);
        assertNull(wallpaper());
        // A null latest dialog means no alert was shown at all during this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void backFinishesWithAndWithoutPicture() throws IOException {
        ImageViewActivity activity = start("path", picture(100, 80));
        click(activity, R.id.ImageButtonPri);
        assertTrue(activity.isFinishing());
        // A second activity checks that back also finishes when no picture loaded.
        activity = start("path", missing());
        click(activity, R.id.ImageButtonPri);
        assertTrue(activity.isFinishing());
    }
}
