/*
 * Launches the app's launcher screen under Robolectric and checks that its list shows exactly six
 * gallery titles, each looked up by resource name. It then clicks the third entry and expects the
 * next activity started from the launcher to be Gallery80792.
 */
package brasano.good.makeup.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherListsTheSixGalleriesAndOpensTheChosenOne() throws Exception {
        Activity launcher = AppStart.launch();
        ListView list = AppStart.galleryList(launcher);

        assertEquals(6, list.getCount());
        for (int n = 0; n <= 5; n++) {
            // Position n must hold the string resource named by appending n, so n = 2 expects
            // Gallery80792_activity_title, the same gallery the click below opens.
            assertEquals(AppStart.string("Gallery8079" + n + "_activity_title"), list.getItemAtPosition(n));
        }

        shadowOf(list).performItemClick(2);
        assertEquals(Gallery80792.class, AppStart.follow(launcher).getClass());
    }
}
