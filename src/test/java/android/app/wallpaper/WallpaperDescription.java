// Host stand-in: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which
// android-all 15 lacks, so WallpaperManager.getInstance fails at sdk 35 without it.
package android.app.wallpaper;

public class WallpaperDescription {
}
