/*
 * For each gallery, taps the second cell to open the detail screen and runs the queued loads. It
 * checks that the screen is the gallery's _Content class with the gallery's title, showing the
 * photo at the same index in photo_files. Up must lead back to the gallery class.
 */
package brasano.good.makeup.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class PhotoDetailTest {

    @Parameters(name = "{0}")
    public static List<Object[]> galleries() {
        return AppStart.galleries();
    }

    private final String gallery;

    public PhotoDetailTest(String gallery) {
        this.gallery = gallery;
    }

    @Test
    public void tapShowsThePhotoAndUpReturnsToTheGallery() throws Exception {
        Activity screen = AppStart.openGallery(gallery);
        // The tapped cell is position 1; follow builds the detail screen that the tap started.
        AppStart.item(screen, 1).performClick();
        Activity detail = AppStart.follow(screen);
        // Runs the loads queued by both the grid and the detail screen before the photo is
        // checked.
        AppStart.runLoads();

        assertEquals(gallery + "_Content", detail.getClass().getSimpleName());
        assertEquals(AppStart.string(gallery + "_activity_title"), detail.getTitle().toString());
        ImageView photo = (ImageView) detail.findViewById(R.id.photo);
        // The detail photo comes from photo_files, which can differ from the thumbnail's index
        // file.
        assertTrue(AppStart.assetBitmap(AppStart.photoPath(gallery, 1)).sameAs(AppStart.shown(photo)));

        shadowOf(detail).clickMenuItem(android.R.id.home);
        // Up starts the class that the detail screen's galleryClassName names.
        assertEquals(screen.getClass(), AppStart.follow(detail).getClass());
    }
}
