/*
 * Shows a grid of photos bundled in the app's assets and lets the user open one, set it as
 * wallpaper or share it. onCreate sizes square thumbnails from the display, wires a RecyclerView
 * to ThumbnailAdapter, and registers a receiver for wallpaper-change broadcasts, which onDestroy
 * unregisters. Tapping a thumbnail starts the content activity with the position. A long press
 * builds a context menu whose item id carries the position. The wallpaper choice passes through a
 * storage-permission check; pendingItemPosition carries the position until
 * onRequestPermissionsResult calls setAsWallpaper. setAsWallpaper either streams the asset
 * straight to WallpaperManager or copies it to the public Pictures folder and offers an
 * attach-data chooser.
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
import android.content.res.AssetManager;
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

public class Gallery80791 extends AndromoActivity {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * it is also copied into pendingRequestCode for the rationale dialog's request.
     */
    private static final int PERMISSION_EXTERNAL_STORAGE_CONTEXT_MENU = 2;

    /**
     * Static, so one checker is shared by every instance of this activity.
     */
    private static ParentChecker parentChecker = new ParentChecker();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * -1 means no theme chosen yet; onCreate replaces it with the id from LayoutStyles.
     */
    int themeId = -1;
    private int lastPosition = -1;
    /**
     * Gates both the wallpaper menu entry and the whole body of setAsWallpaper.
     */
    private boolean canSetWallpaper = !DeviceSupport.isWallpaperBlocked();
    private boolean canShare = true;
    /**
     * Set to true just before a direct WallpaperManager write and cleared if that write fails;
     * WallpaperReceiver shows the success toast only while it is true, then clears it.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Both values are filled in onCreate from the display size; ThumbnailHolder reads
     * thumbnailSize to size each image square.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    /**
     * Chooses the layout in onCreate: 0 gives a vertical list and 1 gives a grid with spacing
     * decoration; any other value falls back to a list.
     */
    private int layoutType = 1;

    /**
     * Holds the request code for the rationale dialog and the menu position until the permission
     * result arrives.
     */
    int pendingRequestCode;
    private int pendingItemPosition;
    ThumbnailAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and released in onDestroy, so the receiver lives exactly as long as the
        // activity instance.
        final IntentFilter wallpaperFilters = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, wallpaperFilters);

        if (themeId == -1) {
            themeId = LayoutStyles.getThemeId(this);
        }

        this.setToolbarTitle(R.string.Gallery80791_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Starts from a third of the shorter screen side. Example with a 1080x1920 display:
            // min(360, 640) = 360, so there are 3 columns of 360 px.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            // Rounds the column count up when the integer division dropped a remainder. Example
            // with a 1000x1600 display: the size is 333, 1000/333 = 3, and 3 < 3.003, so the count
            // becomes 4.
            if (columnCount < (double) display.getWidth() / thumbnailSize) {
                columnCount++;
            }
            // Re-derives the size so the columns fill the width with integer pixels; in the 1000
            // px case this gives 1000/4 = 250 px.
            thumbnailSize = display.getWidth() / columnCount;

            recyclerView.setHasFixedSize(true);

            // The grid uses the rounded-up columnCount, so it always agrees with thumbnailSize.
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

            adapter = new ThumbnailAdapter(this);

            // Spacing decoration is only added for the grid layout.
            if (layoutType == 1) {
                GridSpacingDecoration gridSpacingDecoration = new GridSpacingDecoration(this);
                recyclerView.addItemDecoration(gridSpacingDecoration);
            }
            recyclerView.setAdapter(adapter);
        }

        LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentAdLayout);

        // Loads an ad into the contentAdLayout container, which may be absent from the layout.
        AdLoader.load(this, contentLayout);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    protected boolean isParentReachable() {
        // Reachability of the parent screen is decided by the shared ParentChecker under the
        // "material" key.
        return parentChecker.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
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
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    /**
     * Feeds the RecyclerView from the photo index string array. Each bound position becomes an
     * asset path that is resolved through ImageCache.
     */
    public final class ThumbnailAdapter extends RecyclerView.Adapter {

        private final LayoutInflater inflater;
        private Context context;
        private ImageCache imageCache = null;
        /**
         * Field initializers run when the adapter is built in onCreate, using the enclosing
         * activity's resources.
         */
        int photoArrayId = R.array.Gallery80791_photo_index_files;
        Resources resources = getResources();
        String[] photoNames = resources.getStringArray(photoArrayId);

        public ThumbnailAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
        }

        @Override
        public final int getItemCount() {
            return photoNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;

            if (thumbnailHolder != null) {
                if (thumbnailHolder.thumbnail != null) {
                    // The same position is later used by getAssetPath to index
                    // R.array.Gallery80791_photo_files, so the index array and that array are read
                    // with the same position.
                    String assetFileName = "Gallery80791/gallery_569120_182190_80791/" + photoNames[position];

                    ImageLoadTask loader = new ImageLoadTask(thumbnailHolder.thumbnail, assetFileName);

                    // The view is tagged with the asset path before the cache lookup; when a
                    // cached drawable comes back it is shown at once and the tag is cleared.
                    thumbnailHolder.thumbnail.setTag(assetFileName);
                    BitmapDrawable cachedBitmap = imageCache.getDrawable(assetFileName, loader);
                    if (cachedBitmap != null) {
                        thumbnailHolder.thumbnail.setImageDrawable(cachedBitmap);
                        thumbnailHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent with attachToRoot false, so the RecyclerView attaches
            // the view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(v);
        }

        public final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            public ThumbnailHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                // The long-press menu is hooked up only when at least one of its two actions is
                // enabled.
                if (canSetWallpaper || canShare) {
                    view.setOnCreateContextMenuListener(this);
                }

                thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Forces every thumbnail into a square of the size computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                int position = getAdapterPosition();
                try {
                    // The content activity is looked up by name at run time; if the class cannot
                    // be found, the tap does nothing.
                    Class activityClass = Class.forName("brasano.good.makeup.app.Gallery80791_Content");
                    Intent intent = new Intent(Gallery80791.this, activityClass);
                    // CLEAR_TOP makes an existing content activity in the task come to the front
                    // instead of another copy being stacked.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("index_position", position);
                    ActivityLauncher.start(Gallery80791.this, intent);
                } catch (ClassNotFoundException e) {
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The group id encodes the action (1 wallpaper, 3 share) and the item id encodes
                // the adapter position. For example, long-pressing the fifth thumbnail adds items
                // with id 4, which onContextItemSelected reads back with getItemId.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }

                if (canShare) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }

    private Uri saveAssetToGallery(int itemID, boolean isWallpaper) {
        Uri assetUri = null;
        File pictureFile = null;
        String assetPath = getAssetPath(itemID);

        if (assetPath != "") {
            assetUri = Uri.parse(assetPath);
        }

        if (assetUri != null) {
            String originalImageName = assetUri.getLastPathSegment();
            // The extension keeps its dot, so "rose.jpg" yields ".jpg".
            String extension = originalImageName.substring(originalImageName.lastIndexOf("."));
            String imageName = originalImageName;

            // Wallpaper copies are named "wallpaper" plus the original extension; uniqueFileUrl
            // then appends a counter when such a file already exists.
            if (isWallpaper) {
                if (originalImageName != null && !"".equals(originalImageName)) {
                    extension = originalImageName.substring(originalImageName.lastIndexOf("."));
                    imageName = "wallpaper";
                } else {
                    extension = ".jpg";
                    imageName = "wallpaper";
                }
            } else if (originalImageName == null || "".equals(originalImageName)) {
                extension = ".jpg";
                imageName = "image";
            }

            File picturesFolder = null;

            // API 8 and later ask Environment for the public Pictures directory; older releases
            // build the same Pictures path by hand under external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Good Makeup");
            } else {
                picturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Good Makeup");
            }

            // Creates the folder chain on first use so that the unique-name probe and the copy
            // have a directory to work in.
            if (!picturesFolder.exists()) {
                picturesFolder.mkdirs();
            }

            // pick a file name that is not taken yet.
            String filePath = picturesFolder.getAbsolutePath();
            if (filePath != null) {
               filePath = uniqueFileUrl(filePath, imageName, extension);
            }

            // check to make sure we indeed have a valid file path, if not return null.
            if (filePath != null) {
                assetUri = Uri.parse(filePath);
                if (assetUri != null) {
                    pictureFile = new File(assetUri.getPath());
                }
            } else {
                assetUri = null;
            }

            if (pictureFile != null) {
                try {
                    AssetManager assetManager = getResources().getAssets();
                    AssetFileDescriptor assetFileDescriptor = assetManager.openFd(assetPath);
                    copyStream(assetFileDescriptor, pictureFile);
                    // The scan broadcast makes the new file visible to gallery apps and adds its
                    // MediaStore entry.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, assetUri));
                } catch (IOException e) {
                    e.printStackTrace();
                    // Removes the partly written file when the copy fails and tells the user with
                    // a toast.
                    pictureFile.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
        }
        return assetUri;
    }

    /**
     * Maps a menu position to the asset path of its full-size photo inside the gallery folder; an
     * empty string is the value callers test for "no asset".
     */
    private String getAssetPath(int itemID) {
        String assetPath = "";
        String[] photoFileNames = getResources().getStringArray(R.array.Gallery80791_photo_files);

        if (photoFileNames[itemID] != "") {
            assetPath = "Gallery80791/gallery_569120_182190_80791/" + photoFileNames[itemID];
        }
        return assetPath;
    }

    private static String uniqueFileUrl(final String folder, final String baseName, final String extension)
    {
        int counter = 0;
        String fileName = baseName + extension;
        File file = new File(folder, fileName);
        while (file.exists())
        {
            counter++;
            fileName = baseName + counter + extension;
            file = new File(folder, fileName);
        }
        return "file://" + folder + File.separator + fileName;
    }

    /**
     * Copies the asset bytes into the output file in 8192-byte chunks. Both streams are closed in
     * finally, and any IOException is printed and rethrown to the caller.
     */
    private static void copyStream(AssetFileDescriptor input, File output) throws IOException
    {
        InputStream inputStream = null;
        BufferedOutputStream outputStream = null;

        try {
            inputStream = input.createInputStream();
            byte[] buffer = new byte[8192];
            // Wraps the descriptor stream in a buffer; the raw stream is reached through this
            // wrapper when it is closed in finally.
            inputStream = new BufferedInputStream(inputStream);
            outputStream = new BufferedOutputStream(new FileOutputStream(output));

            int read;
            while ((read = inputStream.read(buffer)) != -1)
            {
                outputStream.write(buffer, 0, read);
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

    /**
     * Dispatches on the menu group that onCreateContextMenu assigned and takes the photo position
     * from the item id. Menu items without a valid position are passed to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        boolean result = true;
        int position = menuItem.getItemId();

        if (position != RecyclerView.NO_POSITION) {
            switch (menuItem.getGroupId()) {
                case 1:
                    if (canSetWallpaper) {
                        // The position is stored before any permission prompt so that
                        // onRequestPermissionsResult can finish the same request after the user
                        // answers.
                        pendingRequestCode = PERMISSION_EXTERNAL_STORAGE_CONTEXT_MENU;
                        pendingItemPosition = position;
                        int permission = ContextCompat.checkSelfPermission(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            // We don't have permission yet.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                // In the rationale dialog, OK starts the real permission request
                                // and Cancel leaves things as they are with nothing pending.
                                final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int clickedButton) {
                                        switch (clickedButton) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                ActivityCompat.requestPermissions(Gallery80791.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        pendingRequestCode);
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                };

                                String message = getString(R.string.file_save_permission_request);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(message)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();
                            } else {
                                // No explanation needed, we can request the permission.
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        PERMISSION_EXTERNAL_STORAGE_CONTEXT_MENU);
                            }
                        } else {
                            // Permission is granted already
                            setAsWallpaper(position);
                        }
                    }
                    break;
                // onCreateContextMenu here adds only groups 1 and 3, so this group has no action.
                case 2:
                    break;
                case 3:
                    if (canShare) {
                        Intent chooserIntent = null;
                        if (canShare) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/jpeg");
                            String assetFileName = getAssetPath(position);
                            if (assetFileName != "") {
                                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://brasano.good.makeup.app.provider.FileAssetProvider/" + assetFileName));
                                chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
                            }
                        }
                        // No chooser is started when the position has no asset path.
                        if (chooserIntent != null) { startActivity(chooserIntent); }
                    }
                    break;
                default:
                    result = super.onContextItemSelected(menuItem);
                    break;
            }
        } else {
            result = super.onContextItemSelected(menuItem);
        }
        return result;
    }

    /**
     * Sets the photo at position as wallpaper. Below API 9, when WallpaperSupport does not ask for
     * a chooser, it writes the asset directly. Otherwise it saves a copy, finds or creates its
     * MediaStore entry, and lets the user pick a handler through an ACTION_ATTACH_DATA chooser.
     */
    private void setAsWallpaper(int position) {
        String assetPath = "";

        if (canSetWallpaper) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.useChooser()) {
                assetPath = getAssetPath(position);
                if (assetPath != "") {
                    try {
                        // The flag is raised before setStream so that the wallpaper-changed
                        // broadcast this write triggers produces the success toast.
                        wallpaperPending = true;
                        InputStream inputStream = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (canSetWallpaper) {
                    String assetFileName = getAssetPath(position);
                    if (assetFileName != "") {
                        // A public copy is needed because the chooser's target apps receive a
                        // MediaStore content Uri, not the packaged asset.
                        Uri imageUri = saveAssetToGallery(position, canSetWallpaper);
                        File image = new File(imageUri.getPath());
                        String path = image.getAbsolutePath();

                        Uri mediaImageUri = null;
                        // Looks for an existing MediaStore row whose DATA column equals the copy's
                        // absolute path, and reuses its _ID if one is found.
                        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{ MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ",
                                new String[]{ path }, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            mediaImageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Integer.toString(id));
                        } else if (image.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);

                            mediaImageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (mediaImageUri != null) {
                            Intent choiceIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            choiceIntent.setDataAndType(mediaImageUri, "image/*");
                            choiceIntent.putExtra("mimeType", "image/*");

                            Intent chooserIntent = Intent.createChooser(choiceIntent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK lets the chosen handler start in its own task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException anfe) {
                                // With no activity to handle the chooser, a fallback from
                                // WallpaperSupport is preferred; otherwise the asset is streamed
                                // straight to WallpaperManager, as on old releases.
                                if (WallpaperSupport.hasFallback()) {
                                    WallpaperSupport.showFallback(this);
                                } else {
                                    try {
                                        if (assetFileName != "") {
                                            wallpaperPending = true;
                                            InputStream inputStream = getResources().getAssets().open(assetFileName);
                                            try {
                                                WallpaperManager.getInstance(this).setStream(inputStream);
                                            } finally {
                                                inputStream.close();
                                            }
                                        }
                                    } catch (IOException e1) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    } catch (NullPointerException e1) {
                                        //do nothing
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on changes this activity started; other wallpaper changes while no write
            // is pending are ignored.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_EXTERNAL_STORAGE_CONTEXT_MENU: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    setAsWallpaper(pendingItemPosition);

                }
                return;
            }

            default:
                // Other request codes are left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call in onCreate; without it the receiver would outlive
        // the destroyed activity.
        unregisterReceiver(wallpaperReceiver);
    }
}
