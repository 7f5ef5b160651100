/*
 * Runs once for each of the six galleries, opening it from the launcher as a user would. It checks
 * the screen's class and title, and that the grid has one cell per index file. Once the queued
 * loads run, each thumbnail must match its decoded asset and no longer be tagged. Up must start
 * MainActivity and finish the gallery.
 */
package brasano.good.makeup.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryTest {

    /**
     * "{0}" names each run after its gallery.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> galleries() {
        return AppStart.galleries();
    }

    private final String gallery;

    public GalleryTest(String gallery) {
        this.gallery = gallery;
    }

    @Test
    public void showsItsTitleAndAThumbnailOfEachIndexFile() throws Exception {
        Activity screen = AppStart.openGallery(gallery);
        assertEquals(gallery, screen.getClass().getSimpleName());
        assertEquals(AppStart.string(gallery + "_activity_title"), screen.getTitle().toString());

        String[] indexFiles = AppStart.array(gallery + "_photo_index_files");
        RecyclerView recycler = (RecyclerView) screen.findViewById(R.id.recycler);
        // The cell count comes from _photo_index_files, not _photo_files.
        assertEquals(indexFiles.length, recycler.getAdapter().getItemCount());

        // The loads were held by the paused executor and must run before any thumbnail is checked.
        AppStart.runLoads();
        String folder = gallery + "/gallery_569120_182190_" + gallery.substring(7) + "/";
        for (int i = 0; i < indexFiles.length; i++) {
            ImageView thumbnail = (ImageView) AppStart.item(screen, i).findViewById(R.id.thumbnail);
            assertTrue(AppStart.assetBitmap(folder + indexFiles[i]).sameAs(AppStart.shown(thumbnail)));
            // A null tag shows the load was delivered to this very view.
            assertNull(thumbnail.getTag());
        }
    }

    @Test
    public void upOpensTheLauncher() throws Exception {
        AppCompatActivity screen = (AppCompatActivity) AppStart.openGallery(gallery);
        // The flag was set at creation from isParentReachable.
        assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        shadowOf(screen).clickMenuItem(android.R.id.home);

        // Up leads to the launcher screen, started with CLEAR_TOP.
        assertEquals(MainActivity.class, AppStart.follow(screen).getClass());
        assertTrue(screen.isFinishing());
    }
}
