package brasano.good.makeup.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

final class WallpaperSupport {

    private WallpaperSupport() {
    }

    /**
     * True where the "set as" chooser route is used: from Gingerbread on.
     */
    static boolean useChooser() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    /**
     * False, so that when no app takes the chooser the asset is streamed into WallpaperManager.
     */
    static boolean hasFallback() {
        return false;
    }

    static void showFallback(Activity activity) {
        ActivityLauncher.start(activity, new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
