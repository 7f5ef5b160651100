/*
 * Shows the bundled gallery images as square thumbnails in a grid and lets the user open one, set
 * it as wallpaper or share it from a long-press menu. A tap starts the detail activity with the
 * adapter position. The wallpaper item first checks storage write permission, storing the position
 * in pendingItemId so that onRequestPermissionsResult can resume later. setAsWallpaper then copies
 * the asset to the public Pictures folder through savePhoto, gets a MediaStore Uri for the copy
 * and opens a "set as" chooser, or else streams the asset straight into WallpaperManager. The
 * wallpaperPending flag links the WallpaperManager paths to the broadcast receiver, which is
 * registered in onCreate and unregistered in onDestroy.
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
import android.provider.MediaStore;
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
import java.io.OutputStream;

/**
 * Base-class hooks below return fixed answers: a photo index screen, not a detail screen, with the
 * toolbar on and no custom window colour.
 */
public class Gallery80795 extends AndromoActivity {
    /**
     * Context-menu group ids. The item id of each menu entry carries the adapter position, and
     * onContextItemSelected switches on the group id to pick the action.
     */
    private static final int MENU_WALLPAPER = 1;
    private static final int MENU_SHARE = 3;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    GalleryAdapter adapter;
    /**
     * -1 means not yet resolved; onCreate fills it from LayoutStyles only while it still holds -1.
     */
    int themeId = -1;

    private int savedPosition = -1;
    /**
     * Evaluated once when the activity is constructed. It gates the wallpaper menu entry, whether
     * holders get a context-menu listener, and both wallpaper code paths.
     */
    private boolean canSetWallpaper = !DeviceSupport.isWallpaperBlocked();
    private boolean canShare = true;

