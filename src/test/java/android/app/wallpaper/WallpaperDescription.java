// Stand-in for an Android 16 (SDK 36) class that Robolectric 4.18.1's ShadowWallpaperManager names in its
// method signatures: android-all for SDK 35 lacks it, and without it WallpaperManager can't load under the host.
// Only the SDK 36 paths of that shadow would call it.
package android.app.wallpaper;

import android.util.SparseArray;

public final class WallpaperDescription {

    public SparseArray<?> getCropHints() {
        throw new UnsupportedOperationException("SDK 36 only");
    }
}
