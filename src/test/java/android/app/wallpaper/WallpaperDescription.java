// Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in a method's signature,
// and SDK 35's android-all lacks it: without this empty class WallpaperManager can't load there.
package android.app.wallpaper;

/**
 * It needs no members, because only its presence lets the signature resolve.
 */
public final class WallpaperDescription {
}
