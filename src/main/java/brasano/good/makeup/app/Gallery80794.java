/*
 * Shows the bundled gallery images as a grid of square thumbnails. Tapping one opens a detail
 * screen, and long-pressing one offers a context menu to set it as wallpaper or to share it.
 * onCreate sizes the thumbnails from the display and builds the layout manager and PhotoAdapter.
 * Each view holder uses its adapter position as the menu item id, which the handlers then use as
 * the asset index. The wallpaper action stores that position in pendingItemId while the storage
 * write permission is checked or requested, so onRequestPermissionsResult can resume it.
 * setAsWallpaper either streams the asset straight to WallpaperManager or copies it to the
 * pictures folder, registers it with MediaStore and opens an ATTACH_DATA chooser, while sharing
 * sends a content Uri for the asset to a send chooser.
 */
package brasano.good.makeup.app;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery80794 extends AndromoActivity {

    /**
     * Static, so one checker instance is shared by every instance of this activity;
     * isParentReachable is its only use here.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    int themeId = -1;

    private int parentLayoutId = -1;

    /**
     * Position of the item waiting for the wallpaper action. It is kept in a field because the
     * permission result arrives later in onRequestPermissionsResult, which reads it back.
     */
    private int pendingItemId;
    PhotoAdapter adapter;

    protected RecyclerView recyclerView;

    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Request code passed to requestPermissions from the rationale dialog; it is set to 2 so the
     * result reaches case 2 of onRequestPermissionsResult.
     */
    int pendingRequestCode;
    /**
     * Evaluated once when the activity object is constructed; it gates the wallpaper menu entry,
     * the installing of the context menu listener and setAsWallpaper.
     */
    private boolean canSetWallpaper = !DeviceSupport.isWallpaperBlocked();
    /**
     * Never reassigned in the shown code, so sharing stays enabled.
     */
    private boolean canShare = true;

    /**
     * Set true just before a direct WallpaperManager write and reset when that write fails, so the
     * receiver can tell changes started here from wallpaper changes made elsewhere.
     */
    private boolean wallpaperPending = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired,
     * because unregisterReceiver throws IllegalArgumentException for a receiver that was never
     * registered.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Side length in pixels of each square thumbnail, computed in onCreate before the adapter
     * exists; PhotoViewHolder reads it when it sizes each new view.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    // 0 = list, 1 = grid
    private int layoutStyle = 1;

    /**
     * Inner rather than static so it can read and clear the activity's wallpaperPending flag.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        /** Called when the Android Framework confirms that the wallpaper has been changed. */
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checking the flag first keeps wallpaper changes made by other apps silent, and
            // clearing it means only the first broadcast after a write is reported.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view setup, so the receiver stays active for the activity's whole
        // created lifetime, including while it is stopped.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        // -1 means no theme was assigned before creation, so the current theme is used.
        if (themeId == -1) {
            themeId = LayoutStyles.getThemeId(this);
        }
        setToolbarTitle(R.string.Gallery80794_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            // Example on a 1080x1920 display: min(360, 640) = 360, 1080 / 360 = 3 columns with no
            // remainder, final size 1080 / 3 = 360. On a 1920x1080 display: min(640, 360) = 360,
            // 1920 / 360 = 5 with a remainder, so 6 columns, and the final size is 1920 / 6 = 320.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // The double division detects the remainder lost by integer division, and adding one
            // column rounds the count up; the resize that follows then shrinks each thumbnail so
            // that columnCount of them fit across the width.
            if (columnCount < ((double)display.getWidth() / thumbnailSize)) {
                columnCount += 1;
            }
            thumbnailSize = display.getWidth() / columnCount;
            recyclerView.setHasFixedSize(true);

            // layoutStyle is fixed at 1 in its initializer, so the grid manager is used; any other
            // value falls back to a vertical list.
            switch (layoutStyle) {
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);

            // The adapter is created only after thumbnailSize has its final value, because view
            // holders size their thumbnails from that field as they are created.
            adapter = new PhotoAdapter(this);
            // The spacing decoration is added only in grid mode.
            if (layoutStyle == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }
            recyclerView.setAdapter(adapter);
        }
        // Runs even when the recycler view was not found in the layout.
        AdLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    /** Copies the asset of the given item to the device's public pictures directory and returns the URI of the copy.
     * After the picture is copied, a MEDIA_SCANNER_SCAN_FILE intent is broadcast to prompt the file to be scanned. */
    private Uri copyAssetToGallery(final int itemId, final boolean isWallpaper) {
        // Both stay null unless each step succeeds, so the caller gets null when the asset path or
        // its parsed Uri cannot be used.
        Uri targetUri = null;
        File targetFile = null;
        final String assetPath = getAssetPath(itemId);
        if (assetPath != "") {
            final Uri sourceUri = Uri.parse(assetPath);
            if (sourceUri != null) {
                final String filename = sourceUri.getLastPathSegment();

                final String assetExtension = filename.substring(filename.lastIndexOf("."));
                String baseName;
                String extension = assetExtension;

                // For a wallpaper the base name is always "wallpaper", so repeated copies become
                // wallpaper, wallpaper1, wallpaper2 and so on through uniqueFileUri.
                if (isWallpaper) {
                    baseName = "wallpaper";
                    if (filename == null || "".equals(filename)) {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        baseName = "wallpaper";
                        extension = filename.substring(filename.lastIndexOf("."));
                    }
                }  
                else {
                    // For a plain save, the asset's own last path segment becomes the base name.
                    baseName = "image";
                    if (filename == null || "".equals(filename)) {
                        baseName = "image";
                        extension = ".jpg";
                    } else {
                        baseName = filename;
                        extension = assetExtension;
                    }
                }
                
                File file;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) { // Use the public pictures directory API where it is available.
                    final File storageFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    file = new File(storageFolder, File.separator + "Good Makeup");
                } else { // Otherwise, build the pictures path by hand.
                    file = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Good Makeup");
                }
                // Both branches resolve to a folder of the same name inside the pictures
                // directory, and mkdirs creates it, along with any missing parents, when it is
                // absent.
                if (!file.exists()) {
                    file.mkdirs();
                }
                String targetPath = file.getAbsolutePath();
                if (targetPath != null) {
                    targetPath = uniqueFileUri(targetPath , baseName, extension);
                }
                if (targetPath != null) {
                    targetUri = Uri.parse(targetPath);
                    if (targetUri != null) {
                        targetFile = new File(targetUri.getPath());
                    }
                }
                if (targetFile != null) {
                    try {
                        // AssetManager.openFd only works for assets stored uncompressed in the
                        // package. On IOException the error is logged and shown, a partial file is
                        // deleted, and targetUri is still returned, even though no file was written.
                        final AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
                        // copyAssetToFile rethrows any IOException, which lands in the catch
                        // below.
                        copyAssetToFile(afd, targetFile);
                        final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, targetUri); //Broadcast the Media Scanner Intent to force Gallery to see the newly added file
                        sendBroadcast(mediaScanIntent);
                    } catch (final IOException e) {
                        e.printStackTrace();
                        targetFile.delete();
                        // The same failure text is shown whether the copy was meant for a
                        // wallpaper or for a plain save.
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return targetUri;
    }

    /** Returns a unique file URI in this form: (name)(number)(extension) such as wallpaper.png. If wallpaper.png is already taken, wallpaper1.png is returned,
     * and so on. */
    private static String uniqueFileUri(final String baseDir, final String baseName, final String extension) {
        int number = 0;
        String name = baseName + extension;
        File file = new File(baseDir, name);
        while (file.exists()) {
            number++;
            name = baseName + number + extension;
            file = new File(baseDir, name);
        }
        return "file://" + baseDir + File.separator + name;
    }

    private String getAssetPath(final int itemId) {
        // The array is read from resources again on every call, and itemId must be a valid index
        // into it or the access throws ArrayIndexOutOfBoundsException. The folder prefix matches
        // the one PhotoAdapter uses for thumbnails, and the same position indexes both arrays.
        final String[] assets = getResources().getStringArray(R.array.Gallery80794_photo_files);
        if (assets[itemId] != "") {
            return "Gallery80794/gallery_569120_182190_80794/" + assets[itemId];
        }
        return "";
    }

    private static final void copyAssetToFile(final AssetFileDescriptor afd, final File file) throws IOException {    // Copies a file from the shipped assets to the device's file system.
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            // Copies in 8 KB chunks; read returns -1 at end of stream, and only the count actually
            // read is written, so the last partial chunk is not padded.
            final byte[] buffer = new byte[8192];
            int read;
            bis = new BufferedInputStream(afd.createInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(file));
            while ((read = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, read);
            }
        } catch (final IOException e) {
            e.printStackTrace();
            // Logged here and rethrown so the caller can delete the partial file.
            throw e;
        }
        finally {
            // Both streams are closed whether the copy finished or failed; closing the buffered
            // output flushes its remaining bytes to the file.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void setAsWallpaper(final int itemId) {
        if (canSetWallpaper) {
            Uri uri = null;
            // There are two paths. Before Gingerbread, unless WallpaperSupport.useChooser() is
            // true, the asset stream is written directly to WallpaperManager. In every other case
            // the image is copied out and handed to a chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.useChooser()) {
                String assetPath = getAssetPath(itemId);
                if (assetPath != "") {
                    try {
                        // Set before the write so the ACTION_WALLPAPER_CHANGED broadcast that
                        // follows is reported by WallpaperReceiver; the catch resets it because a
                        // failed write sends no broadcast.
                        wallpaperPending = true;
                        final InputStream inputStream = getResources().getAssets().open(assetPath);
                        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            wallpaperManager.setStream(inputStream);
                        } finally {
                            // The inner finally closes the asset stream even when setStream
                            // throws.
                            inputStream.close();
                        }
                    } catch (final IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else if (canSetWallpaper) {
                final String assetPath = getAssetPath(itemId);
                if (assetPath != "") {
                    // canSetWallpaper is true inside this branch, so the copy is named as a
                    // wallpaper file.
                    final Uri fileUri = copyAssetToGallery(itemId, canSetWallpaper);
                    final File file = new File(fileUri.getPath());
                    final String filePath = file.getAbsolutePath();
                    // Matches the absolute file path against the DATA column; a matching row's _ID
                    // is appended to EXTERNAL_CONTENT_URI, so id 42 gives EXTERNAL_CONTENT_URI/42.
                    final Cursor cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, new String[] { BaseColumns._ID },             // Look up the copied file in the MediaStore
                            Media.DATA + "=? ", new String[] { filePath }, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        final int idColumn = cursor.getColumnIndex(BaseColumns._ID);
                        final int id = cursor.getInt(idColumn);
                        uri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    }
                    else {
                        // Without a matching row, a new one is inserted only when the copy exists
                        // on disk; otherwise uri stays null and no chooser is shown.
                        if (file.exists()) {
                            final ContentValues values = new ContentValues();
                            values.put(Media.DATA, filePath); // Register the file in the MediaStore to get a content Uri for it
                            uri = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
                        }
                    }
                    // The cursor is closed whichever lookup branch ran.
                    if (cursor != null) {
                        cursor.close();
                    }
                    if (uri != null) {
                        // ACTION_ATTACH_DATA with an image type lets any app that accepts images
                        // use the picture; the mimeType extra repeats the same type.
                        final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        // The chooser is started with FLAG_ACTIVITY_NEW_TASK, so it opens as a new
                        // task.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(chooserIntent); /* If a wallpaper picker exists, open the ACTION_ATTACH_DATA intent. */
                        } catch (final ActivityNotFoundException e) { /* If no picker handles the intent, try WallpaperSupport; otherwise set the wallpaper
                                   * directly from the asset stream. */
                            if (WallpaperSupport.hasFallback()) {
                                WallpaperSupport.showFallback(this);
                            } else {
                                try {
                                    // Same direct write as the pre-Gingerbread path, with the same
                                    // handling of the pending flag.
                                    if (assetPath != "") {
                                        try {
                                            wallpaperPending = true;
                                            final InputStream inputStream = getResources().getAssets().open(assetPath);
                                            final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                            try {
                                                wallpaperManager.setStream(inputStream);
                                            } finally {
                                                inputStream.close();
                                            }
                                        } catch (final IOException exception) {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (final NullPointerException exception) {
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // handled starts true, so groups 1, 2 and 3 report the item as consumed even when they do
        // nothing; only other groups defer to the superclass.
        boolean handled = true;
        final int itemId = item.getItemId();
        // Item ids are the adapter positions set in onCreateContextMenu; NO_POSITION (-1) is
        // passed to the superclass instead of being used as an index.
        if (itemId != RecyclerView.NO_POSITION) {
            // Group ids match those added in onCreateContextMenu: 1 for wallpaper and 3 for share.
            // Group 2 is accepted but does nothing.
            switch (item.getGroupId()) {
                case 1: // setAsWallpaper
                    if (canSetWallpaper) {
                        // Both values are stored before the permission check, because the
                        // rationale dialog and onRequestPermissionsResult read them later.
                        pendingRequestCode = 2;
                        pendingItemId = itemId;

                        // Check if we have write permission
                        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                            // Should we show an explanation?
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // Show an explanation to the user *asynchronously* -- don't block
                                // this thread waiting for the user's response! After the user
                                // sees the explanation, try again to request the permission.
                                final DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Only the positive button requests the permission;
                                                // cancel does nothing, so no wallpaper is set and
                                                // pendingItemId keeps its value until the next
                                                // choice.
                                                ActivityCompat.requestPermissions(Gallery80794.this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                        pendingRequestCode);
                                                break;
                                        }
                                    }
                                };
                                final String message = getString(R.string.file_save_permission_request);
                                final AlertDialog.Builder dialog = new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener);
                                dialog.create().show();
                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
                            }
                        }
                        else {
                            // When the permission is already granted, the wallpaper is set at
                            // once, without a round trip through onRequestPermissionsResult.
                            setAsWallpaper(pendingItemId);
                        }
                        handled = true;
                    }
                    break;
                case 2:
                    break;
                case 3: // shareImage
                    if (canShare) {
                        Intent intent = null;
                        if (canShare) {
                            final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            // The MIME type is image/jpeg for every asset, whatever its extension.
                            shareIntent.setType("image/jpeg");
                            final String assetPath = getAssetPath(itemId);
                            if (assetPath != "") {
                                // The asset is shared as a content Uri built from the provider
                                // authority and the asset path, so this branch copies nothing to
                                // storage and asks for no write permission.
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://brasano.good.makeup.app.provider.FileAssetProvider/" + assetPath));
                                intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                        }
                        // intent stays null when the asset path is empty, and then nothing is
                        // started.
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    handled = super.onContextItemSelected(item);
                    break;
            }
        }
        else {
            handled = super.onContextItemSelected(item);
        }
        return handled;
    }

    /** Called when the activity receives a permission result from the Android Framework. */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Only request code 2, the wallpaper request, is handled here; every other code goes to
        // the superclass.
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // pendingItemId still holds the position chosen before the permission prompt.
                    setAsWallpaper(pendingItemId);
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The parent class names are read from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void setContentView() {
        // This layout is where onCreate looks up the recycler and contentAdLayout views; if the
        // recycler is absent, no list is built.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    public final class PhotoAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        /**
         * Thumbnails come from the index files array, while the wallpaper and share actions use
         * the photo files array; both are read with the same position.
         */
        int arrayResId = R.array.Gallery80794_photo_index_files;
        Resources resources = getResources();
        /**
         * Read once when the adapter is constructed; getItemCount returns its length.
         */
        String[] photoFiles = resources.getStringArray(arrayResId);
        private ImageCache imageCache = null;
        private Context context;

        public PhotoAdapter(final Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            // The cache instance comes from getInstance, and onBindViewHolder asks it for
            // drawables.
            imageCache = ImageCache.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            final PhotoViewHolder photoViewHolder = (PhotoViewHolder)holder;
            if (photoViewHolder != null && photoViewHolder.thumbnail != null) {
                // Uses the same asset folder prefix as getAssetPath.
                final String imagePath = "Gallery80794/gallery_569120_182190_80794/" + photoFiles[position];
                final ImageLoadTask loader = new ImageLoadTask(photoViewHolder.thumbnail, imagePath);
                // The tag records the path this view is waiting for and is set before the cache
                // lookup. A drawable returned at once is shown and the tag cleared; otherwise the
                // tag stays and the view is left to the ImageLoadTask passed with the request.
                photoViewHolder.thumbnail.setTag(imagePath);
                final BitmapDrawable bitmap = imageCache.getDrawable(imagePath, loader);
                if (bitmap != null) {
                    photoViewHolder.thumbnail.setImageDrawable(bitmap);

                    photoViewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view);
        }

        public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            public PhotoViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                // The context menu listener is installed only when at least one action is offered,
                // so a long press never builds a menu without actions.
                if (canSetWallpaper || canShare) {

                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Each thumbnail is forced to a thumbnailSize square, matching the column
                    // width computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(final View v) {
                final int itemId = getAdapterPosition();
                try {
                    // The detail class is looked up by name at click time; if it is not found, the
                    // empty catch ignores the click. The adapter position is passed as
                    // index_position.
                    final Class<?> detailClass = Class.forName("brasano.good.makeup.app.Gallery80794_Content");
                    final Intent intent = new Intent(Gallery80794.this, detailClass);
                    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing detail activity in the task and
                    // finishes the activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", itemId); // Initialize the detail activity with the user-selected image index
                    ActivityLauncher.start(Gallery80794.this, intent);
                } catch (final ClassNotFoundException e) {
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the menu item id, which onContextItemSelected uses
                // as the asset index, and the group ids select the action.
                final int itemId = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(1, itemId, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(3, itemId, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