    // Wallpaper
    private boolean wallpaperPending = false;
    /**
     * One receiver instance per activity, so the same object can be registered in onCreate and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

    /**
     * Both are computed in onCreate before the adapter exists. ThumbnailHolder reads thumbnailSize
     * when each view is created.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;

    private int layoutType = 1; // 0 == list, 1 == grid

    /**
     * Static, so every instance of this activity shares one checker.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();



    /**
     * Copies the asset at position into the public pictures folder under a name not yet taken, and
     * returns its file Uri. Returns null when the asset path is empty. With isWallpaper the base
     * name is always "wallpaper" and the asset's extension is kept. A failed copy is deleted and
     * reported, and the Uri is still returned, so callers check that the file exists.
     */
    private Uri savePhoto(final int position, boolean isWallpaper) {
        // getAssetPath gives "" for an empty array entry, and an asset-relative path otherwise.
        String fileUrl = getAssetPath(position);
        if (fileUrl != "") {
            Uri fileUri = Uri.parse(fileUrl);
            if (fileUri != null) {
                // The extension keeps its dot: "rose.jpg" gives ext ".jpg". In wallpaper mode the
                // base name becomes "wallpaper", so successive saves become wallpaper.jpg,
                // wallpaper1.jpg and so on.
                String filename = fileUri.getLastPathSegment();
                String ext = filename.substring(filename.lastIndexOf("."));
                if (isWallpaper) {
                    if (filename != null && !"".equals(filename)) {
                        ext = filename.substring(filename.lastIndexOf("."));
                        filename = "wallpaper";
                    } else {
                        filename = "wallpaper";
                        ext = ".jpg";
                    }
                } else {
                    if (filename == null || "".equals(filename)) {
                        filename = "image"; ext = ".jpg";
                    }
                }

                File folder;
                // From API 8 the system public Pictures directory is used; older releases build
                // the same location by hand under external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Good Makeup");
                } else {
                    folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Good Makeup");
                }
                if (!folder.exists()) {
                    // The result of mkdirs is not checked. If the folder cannot be created,
                    // opening the output file throws an IOException, which the catch below
                    // handles.
                    folder.mkdirs();
                }

                String folderUrl = folder.getAbsolutePath();

                if (folderUrl != null) {
                    folderUrl = uniqueFilePath(folderUrl, filename, ext);
                }

                Uri imgUri;
                File img = null;

                if (folderUrl != null) {
                    imgUri = Uri.parse(folderUrl);

                    if (imgUri != null) {
                        img = new File(imgUri.getPath());
                    }
                } else {
                    imgUri = null;
                }

                if (img != null) {
                    try {
                        // openFd reads the asset at its offset inside the package; it throws for
                        // assets stored compressed, and that ends in the catch block.
                        copyAssetToFile(getResources().getAssets().openFd(fileUrl), img);
                        // Asks the media scanner to index the new file so galleries see it.
                        // setAsWallpaper may find the resulting row when it queries MediaStore by
                        // path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imgUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Removes any partial copy. setAsWallpaper tests file.exists(), so it can
                        // tell this failure apart even though the Uri is still returned.
                        img.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return imgUri;
            }
        }

        return null;
    }

    private String getAssetPath(final int position) {
        Resources res = getResources();
        String[] photoFiles = res.getStringArray(R.array.Gallery80795_photo_files);
        // Prefixes the asset folder, so entry "a.jpg" becomes
        // "Gallery80795/gallery_569120_182190_80795/a.jpg". The thumbnail adapter uses the same
        // prefix with a different array, and both are indexed by the same position.
        return (photoFiles[position] != "") ? "Gallery80795/gallery_569120_182190_80795/" + photoFiles[position] : "";
    }

    private static String uniqueFilePath(final String folderUrl, final String filename, final String ext) {
        int n = 0;
        String baseFilename = filename + ext;
        File file = new File(folderUrl, baseFilename);
        while (file.exists()) {
            n++;
            baseFilename = filename + n + ext;
            file = new File(folderUrl, baseFilename);
        }

        return "file://" + folderUrl + File.separator + baseFilename;
    }

    /**
     * Copies in 8 KB chunks and closes the input before the output in finally. An exception thrown
     * by close replaces any exception from the copy, and either one reaches the caller.
     */
    private static void copyAssetToFile(final AssetFileDescriptor srcAfd, final File file) throws IOException {
        InputStream instream = null;
        OutputStream outstream = null;

        try {
            byte[] buffer = new byte[8192];

            // createInputStream covers only this asset's byte range of the package file, so read
            // returns -1 at the asset's end.
            instream = new BufferedInputStream(srcAfd.createInputStream());
            outstream = new BufferedOutputStream(new FileOutputStream(file));

            int count;
            while ((count = instream.read(buffer)) != -1) {
                outstream.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown so that savePhoto can delete the partial file and show its message.
            throw e;
        } finally {
            try {
                if (instream != null) {
                    instream.close();
                }

                if (outstream != null) {
                    outstream.close();
                }
           } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * Chooser route on API 9 and above, or when WallpaperSupport asks for it: save a copy, find or
     * create its MediaStore entry and offer "set as" apps. Otherwise the asset bytes go directly
     * to WallpaperManager.
     */
    private void setAsWallpaper(final int position) {
        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useChooser()) {
                if (canSetWallpaper) {
                    String fileUrl = getAssetPath(position);
                    if (fileUrl != "") {
                        // canSetWallpaper is true inside this branch, so the copy is always named
                        // wallpaper*.
                        Uri fileUri = savePhoto(position, canSetWallpaper);

                        // The absolute path is what the MediaStore DATA column stores, so it is
                        // used as the lookup key.
                        File file = new File(fileUri.getPath());
                        String path = file.getAbsolutePath();

                        Uri contentUri = null;

                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                            int id = cursor.getInt(idIndex);
                            contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else {
                            // The scan broadcast does not finish synchronously, so an unindexed
                            // file gets a new row holding only its path. If the copy failed and
                            // was deleted, contentUri stays null and nothing is launched.
                            if (file.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.MediaColumns.DATA, path);

                                contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (contentUri != null) {
                            // ATTACH_DATA with an image type lists apps that can use the picture,
                            // such as wallpaper setters. The type is set both on the data and as
                            // the "mimeType" extra.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(contentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK lets the chosen app run in its own task.
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException e) {
                                // The ActivityChooser isn't available. Try to set the wallpaper using the method used by earlier API versions
                                if (WallpaperSupport.hasFallback()) {
                                    // A device-specific fallback takes priority over streaming the
                                    // asset directly.
                                    WallpaperSupport.showFallback(this);
                                } else {
                                    try {
                                        if (fileUrl != "") {
                                            try {
                                                // Set before setStream so that the WALLPAPER_CHANGED
                                                // broadcast produces the success toast. It is reset
                                                // on failure so that a later, unrelated change shows
                                                // no toast.
                                                wallpaperPending = true;
                                                // open streams the asset, unlike the openFd used by
                                                // savePhoto, and the stream is closed whether or not
                                                // setStream succeeds.
                                                InputStream is = getResources().getAssets().open(fileUrl);
                                                WallpaperManager wm = WallpaperManager.getInstance(this);
                                                try {
                                                    wm.setStream(is);
                                                } finally {
                                                    is.close();
                                                }
                                            } catch (IOException ex) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }

                                        }
                                    } catch (NullPointerException npe) {
                                        // Ignore
                                    }
                                }
                            }
                        }

                    }
                }
            }
            else { // Use the method set to work on earlier API versions
                // Same direct WallpaperManager route as the fallback above; no copy is written and
                // MediaStore is not touched.
                String fileUrl = getAssetPath(position);
                if (fileUrl != "") {
                    try {
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(fileUrl);
                        WallpaperManager wm = WallpaperManager.getInstance(this);
                        try {
                            wm.setStream(is);
                        } finally {
                            is.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

    }





    @Override
    protected String getActivityTypeForAnalytics() {
        // Label that the base activity reports for this screen type.
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Names of parent activities come from a resource array, not from code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Delegates to the shared static checker with the "material" key.
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Set before the rationale dialog so that its OK button, which runs later, requests permission
     * with the wallpaper code. pendingItemId keeps the chosen position until the permission result
     * arrives.
     */
    int permissionRequestCode;
    private int pendingItemId;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result;

        // The position comes from the menu item id assigned in onCreateContextMenu. NO_POSITION is
        // passed to the base class instead of being handled here.
        final int position = item.getItemId();
        if (position != RecyclerView.NO_POSITION) {
            Intent intent = null;
            result = true;

            switch(item.getGroupId()) {
                case MENU_WALLPAPER:
                    if (canSetWallpaper) {
                        permissionRequestCode = PERMISSIONS_REQUEST_SET_WALLPAPER;
                        pendingItemId = position;

                        // Request write permission first
                        if (ContextCompat.checkSelfPermission(Gallery80795.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            // The explanation dialog appears when the system suggests a rationale;
                            // Cancel simply drops the request. Otherwise permission is requested
                            // straight away, and onRequestPermissionsResult continues the flow.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery80795.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                String explanation = getString(R.string.file_save_permission_request);
                                DialogInterface.OnClickListener dialogClick = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery80795.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                };
                                new AlertDialog.Builder(this)
                                        .setMessage(explanation)
                                        .setPositiveButton(android.R.string.ok, dialogClick)
                                        .setNegativeButton(android.R.string.cancel, dialogClick)
                                        .create().show();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, PERMISSIONS_REQUEST_SET_WALLPAPER);
                            }
                        } else {
                            // Permission granted
                            setAsWallpaper(pendingItemId);
                        }
                    }
                    break;
                // The menu built in ThumbnailHolder adds only groups 1 and 3, so group 2 is
                // consumed without any action.
                case 2:
                    break;
                case MENU_SHARE:
                    if (canShare) {
                        if (canShare) {
                            intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            String fileUrl = getAssetPath(position);
                            if (fileUrl != "") {
                                // Shares a content Uri under the app's FileAssetProvider
                                // authority, followed by the asset path, so no file is saved first
                                // and no storage permission is asked. The type is always
                                // image/jpeg.
                                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://brasano.good.makeup.app.provider.FileAssetProvider/" + fileUrl));
                                intent = Intent.createChooser(intent, getString(R.string.share_using));
                            } else {
                                intent = null;
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    // Unknown groups go to the base activity, which sets the return value.
                    result = super.onContextItemSelected(item);
            }
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The receiver is registered before anything else so that a wallpaper change seen at any
        // point while the activity exists can clear wallpaperPending.
        super.onCreate(savedInstanceState);

        // Register to receive notifications when wallpaper changes
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        this.registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (themeId == -1) {
            themeId = LayoutStyles.getThemeId(this);
        }

        setToolbarTitle(R.string.Gallery80795_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Thumbnails start at a third of the shorter side, the column count is rounded up, and
            // the size is then recomputed to fill the width exactly. 1080x1920 gives 360, 3
            // columns, 360. 1000x1920 gives 333, 3.003 rounded to 4, size 250. 1920x1080 gives
            // 360, 5.33 rounded to 6, size 320.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount++;
            }
            thumbnailSize = display.getWidth() / columnCount;

            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            recyclerView.setHasFixedSize(true);

            // layoutType is 1 here, so a grid with columnCount spans is used; the list managers
            // handle the other values.
            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new GalleryAdapter(this);

            if (layoutType == 1) {
                // Spacing is added only for the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }

            recyclerView.setAdapter(adapter);
        }

        // Ad
        AdLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate. Each instance registers exactly once, so it
        // unregisters exactly once.
        super.onDestroy();

        // Unregister wallpaper change receiver
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Shared by both permission requests and matched in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_SET_WALLPAPER = 2;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_SET_WALLPAPER:
                // An interrupted request delivers empty arrays, so the length check stops the
                // wallpaper from being set without a grant. A denial does nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }






    /**
     * Thumbnails come from the photo_index_files array, while menu actions resolve the same
     * position through photo_files. The two arrays must therefore line up entry by entry.
     */
    public final class GalleryAdapter extends RecyclerView.Adapter {
        private ImageCache imageCache = null;

        int photoIndexRes = R.array.Gallery80795_photo_index_files;

        private Context context;
        private final LayoutInflater inflater;
        Resources r = getResources();
        /**
         * Read from the outer activity's resources when the adapter is constructed, so the adapter
         * has to be created after the activity is set up, as onCreate does.
         */
        String[] photoFiles = r.getStringArray(photoIndexRes);

        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public ThumbnailHolder(View v) {
                super(v);
                v.setOnClickListener(this);

                // The long-press menu is attached only when at least one of its two actions is
                // enabled.
                if (canSetWallpaper || canShare) {
                    v.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Square cells of the size computed in onCreate. The LinearLayout params
                    // assume the thumbnail's parent in index_grid_entry is a LinearLayout.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View v) {
                // The detail activity is looked up by name; if the class is missing, the tap is
                // ignored. CLEAR_TOP reuses an existing instance in the back stack, and the
                // position is passed as "index_position".
                int position = getAdapterPosition();

                try {
                    Class c = Class.forName("brasano.good.makeup.app.Gallery80795_Content");
                    Intent intent = new Intent(Gallery80795.this, c);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);

                    ActivityLauncher.start(Gallery80795.this, intent);
                } catch (ClassNotFoundException ex) {
                    // Do nothing
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                // The position goes into each item id, which onContextItemSelected reads back;
                // each enabled action gets its own group.
                int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (canSetWallpaper) {
                    menu.add(MENU_WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                    menu.add(MENU_SHARE, position, 0, R.string.photo_context_menu_share);
                }
            }
        }

        public GalleryAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);

            this.imageCache = ImageCache.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder rvHolder, int index) {
            ThumbnailHolder holder = (ThumbnailHolder) rvHolder;
            if (holder != null) {
                if (holder.thumbnail != null) {
                    // The tag marks the view as awaiting this asset. On a cache hit the drawable
                    // is shown at once and the tag cleared; otherwise the image is left to the
                    // ImageLoadTask handed to getDrawable.
                    final String asset = "Gallery80795/gallery_569120_182190_80795/" + photoFiles[index];
                    ImageLoadTask task = new ImageLoadTask(holder.thumbnail, asset);
                    holder.thumbnail.setTag(asset);

                    BitmapDrawable thumb = imageCache.getDrawable(asset, task);
                    if (thumb != null) {
                        holder.thumbnail.setImageDrawable(thumb);
                        holder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every view type uses the same entry layout.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view);
        }
    }

    /**
     * Only the WallpaperManager paths set wallpaperPending, so the chooser route never shows this
     * toast. Any wallpaper change arriving while the flag is set counts as success.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // Display toast notification if we know that we have launched the wallpaper
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

}
