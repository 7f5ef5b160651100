/*
 * Runs every test once for each gallery name that AppStart.galleries() returns, opening that
 * gallery and long-pressing photo 1 to reach its context menu. With storage permission the
 * wallpaper entry copies the photo to Pictures/Good Makeup, broadcasts a media scan and offers a
 * "set as" chooser with a MediaStore row. Without permission the outcome depends on the permission
 * request with code 2 and, when needed, a rationale dialog. Other tests cover the direct
 * WallpaperManager fallback with its single toast, and a share-only menu for one manufacturer.
 */
package brasano.good.makeup.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class WallpaperTest {

    /**
     * The same one-element array is granted and compared with the requested permissions, so its
     * contents must equal what the app asks for.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The name pattern labels each parameterized run with its gallery string.
     */
    @Parameters(name = "{0}")
    public static List<Object[]> galleries() {
        return AppStart.galleries();
    }

    private final String gallery;
    private final Application app = RuntimeEnvironment.getApplication();

    public WallpaperTest(String gallery) {
        this.gallery = gallery;
    }

    /**
     * Long-presses the item at position 1 and picks the wallpaper entry from the menu dialog that
     * the press returns.
     */
    private void setWallpaper(Activity screen) {
        AppStart.choose(AppStart.longPress(screen, 1), R.string.photo_context_menu_wallpaper);
    }

    /**
     * Checks the copy named wallpaper<suffix>.jpg, its media scan and the "set as" chooser that follows;
     * returns the MediaStore row that the chooser is offered.
     */
    private Uri assertCopiedAndOffered(Activity screen, String suffix) throws Exception {
        // The expected file sits under the public Pictures directory in "Good Makeup": suffix ""
        // gives wallpaper.jpg and suffix "1" gives wallpaper1.jpg.
        File copy = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Good Makeup"), "wallpaper" + suffix + ".jpg");
        // The copy must match the asset byte for byte, so the photo cannot be re-encoded on the
        // way.
        assertArrayEquals(AppStart.assetBytes(AppStart.photoPath(gallery, 1)), Files.readAllBytes(copy.toPath()));

        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Only the newest broadcast is checked, so the scan request must be the last broadcast
        // sent.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(copy.getAbsolutePath(), scan.getData().getPath());

        // getNextStartedActivity consumes the intent it returns, so each call to this helper
        // checks the next chooser in turn.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(screen.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        return attach.getData();
    }

    /** Checks that the copy was inserted into MediaStore and that the chooser offers that new row. */
    private void assertInserted(Uri offered) {
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // Exactly one insert is expected, and the first test relies on this count staying at 1
        // after its second run.
        assertEquals(1, inserts.size());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
        assertTrue(inserts.get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA)
                .endsWith("/Good Makeup/wallpaper.jpg"));
        // Removing the last path segment, the row id, from the offered URI must leave exactly the
        // external images content URI.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString(),
                offered.toString().substring(0, offered.toString().lastIndexOf('/')));
    }

    @Test
    public void withPermissionThePhotoIsCopiedAndOfferedToSetAs() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        Activity screen = AppStart.openGallery(gallery);

        setWallpaper(screen);
        assertInserted(assertCopiedAndOffered(screen, ""));

        // once the media scanner knows the copy, its row is found instead of inserted
        RoboCursor scanned = new RoboCursor();
        scanned.setColumnNames(Arrays.asList(MediaStore.Images.Media._ID));
        scanned.setResults(new Object[][]{{7}});
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, scanned);
        setWallpaper(screen);
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"),
                assertCopiedAndOffered(screen, "1"));
        // The count is still 1, so the row found by the query was used and nothing new was
        // inserted.
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void withoutPermissionItIsRequestedAndTheAnswerDecides() throws Exception {
        Activity screen = AppStart.openGallery(gallery);
        setWallpaper(screen);

        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Code 2 is the same code passed to onRequestPermissionsResult below.
        assertEquals(2, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        // Earlier started activities are cleared so the null check after the denial cannot see a
        // stale intent.
        shadowOf(screen).clearNextStartedActivities();

        screen.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(screen).getNextStartedActivity());

        // The shadow grant comes before the granted result, so any permission check the app makes
        // afterwards agrees with it.
        shadowOf(app).grantPermissions(STORAGE);
        screen.onRequestPermissionsResult(2, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertInserted(assertCopiedAndOffered(screen, ""));
    }

    @Test
    public void rationaleDialogOkRequestsThePermissionAndCancelDoesNot() throws Exception {
        // With a rationale requested, the app shows an explanation dialog instead of asking for
        // the permission at once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        Activity screen = AppStart.openGallery(gallery);

        setWallpaper(screen);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Cancelling the dialog must leave no permission request at all.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.idle();
        assertNull(shadowOf(screen).getLastRequestedPermission());

        // A second attempt shows the dialog again, and its OK button must issue the request with
        // code 2.
        setWallpaper(screen);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        assertEquals(2, shadowOf(screen).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoSetAsAppTheWallpaperIsSetDirectlyAndToastedOnce() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // With activity checking on, starting an intent that no installed activity resolves fails,
        // so the app falls back to setting the wallpaper itself.
        shadowOf(app).checkActivities(true);
        Activity screen = AppStart.openGallery(gallery);

        setWallpaper(screen);
        // sameAs compares pixels, so the system wallpaper must be the decoded photo 1 asset.
        assertTrue(AppStart.assetBitmap(AppStart.photoPath(gallery, 1))
                .sameAs(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)));

        // The success toast is expected only after the wallpaper-changed broadcast arrives.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        AppStart.idle();
        assertEquals(screen.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
        // A second broadcast must not show another toast, so the count stays at 1.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        AppStart.idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void whereTheMakerBlocksWallpapersTheMenuOnlyShares() throws Exception {
        // With the manufacturer set to Amazon, the menu drops the wallpaper entry and keeps one
        // item.
        ShadowBuild.setManufacturer("Amazon");
        AlertDialog menu = AppStart.longPress(AppStart.openGallery(gallery), 1);

        assertEquals(1, menu.getListView().getCount());
        // Picks the share entry from that one-item menu.
        AppStart.choose(menu, R.string.photo_context_menu_share);
    }
}
