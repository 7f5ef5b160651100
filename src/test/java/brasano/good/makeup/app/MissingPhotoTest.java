/*
 * Two edge cases: a detail screen given an out-of-range index closes itself, and the asset
 * provider reports a missing asset as FileNotFoundException.
 */
package brasano.good.makeup.app;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import java.io.FileNotFoundException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MissingPhotoTest {

    @Test
    public void detailScreenWithNoPositionCloses() {
        // -1 fails the range check in GalleryContent.onCreate, so the screen finishes during
        // setup.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Gallery80793_Content.class)
                .putExtra("index_position", -1);

        assertTrue(Robolectric.buildActivity(Gallery80793_Content.class, intent).setup().get().isFinishing());
    }

    @Test(expected = FileNotFoundException.class)
    public void providerHasNoFileForAMissingAsset() throws Exception {
        // No such asset exists, so the FileNotFoundException from openFd passes straight through.
        RuntimeEnvironment.getApplication().getContentResolver().openAssetFileDescriptor(Uri.parse(
                "content://brasano.good.makeup.app.provider.FileAssetProvider/Gallery80790/gallery_569120_182190_80790/none.jpg"),
                "r");
    }
}
