// Host fix, not app code: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which
// SDK 35 lacks; without it setWallpaper dies with NoClassDefFoundError.
package android.app.wallpaper;

/**
 * It needs no members, because the shadow only has to find the class.
 */
public class WallpaperDescription {
}
