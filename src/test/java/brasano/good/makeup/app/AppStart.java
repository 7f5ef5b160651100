/*
 * Test harness that walks the app as a user would. launch swaps the AsyncTask executor for a
 * paused one and starts whatever activity the manifest marks as the launcher. openGallery taps a
 * row of its list, and follow starts the intent the previous screen last sent. Image loads stay
 * queued until runLoads, which therefore needs launch first. The remaining helpers look up
 * resources by name and read assets for comparison.
 */
package brasano.good.makeup.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Drives the app the way a person does: from the launcher, through the screens it starts. */
final class AppStart {

    /**
     * Recreated on every launch; it holds AsyncTask background work until runLoads.
     */
    private static PausedExecutorService loads;

    private AppStart() {
    }

    /** One row per gallery: its class's simple name. */
    static List<Object[]> galleries() {
        List<Object[]> galleries = new ArrayList<>();
        // n from 0 to 5 yields Gallery80790 through Gallery80795, one row each.
        for (int n = 0; n <= 5; n++) {
            galleries.add(new Object[]{"Gallery8079" + n});
        }
        return galleries;
    }

    /** Starts the activity that the packaged manifest names as MAIN/LAUNCHER. */
    static Activity launch() throws ClassNotFoundException {
        loads = new PausedExecutorService();
        // From here on, image tasks queue instead of running, so each screen first appears without
        // its images.
        ShadowPausedAsyncTask.overrideExecutor(loads);
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        // The activity is started with the same MAIN/LAUNCHER intent a launcher would send.
        return start(Class.forName(launcher.activityInfo.name), main);
    }

    static ListView galleryList(Activity launcher) {
        return (ListView) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** From the start, chooses the gallery (Gallery80790 is the first in the list) and opens it. */
    static Activity openGallery(String gallery) throws ClassNotFoundException {
        Activity launcher = launch();
        // Index 11 is the last digit of "Gallery8079n": "Gallery80793".substring(11) is "3", so
        // row 3 is clicked.
        shadowOf(galleryList(launcher)).performItemClick(Integer.parseInt(gallery.substring(11)));
        return follow(launcher);
    }

    /** Opens the activity that the given one started last. */
    static Activity follow(Activity from) throws ClassNotFoundException {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // followed once; null means nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return start(Class.forName(intent.getComponent().getClassName()), intent);
    }

    private static Activity start(Class<?> activityClass, Intent intent) {
        // setup drives the activity through create, start and resume, and makes it visible.
        Activity activity = (Activity) Robolectric.buildActivity(activityClass.asSubclass(Activity.class), intent)
                .setup().get();
        // Runs main-thread work posted during startup before the caller inspects the screen.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the image load tasks started so far and delivers their results. */
    static void runLoads() {
        // The background decodes run first; idle then delivers their onPostExecute on the main
        // looper.
        loads.runAll();
        idle();
    }

    static View item(Activity gallery, int position) {
        RecyclerView recycler = (RecyclerView) gallery.findViewById(R.id.recycler);
        // Works only for positions with a bound holder; findViewHolderForAdapterPosition gives
        // null otherwise.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses the grid item and returns the context menu that shows. */
    static AlertDialog longPress(Activity gallery, int position) {
        item(gallery, position).performLongClick();
        idle();
        // The context menu is taken to be the latest dialog shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Chooses the menu entry with that title, as a tap on it does. */
    static void choose(AlertDialog menu, int titleId) {
        ListView list = menu.getListView();
        String title = menu.getContext().getString(titleId);
        for (int i = 0; i < list.getCount(); i++) {
            // Entries are matched by their title text, so their order in the menu does not matter.
            if (title.equals(((MenuItem) list.getItemAtPosition(i)).getTitle().toString())) {
                shadowOf(list).performItemClick(i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    static String[] array(String name) {
        Context app = RuntimeEnvironment.getApplication();
        return app.getResources().getStringArray(
                app.getResources().getIdentifier(name, "array", app.getPackageName()));
    }

    static String string(String name) {
        Context app = RuntimeEnvironment.getApplication();
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    /** Asset path of the gallery's photo at that position, as photo_files lists it. */
    static String photoPath(String gallery, int position) {
        // substring(7) drops "Gallery": "Gallery80794" gives
        // "Gallery80794/gallery_569120_182190_80794/" plus the file name, the same folder the
        // detail screens use.
        return gallery + "/gallery_569120_182190_" + gallery.substring(7) + "/"
                + array(gallery + "_photo_files")[position];
    }

    static byte[] assetBytes(String path) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return readAll(in);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies until read returns -1, writing only the n bytes each read filled.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Bitmap assetBitmap(String path) throws IOException {
        byte[] bytes = assetBytes(path);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    static Bitmap shown(ImageView view) {
        // Assumes the view already holds a BitmapDrawable, that is, its load has been delivered.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
