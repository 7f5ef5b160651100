package brasano.good.makeup.app;

import android.app.Activity;
import android.content.pm.PackageManager;

final class LayoutStyles {

    private LayoutStyles() {
    }

    /**
     * The theme resource that the manifest gives the activity, or 0 if it can't be read.
     */
    static int getThemeId(Activity activity) {
        try {
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
