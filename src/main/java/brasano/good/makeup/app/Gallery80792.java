/*
 * Shows the app's bundled photos as a grid of thumbnails. Tapping a thumbnail opens a detail
 * screen, and long-pressing offers to set the photo as wallpaper or share it. onCreate sizes the
 * thumbnails from the display and builds GalleryAdapter, whose holders add context-menu items: the
 * item id is the photo position and the group id picks the action. onContextItemSelected checks
 * the storage-write permission and keeps the position in pendingItemId, so
 * onRequestPermissionsResult can resume setAsWallpaper after a grant. wallpaperPending is shared
 * with WallpaperSetReceiver, which is registered in onCreate and unregistered in onDestroy.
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

public class Gallery80792 extends AndromoActivity {
    /**
     * Static, so every instance of this activity shares one checker; only isParentReachable uses
     * it.
     */
    private static ParentChecker parentChecker = new ParentChecker();

    /**
     * -1 means the theme is not resolved yet; onCreate fills it from LayoutStyles only while it
     * still holds -1.
     */
    int themeResId = -1;

    private int selectedIndex = -1;

    /**
     * Computed once per instance. It gates the wallpaper menu item, the wallpaper branch of
     * onContextItemSelected and all of setAsWallpaper.
     */
    private boolean wallpaperEnabled = !DeviceSupport.isWallpaperBlocked();
    private boolean shareEnabled = true;

    /**
     * Set true only just before a direct WallpaperManager.setStream call. It is cleared on
     * IOException or by WallpaperSetReceiver after it shows the success toast.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * thumbnailSize and columnCount stay 0 until onCreate computes them, so view holders must be
     * created after that point because they size each thumbnail from thumbnailSize.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * 1 selects a GridLayoutManager plus GridSpacingDecoration; 0 or any other value selects a
     * plain vertical list with no decoration.
     */
    private int layoutMode = 1;

    /**
     * Holds the request code used by the rationale dialog's OK button; onRequestPermissionsResult
     * acts only on code 2.
     */
    int permissionRequestCode;

    /**
     * Keeps the long-pressed position across the asynchronous permission request, so the wallpaper
     * can be set once the grant arrives.
     */
    private int pendingItemId;

    protected RecyclerView recyclerView;
    GalleryAdapter adapter;
    protected RecyclerView.LayoutManager layoutManager;

    private Uri prepareImageUri(int index, boolean isWallpaper) {
        String sourcePath = getPhotoPath(index);

        if (sourcePath != "") {
            Uri sourceUri = Uri.parse(sourcePath);

            if (sourceUri != null) {
                String sourceFileName = sourceUri.getLastPathSegment();
                String extension = sourceFileName.substring(sourceFileName.lastIndexOf("."));
                String baseFileName = sourceFileName;

                if (isWallpaper) {
                    if (sourceFileName != null && !"".equals(sourceFileName)) {
                        baseFileName = "wallpaper";
                        extension = sourceFileName.substring(sourceFileName.lastIndexOf("."));
                    } else {
                        baseFileName = "wallpaper";
                        extension = ".jpg";
                    }
                } else if (sourceFileName == null || "".equals(sourceFileName)) {
                    baseFileName = "image";
                    extension = ".jpg";
                }

                File directory;

                // From FROYO on, the public Pictures directory API is used; older versions build
                // the same folder path by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Good Makeup");
                } else {
                    directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Good Makeup");
                }

                // Creates the folder and any missing parents on first use, so the copy below has a
                // target directory.
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                String imagePath = directory.getAbsolutePath();

                if (imagePath != null) {
                    imagePath = uniqueFileUri(imagePath, baseFileName, extension);
                }

                Uri imageUri = null;
                File imageFile = null;

                if (imagePath != null) {
                    imageUri = Uri.parse(imagePath);

                    if (imageUri != null) {
                        imageFile = new File(imageUri.getPath());
                    }
                }

                if (imageFile != null) {
                    try {
                        copyStream(getResources().getAssets().openFd(sourcePath), imageFile);
                        // Asks the media scanner to index the new file so it shows up in the
                        // device's media store.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        imageFile.delete();
                        // The partly written copy is removed before the failure toast.
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }

                return imageUri;
            }
        }

        return null;
    }

    /**
     * Maps a list position to an asset path inside the gallery folder, using the photo_files
     * array. An empty entry gives "", and a position past the array end throws. The adapter shows
     * thumbnails from photo_index_files, so both arrays are read with the same position.
     */
    private String getPhotoPath(int index) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery80792_photo_files);

        if (photoFiles[index] != "") {
            return "Gallery80792/gallery_569120_182190_80792/" + photoFiles[index];
        }

        return "";
    }

    private static String uniqueFileUri(String basePath, String name, String extension) {
        File file;

        int count = 0;
        String fileName = name + extension;
        file = new File(basePath, fileName);

        while (file.exists()) {
            count += 1;
            fileName = name + count + extension;
            file = new File(basePath, fileName);
        }

        return "file://" + basePath + File.separator + fileName;
    }

    /**
     * Copies the asset in 8 KB chunks until read returns -1. Both streams are closed in finally,
     * and any IOException is logged and rethrown so the caller can delete the partial file.
     */
    private static void copyStream(AssetFileDescriptor afd, File file) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;

        try {
            byte[] buffer = new byte[8192];

            inputStream = new BufferedInputStream(afd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(file));

            int length;

            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.useChooser()) {
                String sourcePath = getPhotoPath(index);

                if (sourcePath != "") {
                    try {
                        // Set before setStream so that the wallpaper-changed broadcast caused by
                        // this call finds the flag true and shows the success toast.
                        wallpaperPending = true;

                        InputStream stream = getResources().getAssets().open(sourcePath);
                        try {
                            WallpaperManager.getInstance(Gallery80792.this).setStream(stream);
                        } finally {
                            stream.close();
                        }
                    } catch (IOException ioe) {
                        wallpaperPending = false;
                        Toast.makeText(Gallery80792.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperEnabled) {
                String sourcePath = getPhotoPath(index);

                if (sourcePath != "") {
                    Uri uri = null;
                    Uri contentUri = null;

                    // wallpaperEnabled is always true inside this branch, so the copy is named
                    // wallpaper with the source extension.
                    uri = prepareImageUri(index, wallpaperEnabled);

                    File imageFile = new File(uri.getPath());
                    String path = imageFile.getAbsolutePath();

                    // Looks for an existing MediaStore row whose DATA column equals the copied
                    // file's absolute path, so a file that was already indexed reuses its id.
                    Cursor cursor = getContentResolver().query(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[] { MediaStore.Images.Media._ID },
                            MediaStore.Images.Media.DATA + "=? ",
                            new String[] { path }, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else if (imageFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, path);

                        contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    // The cursor is closed on both branches, after the id has been read.
                    if (cursor != null) {
                        cursor.close();
                    }

                    if (contentUri != null) {
                        // ATTACH_DATA with an image type offers the photo to apps that can use an
                        // image; the extra "mimeType" repeats the type for receivers that read it
                        // from the extras.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(contentUri, "image/*");
                        intent.putExtra("mimeType", "image/*");

                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        try {
                            startActivity(chooser);
                        } catch (ActivityNotFoundException anfe) {
                            // With no app able to handle the chooser, WallpaperSupport's fallback
                            // is shown if it has one; otherwise the asset is streamed directly, as
                            // on the old-platform route.
                            if (WallpaperSupport.hasFallback()) {
                                WallpaperSupport.showFallback(this);
                            } else {
                                try {
                                    if (sourcePath != "") {
                                        try {
                                            // Only this direct route sets the flag; the chooser
                                            // route leaves it false, so the receiver shows no
                                            // toast for it.
                                            wallpaperPending = true;

                                            InputStream stream = getResources().getAssets().open(sourcePath);
                                            try {
                                                WallpaperManager.getInstance(Gallery80792.this).setStream(stream);
                                            } finally {
                                                stream.close();
                                            }
                                        } catch (IOException ioe) {
                                            wallpaperPending = false;
                                            Toast.makeText(Gallery80792.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (NullPointerException npe) {
					// ignore
				    }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id carries the photo position; -1 means no position
        int itemId = item.getItemId();

        if (itemId == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        // The group id set in onCreateContextMenu picks the action: 1 is wallpaper and 3 is share.
        // Group 2 is consumed without doing anything.
        switch (item.getGroupId()) {
            case 1: {
                if (wallpaperEnabled) {
                    permissionRequestCode = 2;
                    // For example, after a long press on position 4, pendingItemId is 4. If the
                    // permission is already granted, setAsWallpaper(4) runs now; otherwise it runs
                    // later from onRequestPermissionsResult.
                    pendingItemId = itemId;

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The rationale dialog appears only after an earlier denial. Only its OK
                        // button requests the permission; Cancel does nothing, so no wallpaper is
                        // set.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);

                            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery80792.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                            break;
                                    }
                                }
                            };

                            AlertDialog alertDialog = new AlertDialog.Builder(this)
                                .setMessage(message)
                                .setPositiveButton(android.R.string.ok, onClickListener)
                                .setNegativeButton(android.R.string.cancel, onClickListener)
                                .create();

                            alertDialog.show();
                        } else {
                            // Uses the literal 2, which matches the value stored in
                            // permissionRequestCode above and the case handled in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(Gallery80792.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        setAsWallpaper(pendingItemId);
                    }
                }

                // The event is consumed even when wallpaper is disabled, so it never reaches the
                // base class.
                return true;
            }

            case 2: {
                return true;
            }

            case 3: {
                if (shareEnabled) {
                    Intent intent = null;

                    if (shareEnabled) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");

                        // The item id is the position, and it indexes the same photo_files array
                        // as the wallpaper path.
                        String sourcePath = getPhotoPath(itemId);

                        if (sourcePath != "") {
                            // The stream Uri is the provider authority followed by the asset path,
                            // so the receiving app reads the asset through that provider instead
                            // of a copied file. The type is declared as JPEG whatever the file
                            // extension.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://brasano.good.makeup.app.provider.FileAssetProvider/" + sourcePath));
                            intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                        }
                    }

                    // An empty photo path leaves intent null, so nothing starts.
                    if (intent != null) {
                        startActivity(intent);
                    }
                }

                return true;
            }

            default: {
                return super.onContextItemSelected(item);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        // Reachability of the parent screen is delegated to the shared checker with the "material"
        // key.
        return parentChecker.isReachable(this, "material");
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
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 2 is handled here. A grant resumes the wallpaper action for
        // pendingItemId, while a denial or an empty result array from a cancelled request does
        // nothing.
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingItemId);
                }

                break;
            }

            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listens for wallpaper-changed broadcasts for the whole life of the activity; the
        // matching unregister is in onDestroy.
        registerReceiver(wallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        if (themeResId == -1) {
            themeResId = LayoutStyles.getThemeId(this);
        }

        setToolbarTitle(R.string.Gallery80792_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            final Display display = windowManager.getDefaultDisplay();

            // For example, a 1080x1920 display gives min(360, 640) = 360 and 1080 / 360 = 3
            // columns; 3 is not below 3.0, so the count stays 3 and each cell is 1080 / 3 = 360.
            // For 1000x1800 it gives 333, then 3 columns; 3 is below 3.003, so there are 4 columns
            // and cells of 1000 / 4 = 250.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;

            if (columnCount < ((double) display.getWidth()) / thumbnailSize) {
                columnCount += 1;
            }

            // Recomputes the cell size from the rounded-up column count, so the columns fill the
            // width up to integer rounding.
            thumbnailSize = display.getWidth() / columnCount;

            // Tells RecyclerView that its own size does not depend on adapter contents, so content
            // changes need no relayout of the list itself.
            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }

                case 1: {
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                }

                default: {
                    layoutManager = new LinearLayoutManager(this);
                    break;
                }
            }

            recyclerView.setLayoutManager(layoutManager);

            // Created only after thumbnailSize is final, because each holder sizes its thumbnail
            // from it.
            adapter = new GalleryAdapter(this);

            if (layoutMode == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this));
            }

            recyclerView.setAdapter(adapter);
        }

        // Runs whether or not the recycler view was found in the layout.
        AdLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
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
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate; a receiver left registered after destruction
        // would leak the activity.
        unregisterReceiver(wallpaperReceiver);
    }

    /**
     * Shows the toast only while wallpaperPending is true, so wallpaper changes from other
     * sources, or from the chooser route, pass silently. It clears the flag so only one toast
     * follows each direct set.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Supplies one thumbnail entry per name in photo_index_files and loads the images through
     * ImageCache.
     */
    public final class GalleryAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        private Context context;

        int arrayResId = R.array.Gallery80792_photo_index_files;

        Resources resources = getResources();
        /**
         * Field initializers run when the adapter is constructed and read the outer activity's
         * resources, so the array is loaded once per adapter.
         */
        String[] photoFiles = resources.getStringArray(arrayResId);

        public GalleryAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);

            imageCache = ImageCache.getInstance(this.context);
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;

            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                String key = "Gallery80792/gallery_569120_182190_80792/" + photoFiles[position];
                ImageLoadTask imageLoadTask = new ImageLoadTask(thumbnailHolder.thumbnail, key);

                thumbnailHolder.thumbnail.setTag(key);

                BitmapDrawable bitmapDrawable = imageCache.getDrawable(key, imageLoadTask);

                if (bitmapDrawable != null) {
                    thumbnailHolder.thumbnail.setImageDrawable(bitmapDrawable);
                    thumbnailHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching to the parent, because RecyclerView adds the item view
            // itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(itemView);
        }

        /**
         * One holder per visible entry: a tap opens the detail screen and a long press builds the
         * context menu.
         */
        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public ThumbnailHolder(View itemView) {
                super(itemView);

                itemView.setOnClickListener(this);

                // The context menu is offered only when at least one of its two actions is
                // enabled.
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    // Forces a square cell using the size computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                // The adapter position travels as index_position. The detail class is looked up by
                // name, and if it cannot be found the tap does nothing. CLEAR_TOP removes any
                // activities above an existing instance of it.
                int position = getAdapterPosition();

                try {
                    Class<?> contentClass = Class.forName("brasano.good.makeup.app.Gallery80792_Content");
                    Intent intent = new Intent(Gallery80792.this, contentClass);

                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);

                    ActivityLauncher.start(Gallery80792.this, intent);
                } catch (ClassNotFoundException e) {
                    // ignore
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The adapter position becomes the item id, and the group id chooses the action.
                // If the holder is no longer bound, the position is NO_POSITION, and
                // onContextItemSelected passes that case to the base class.
                int menuIndex = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                if (wallpaperEnabled) {
                    menu.add(
                        1, // group ID
                        menuIndex, // item ID
                        0,
                        R.string.photo_context_menu_wallpaper);
                }

                if (shareEnabled) {
                    menu.add(
                        3, // group ID
                        menuIndex, // item ID
                        0,
                        R.string.photo_context_menu_share);
                }
            }
        }
    }
}
