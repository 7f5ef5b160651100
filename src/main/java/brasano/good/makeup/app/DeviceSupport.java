package brasano.good.makeup.app;

import android.os.Build;

final class DeviceSupport {

    private DeviceSupport() {
    }

    /**
     * True on devices whose maker lets no app set the wallpaper.
     */
    static boolean isWallpaperBlocked() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
