package android.app.wallpaper;

/**
 * Test-only placeholder. Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in
 * its method signatures, so on SDK 35 the shadow fails to load and WallpaperManager.getInstance
 * throws NoClassDefFoundError. With the name present the shadow loads; nothing uses the class.
 */
public final class WallpaperDescription {
}
