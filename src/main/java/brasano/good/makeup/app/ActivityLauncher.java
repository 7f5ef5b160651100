/*
 * Starts an activity through one static call that hands the intent to the given activity.
 */
package brasano.good.makeup.app;

import android.app.Activity;
import android.content.Intent;

final class ActivityLauncher {

    private ActivityLauncher() {
    }

    static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
