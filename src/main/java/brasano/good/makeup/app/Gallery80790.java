/*
 * Shows a grid of thumbnails of bundled asset photos, opens a detail screen when one is tapped,
 * and offers a long-press menu to set a photo as wallpaper or share it. onCreate sizes the square
 * thumbnails from the display and connects a PhotoAdapter, whose view holders build that menu.
 * onContextItemSelected sends the wallpaper choice through a write-storage permission check, which
 * may finish later in onRequestPermissionsResult, and sends the share choice to a chooser backed
 * by an asset content provider. The wallpaper route copies the asset into the public Pictures
 * folder, finds or adds it in the media store and offers an attach-data chooser, or writes it
 * straight through WallpaperManager. The wallpaperPending flag is shared with a broadcast receiver
 * that onCreate registers and onDestroy unregisters.
 */
package brasano.good.makeup.app;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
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

public class Gallery80790 extends AndromoActivity
{
	/**
	 * Static, so one checker serves every instance of this screen; isParentReachable asks it about
	 * the "material" parent.
	 */
	private static AndromoActivity.ParentChecker parentChecker
			= new AndromoActivity.ParentChecker();
	/**
	 * Worked out once when the activity is constructed; it decides whether the wallpaper menu
	 * entry is added, whether its selection does anything, and whether setAsWallpaper acts.
	 */
	private boolean canSetWallpaper = !DeviceSupport.isWallpaperBlocked();
	int themeId = -1;
	private int savedPosition = -1;
	/**
	 * Side of each square thumbnail in pixels; set in onCreate and read by every view holder, so
	 * the adapter must not create holders before onCreate has run.
	 */
	private int thumbnailSize;
	private int columnCount;
	PhotoAdapter photoAdapter;
	// arranges the items of the RecyclerView, either as a list or as a grid
	protected RecyclerView.LayoutManager layoutManager;
	//RecycleView is a container for displaying large data sets of views that can be recycled and scrolled.
	protected RecyclerView recyclerView;
	/**
	 * Also used as the permission request code, both here and by WriteStoragePermissionListener,
	 * so that onRequestPermissionsResult can tell which action to resume.
	 */
	int pendingPermissionAction;
	/**
	 * 1 selects a grid with spacing decoration; 0 or any other value selects a single-column list.
	 */
	private int layoutMode = 1;

	@Override
	protected String getActivityTypeForAnalytics() {
        return "Photo Index";
	}


	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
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
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Holds the chosen position across the permission request, so that it is still known when the
	 * result arrives.
	 */
	private int selectedItemPosition;
	private boolean canShare = true;
	/**
	 * True only while this activity is setting the wallpaper itself, so the receiver shows its
	 * success toast for those changes and not for changes made elsewhere.
	 */
	private boolean wallpaperPending = false;


	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		// The item id carries the adapter position and the group id names the action, both set in
		// onCreateContextMenu: group 1 is wallpaper and group 3 is share.
		int photoIndex = item.getItemId();
		boolean handled = true;

		if (photoIndex != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
				case 1:
					if (canSetWallpaper) {
						// The value 2 is the request code matched by onRequestPermissionsResult.
						pendingPermissionAction = 2; // set wallpaper
						selectedItemPosition = photoIndex;
						if (ContextCompat.checkSelfPermission(
								this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {
							// If the user declined before, a dialog explains the need first; only
							// its OK button goes on to request the permission, so cancelling drops
							// the action.
							if (ActivityCompat.shouldShowRequestPermissionRationale(
									this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								// show an explanation to the user
								String message = getString(R.string.file_save_permission_request);
								WriteStoragePermissionListener listener
										= new WriteStoragePermissionListener(this);
								new AlertDialog.Builder(this)
										.setMessage(message)
										.setPositiveButton(android.R.string.ok, listener)
										.setNegativeButton(android.R.string.cancel, listener)
										.create().show();
							} else {
								ActivityCompat.requestPermissions(this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										pendingPermissionAction);
							}
						} else {
							// Permission is already held, so the wallpaper is set at once with no
							// further callback.
							setAsWallpaper(selectedItemPosition);
						}
					}
					break;

				// onCreateContextMenu never adds group 2, so this case only marks the selection as
				// handled.
				case 2:
					break;

				case 3:
					if (canShare) {
						// initShareIntent returns null when sharing is off or the photo has no
						// asset path, and then nothing starts.
						Intent shareIntent = initShareIntent(photoIndex);
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					break;

				default:
					handled = super.onContextItemSelected(item);
			}
		} else {
			handled = super.onContextItemSelected(item);
		}

		return handled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Registered for the activity's whole life; the matching unregister is in onDestroy.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, filter);

		if (themeId == -1) {
			themeId = LayoutStyles.getThemeId(this);
		}

		setToolbarTitle(R.string.Gallery80790_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);

		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// A third of the shorter side, then the column count is rounded up and the size shrunk
			// to fill the width. A 1000x1500 display gives min(333, 500) = 333, and 1000 / 333 = 3
			// is below 3.003, so there are 4 columns of 1000 / 4 = 250 pixels.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < ((double) display.getWidth() / thumbnailSize)) {
				columnCount += 1;
			}
			thumbnailSize = display.getWidth() / columnCount;


			// use this setting to improve performance if you know that changes
			// in content do not change the layout size of the RecyclerView
			recyclerView.setHasFixedSize(true);

			// choose the layout manager for the layout mode
			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
			}

			recyclerView.setLayoutManager(layoutManager);

			//specify an adapter
			photoAdapter = new PhotoAdapter(this);
			if (layoutMode == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}
			recyclerView.setAdapter(photoAdapter);
		}

		AdLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}


	/**
	 * Feeds the grid from a string-array resource of thumbnail file names: the item count is the
	 * array length, and each bind asks the shared ImageCache for the image.
	 */
	public final class PhotoAdapter
			extends RecyclerView.Adapter
	{

		private final LayoutInflater inflater;

		private ImageCache imageCache = null;
		private Context context;
		int photoIndexFilesId;
		String[] photoFiles;

		public PhotoAdapter(Context context)
		{
			this.context = context;
			this.inflater = LayoutInflater.from(context);

			this.imageCache = ImageCache.getInstance(context);

			photoIndexFilesId = R.array.Gallery80790_photo_index_files;
			Resources resources = getResources();
			photoFiles = resources.getStringArray(photoIndexFilesId);

		}

		@Override
		public final int getItemCount()
		{
			return photoFiles.length;
		}


		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
		{
			PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
			if ((photoViewHolder != null) && (photoViewHolder.thumbnail != null)) {
				// Asset path under the same gallery folder that getPhotoAssetPath uses, but taken
				// from the thumbnail array rather than the full-size photo array.
				String photoFile = "Gallery80790/gallery_569120_182190_80790/"
						+ photoFiles[position];

				ImageLoadTask task = new ImageLoadTask(photoViewHolder.thumbnail, photoFile);

				// The tag marks the view as waiting for this path; it is cleared at once when the
				// cache already holds the drawable and returns it directly.
				photoViewHolder.thumbnail.setTag(photoFile);

				BitmapDrawable bitmapDrawable = imageCache.getDrawable(photoFile, task);
				if (bitmapDrawable != null) {
					photoViewHolder.thumbnail.setImageDrawable(bitmapDrawable);
					photoViewHolder.thumbnail.setTag(null);
				}
			}
		}  // onBindViewHolder(RecyclerView.ViewHolder holder, int position)


		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position)
		{
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(view);
		}


		public final class PhotoViewHolder
				extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;

			public PhotoViewHolder(View itemView)
			{
				super(itemView);
				itemView.setOnClickListener(this);
				// The menu listener is attached only when at least one menu action is enabled, so
				// a long press on a holder with no actions shows no empty menu.
				if (canSetWallpaper || canShare) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Square layout from thumbnailSize; the same size is used for every cell.
					thumbnail.setLayoutParams(
							new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View view)
			{

				// The adapter position is passed as "index_position" to the detail activity, which
				// is looked up by class name; CLEAR_TOP brings back an existing instance instead
				// of stacking another, and if the class cannot be found the tap does nothing.
				int position = getAdapterPosition();

				Class<?> detailClass = null;
				try {
					detailClass = Class.forName("brasano.good.makeup.app.Gallery80790_Content");
					Intent intent = new Intent(Gallery80790.this, detailClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", position);
					ActivityLauncher.start(Gallery80790.this, intent);

				} catch (ClassNotFoundException e) {
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu contextMenu, View view,
					ContextMenu.ContextMenuInfo contextMenuInfo)
			{
				// The position is stored as the item id of each entry, and onContextItemSelected
				// reads it back from there.
				int photoIndex = getAdapterPosition();
				contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper) {
					contextMenu.add(
							1 /* groupId */, photoIndex /* itemId */, 0 /* order */,
							R.string.photo_context_menu_wallpaper);
				}
				if (canShare) {
					contextMenu.add(
							3 /* groupId */, photoIndex /* itemId */, 0 /* order */,
							R.string.photo_context_menu_share);
				}
			}
		}
	} // PhotoAdapter


	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();

		unregisterReceiver(wallpaperReceiver);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}


	@Override
	protected void onPause()
	{
		super.onPause(); // Always call the superclass method clean up any data set up there
	}


	/**
	 * Reads the full-size photo array for the index and prefixes the gallery folder; an empty
	 * entry yields the empty string, which callers test for before using the path.
	 */
	private String getPhotoAssetPath(int photoIndex) {
		final String GALLERY_ROOT = "Gallery80790/gallery_569120_182190_80790/";

		String photoFile = "";

		Resources resources = getResources();
		int photoFilesId = R.array.Gallery80790_photo_files;
		String[] photoFiles = resources.getStringArray(photoFilesId);

		if (photoFiles[photoIndex] != "") {
			photoFile = GALLERY_ROOT + photoFiles[photoIndex];
		}

		return photoFile;
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode, String[] permissions, int[] grantResults)
	{
		// Code 2 is the one set for the wallpaper action; an empty or denied result leaves the
		// action undone without telling the user.
		switch (requestCode) {
			case 2: // set wallpaper
				// if request is cancelled, the result arrays are empty
				if ((grantResults.length > 0)
						&& (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
					setAsWallpaper(selectedItemPosition);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}


	@Override
	protected void setContentView()
	{
		setContentView(R.layout.photo_index_main);
	}


	/**
	 * Two routes: before Gingerbread, unless WallpaperSupport asks for a chooser, the asset is
	 * streamed straight into WallpaperManager; otherwise a copy is written to external storage and
	 * offered to other apps through an attach-data chooser, with the direct stream kept for when
	 * no app can take it.
	 */
	private void setAsWallpaper(int photoIndex)
	{
		String photoFile;

		if (canSetWallpaper) {
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)   // pre-Gingerbread
					&& (!WallpaperSupport.useChooser())) {
				photoFile = getPhotoAssetPath(photoIndex);
				if (photoFile != "") {
					try {
						// Set before setStream so that the wallpaper-changed broadcast it causes
						// finds the flag already true; a failure clears it again.
						wallpaperPending = true;
						InputStream inputStream = getResources().getAssets().open(photoFile);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						try {
							wallpaperManager.setStream(inputStream);
						} finally {
							inputStream.close();
						}
					} catch (IOException ioe) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else if (canSetWallpaper) {

				photoFile = getPhotoAssetPath(photoIndex);
				if (photoFile != "") {
					// Each call writes a fresh copy under a new unique name and asks the media
					// scanner to index it.
					Uri photoUri = buildPhotoUri(photoIndex, canSetWallpaper);

					File targetFile = new File(photoUri.getPath());
					String photoPath = targetFile.getAbsolutePath();



					// The media store is searched by the copy's absolute file path, so a copy the
					// scanner has already indexed reuses its existing row.
					String selection = MediaStore.Images.Media.DATA + "=? ";
					String[] selectionArgs = new String[]{photoPath};
					Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

					ContentResolver contentResolver = getContentResolver();


					String[] idColumnName = new String[]{MediaStore.Images.Media._ID};

					Cursor cursor = contentResolver.query(contentUri, idColumnName, selection, selectionArgs, null);

					// the image already known to the media store, or a new entry for the copied file
					Uri imageUri = null;
					if ((cursor != null) && (cursor.moveToFirst())) {
						int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
						int pictureId = cursor.getInt(idColumn);

						// A content Uri for the row is built by appending its numeric id to the
						// images table Uri.
						imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								String.valueOf(pictureId));

					} else {

						// A row is inserted only when the copy exists, so a failed copy leaves
						// imageUri null and no chooser is shown.
						if (targetFile.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, photoPath);
							imageUri = getContentResolver().
									insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
					}
					if (cursor != null) {
						cursor.close();
					}

					if (imageUri != null) {

						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(imageUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						Intent chooser = Intent.createChooser(intent,
								getString(R.string.set_as_chooser_title));
						// NEW_TASK lets the chosen app open in its own task.
						chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							startActivity(chooser);
						} catch (ActivityNotFoundException anfe) {

							// With no app to take the image, a fallback screen from
							// WallpaperSupport is preferred; the direct WallpaperManager stream is
							// used only when none exists.
							if (WallpaperSupport.hasFallback()) {
								WallpaperSupport.showFallback(this);
							} else {

								try {
									if (photoFile != "") {
										try {
											wallpaperPending = true;
											InputStream inputStream =
													getResources().getAssets().open(photoFile);
											WallpaperManager wallpaperManager =
													WallpaperManager.getInstance(this);
											try {
												wallpaperManager.setStream(inputStream);
											} finally {
												inputStream.close();
											}
										} catch (IOException ioe) {
											wallpaperPending = false;
											Toast.makeText(this,
													R.string.failed_to_set_wallpaper,
													Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException npe) {
								}
							}

						}
					}
				}
			}
		}

	} // setAsWallPaper(int photoIndex)

	/**
	 * Copies the asset into a "Good Makeup" folder under the public Pictures directory and returns
	 * the copy's file Uri, or null when the index has no asset path. A wallpaper copy is named
	 * "wallpaper" plus the source extension; any other copy keeps the asset's own name.
	 */
	private Uri buildPhotoUri(int photoIndex, boolean forWallpaper)
	{
		Uri photoUri = null;
		String resourceName = getPhotoAssetPath(photoIndex);
		if (resourceName != "") {
			Uri resourceUri = Uri.parse(resourceName);
			if (resourceUri != null) {
				String baseName = resourceUri.getLastPathSegment();
				String extension = baseName.substring(baseName.lastIndexOf("."));

				String filename;
				if (forWallpaper) {
					filename = "wallpaper";
					if ((baseName != null) && (!"".equals(baseName))) {
						extension = baseName.substring(baseName.lastIndexOf("."));
					} else {
						extension = ".jpg";
					}
				} else {
					filename = baseName;
					if ((baseName == null) || ("".equals(baseName))) {
						filename = "image";
						extension = ".jpg";
					}
				}

				File albumDir;
				// From Froyo the public Pictures directory is asked for directly; on older
				// releases the same path is built by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					albumDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Good Makeup");
				} else { // Android 2.1.x
					albumDir = new File(
							Environment.getExternalStorageDirectory() +
									File.separator + "Pictures" + File.separator + "Good Makeup"
					);
				}

				if (!albumDir.exists()) {
					albumDir.mkdirs();
				}
				String uniqueUri = albumDir.getAbsolutePath();
				if (uniqueUri != null) {
					uniqueUri =
							uniqueFileUrl(uniqueUri, filename, extension);
				}
				File targetFile;
				if (uniqueUri != null) {
					photoUri = Uri.parse(uniqueUri);
					if (photoUri != null) {
						targetFile = new File(photoUri.getPath());
					} else {
						targetFile = null;
					}
				} else {
					targetFile = null;
				}
				if (targetFile != null) {
					try {
						// openFd works only for assets stored uncompressed in the APK; a failed
						// copy is logged, its partial file deleted and photoUri still returned.
						copyAssetToFile(
								getResources().getAssets().openFd(resourceName),
								targetFile);

						// tell the media scanner about the new file so that it is
						// immediately available to the user.
						Intent scanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
						sendBroadcast(scanIntent);

					} catch (IOException ioe) {
						ioe.printStackTrace();
						targetFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}

			}
		}
		return photoUri;
	} // buildPhotoUri


	private static String uniqueFileUrl(
			String directoryPath, String baseFilename, String filenameExtension)
	{
		String fileName = baseFilename + filenameExtension;
		String uniqueUrl = null;

		File f = new File(directoryPath, fileName);
		for (int i = 1; f.exists(); i++) {
			fileName = baseFilename + i + filenameExtension;
			f = new File(directoryPath, fileName);
		}

		uniqueUrl = "file://" + directoryPath + File.separator + fileName;

		return uniqueUrl;
	}

	/**
	 * Copies in 8 KB chunks until read returns -1; any IOException is logged and thrown again to
	 * the caller, and the input stream is closed before the output stream.
	 */
	private static void copyAssetToFile(
			AssetFileDescriptor assetFd,
			File file) throws IOException
	{

		InputStream inputStream = null;
		OutputStream outputStream = null;

		try {
			byte[] buffer = new byte[8192];
			inputStream = new BufferedInputStream(assetFd.createInputStream());
			outputStream = new BufferedOutputStream(new FileOutputStream(file));

			int n;
			while ((n = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, n);
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw ioe;
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
				throw ioe;
			}
		}
		return;
	}


	// builds a chooser for sharing the photo through the asset content provider
	private Intent initShareIntent(int photoIndex)
	{
		Intent chooser = null;
		if (canShare) {
			// The type is fixed at JPEG for every photo, whatever its file extension.
			String type = "image/jpeg";

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType(type);
			String photoFile = getPhotoAssetPath(photoIndex);
			// The stream Uri is the provider authority followed by the asset path, so the
			// receiving app reads the file through the content provider rather than from storage.
			if (photoFile != "") {
				// set the uri to point to the content provider
				intent.putExtra(Intent.EXTRA_STREAM,
						Uri.parse("content://brasano.good.makeup.app.provider.FileAssetProvider/" + photoFile));
				String chooseFrom = getString(R.string.share_using);
				chooser = Intent.createChooser(intent, chooseFrom);
			}
		}
		return chooser;
	}


	/**
	 * One instance for the activity's lifetime, so the same object is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	private final class WallpaperChangeReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive(Context context, Intent intent)
		{

			// Only changes started by this activity produce the toast, and clearing the flag stops
			// a second broadcast from showing it again.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}


}
