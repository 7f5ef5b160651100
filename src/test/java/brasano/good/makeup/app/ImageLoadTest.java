/*
 * Starts two loads of the same asset for two views. Only the view whose tag still holds that path
 * receives the image and loses its tag. The other keeps no image and its own tag.
 */
package brasano.good.makeup.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadTest {

    @Test
    public void onlyAViewStillWaitingForThePathGetsTheImage() throws Exception {
        PausedExecutorService loads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(loads);
        Application app = RuntimeEnvironment.getApplication();
        String path = AppStart.photoPath("Gallery80794", 2);
        ImageView waiting = new ImageView(app);
        waiting.setTag(path);
        ImageView rebound = new ImageView(app);
        // A tag naming another path stands for a view rebound to a different photo before the load
        // ends.
        rebound.setTag("Gallery80794/elsewhere.jpg");

        new ImageLoadTask(waiting, path).execute();
        new ImageLoadTask(rebound, path).execute();
        // runAll returns how many tasks ran, so this confirms both decodes happened.
        assertEquals(2, loads.runAll());
        // onPostExecute runs on the main looper, so it needs idle before the views are checked.
        AppStart.idle();

        assertTrue(AppStart.assetBitmap(path).sameAs(AppStart.shown(waiting)));
        assertNull(waiting.getTag());
        assertNull(rebound.getDrawable());
        assertEquals("Gallery80794/elsewhere.jpg", rebound.getTag());
    }
}
