/*
 * For each gallery, long-presses the third cell and chooses Share. It checks that a titled chooser
 * wraps an ACTION_SEND of type image/jpeg. The stream URI in that intent must resolve, through the
 * asset provider, to the same MIME type and byte for byte to the asset at that position.
 */
package brasano.good.makeup.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import java.io.InputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class ShareTest {

    @Parameters(name = "{0}")
    public static List<Object[]> galleries() {
        return AppStart.galleries();
    }

    private final String gallery;

    public ShareTest(String gallery) {
        this.gallery = gallery;
    }

    @Test
    public void shareHandsOutAStreamOfThePhotosBytes() throws Exception {
        Activity screen = AppStart.openGallery(gallery);
        // The menu entry is chosen by its title, the way a tap on it would be.
        AppStart.choose(AppStart.longPress(screen, 2), R.string.photo_context_menu_share);

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(screen.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The SEND intent that the chooser wraps.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());

        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The provider guesses this type from the ".jpg" extension in the URI path.
        assertEquals("image/jpeg", screen.getContentResolver().getType(stream));
        byte[] asset = AppStart.assetBytes(AppStart.photoPath(gallery, 2));
        // Reads the photo through the provider's file descriptor and compares it with the asset
        // read directly; both streams close at the end.
        try (AssetFileDescriptor fd = screen.getContentResolver().openAssetFileDescriptor(stream, "r");
                InputStream in = fd.createInputStream()) {
            assertArrayEquals(asset, AppStart.readAll(in));
        }
    }
}
