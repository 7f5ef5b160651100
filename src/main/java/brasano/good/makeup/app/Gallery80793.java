/*
 * Shows the app's bundled photo assets as a grid of square thumbnails sized from the screen.
 * Tapping opens a detail screen, and long-pressing offers a context menu to set the photo as
 * wallpaper or to share it. The wallpaper path checks the storage permission first, then
 * applyWallpaper copies the asset into the public Pictures folder, finds or adds it in the media
 * store, and offers a "set as" chooser. If no app can handle that chooser, it falls back to
 * writing the asset straight to WallpaperManager. pendingItemId carries the chosen position across
 * the permission request. wallpaperSetPending links a direct wallpaper write to the
 * WALLPAPER_CHANGED receiver, which is registered in onCreate and unregistered in onDestroy.
 */
package brasano.good.makeup.app;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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

public class Gallery80793 extends AndromoActivity {
	/**
	 * One static checker is shared by all instances and consulted in isParentReachable.
	 */
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

	PhotoAdapter adapter;

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * -1 means the theme has not been resolved yet; onCreate fills it from LayoutStyles only while
	 * it is still -1.
	 */
	int themeId = -1;

	private int unusedIndex = -1;

	/**
	 * Request code that the rationale dialog's OK button passes on; it is set to 2 first, so both
	 * permission paths arrive at case 2 in onRequestPermissionsResult.
	 */
	int pendingRequestCode;

	// context menu
	private boolean wallpaperEnabled = !DeviceSupport.isWallpaperBlocked();
	private boolean shareEnabled = true;
	/**
	 * Adapter position chosen for the wallpaper, kept so it can be applied after the permission
	 * result arrives.
	 */
	private int pendingItemId;

	/**
	 * True only while a direct WallpaperManager.setStream write awaits the change broadcast; it is
	 * cleared by the receiver or on an IOException.
	 */
	private boolean wallpaperSetPending = false;
	private final BroadcastReceiver wallpaperChangeReceiver = new WallpaperReceiver();

	/**
	 * thumbnailSize and columnCount are computed in onCreate before any view holder is made,
	 * because each holder sizes its thumbnail from thumbnailSize.
	 */
	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * 0 selects a linear list, 1 a grid, and any other value a linear list.
	 */
	private int layoutType = 1;

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@SuppressWarnings("MethodDoesntCallSuperMethod")
	@Override
	public String[] getParentClassNamesArray() {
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
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int groupId = item.getGroupId();
		int itemId = item.getItemId();

		// guard against inappropriate context menu invocations
		if (itemId == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}

		switch (groupId) {
			case 1: // wallpaper
				if (wallpaperEnabled) {
					pendingRequestCode = 2;
					pendingItemId = itemId;

					// Without write permission, the code either shows a rationale dialog whose OK
					// button requests it, or requests it directly. Either way the answer comes
					// back through onRequestPermissionsResult. With the permission already
					// granted, the wallpaper is applied at once.
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							final String message = getString(R.string.file_save_permission_request);
							final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
										case DialogInterface.BUTTON_POSITIVE:
											ActivityCompat.requestPermissions(Gallery80793.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
													pendingRequestCode);
											break;
										case DialogInterface.BUTTON_NEGATIVE:
											break;
									}
								}
							};
							new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
						} else {
							ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									2);
						}
					} else {
						applyWallpaper(pendingItemId);
					}
				}
				// The item is consumed even when wallpaper is disabled or the permission is still
				// pending.
				return true;
			case 2: // applicable when clicking on the thumbnail and navigating to the detail, not when long-pressing
				return true;
			case 3: // share
				if (shareEnabled) {
					Intent intent = null;
					if (shareEnabled) {
						intent = new Intent(Intent.ACTION_SEND);
						intent.setType("image/jpeg");
						// An empty path means the array has no file for this position, so the
						// intent is dropped and nothing starts.
						String shareFileName = getAssetPath(itemId);
						if (shareFileName != "") {
							// The stream URI is the app's own provider authority followed by the
							// asset path relative to the assets root.
							intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://brasano.good.makeup.app.provider.FileAssetProvider/" + shareFileName));
							intent = Intent.createChooser(intent, getString(R.string.share_using));
						} else {
							intent = null;
						}
					}
					if (intent != null) {
						startActivity(intent);
					}
				}
				return true;
		}

		return super.onContextItemSelected(item);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Paired with unregisterReceiver in onDestroy; registering without that pairing would leak
		// the receiver when the activity is destroyed.
		registerReceiver(wallpaperChangeReceiver, wallpaperFilter);

		if (themeId == -1) {
			themeId = LayoutStyles.getThemeId(this);
		}

		// set the activity title
		setToolbarTitle(R.string.Gallery80793_activity_title);

		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (null != recyclerView) {

			WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// Worked example for a 1080x1920 display: min(360, 640) is 360, 1080/360 gives 3
			// columns, and 3 < 3.0 is false, so the thumbnail stays 360. For a 1000x1800 display:
			// min(333, 600) is 333, and 1000/333 gives 3. Because 3 < 3.003 the count rounds up to
			// 4, and the thumbnail becomes 1000/4 = 250, filling the width.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < (double) display.getWidth() / thumbnailSize) {
				columnCount += 1;
			}
			thumbnailSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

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

			adapter = new PhotoAdapter(this);

			// Spacing between cells is only added for the grid layout.
			if (layoutType == 1)
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));

			recyclerView.setAdapter(adapter);
		}

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		// The ad is loaded into its own container below the content.
		AdLoader.load(this, adLayout);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceiver(wallpaperChangeReceiver);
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
		// Code 2 is the wallpaper write request from either permission path. The stored position
		// is applied only when the first result is granted. A denial, or an empty result array
		// from a cancelled request, does nothing.
		switch (requestCode) {
			case 2:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// wallpaper
					applyWallpaper(pendingItemId);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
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
	 * Maps a position to an asset path under the gallery folder, or to an empty string for an
	 * empty entry. The same position also indexes the thumbnail array in PhotoAdapter, so both
	 * arrays must list the photos in the same order. The position must also lie within this
	 * array's bounds.
	 */
	private String getAssetPath(int position) {
		String[] photoFiles = getResources().getStringArray(R.array.Gallery80793_photo_files);
		return photoFiles[position] != "" ? "Gallery80793/gallery_569120_182190_80793/" + photoFiles[position] : "";
	}

	/**
	 * On GINGERBREAD or later, or when WallpaperSupport asks for the chooser, the image is
	 * exported and handed to a "set as" chooser. Otherwise it is written straight to
	 * WallpaperManager from the asset stream.
	 */
	private void applyWallpaper(int position) {
		Uri uri = null;
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useChooser()) {
				if (wallpaperEnabled) {
					String fileName = getAssetPath(position);
					if (fileName != "") {
						Uri fileUri = copyAssetToUri(position, wallpaperEnabled);

						// locate the saved file in the media store
						File uriFile = new File(fileUri.getPath());
						String uriFileName = uriFile.getAbsolutePath();

						ContentResolver cr = getContentResolver();
						// The code reuses an existing media store row for that path and builds a
						// content URI from its _ID. If there is none and the copy exists on disk,
						// it inserts a row holding only DATA. If neither holds, uri stays null and
						// no chooser is shown.
						Cursor cursor = cr.query(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[] { MediaStore.Images.Media._ID },
								MediaStore.Images.Media.DATA + "=? ",
								new String[] { uriFileName }, null);

						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							uri = Uri.withAppendedPath(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"" + id);
						} else {
							if (uriFile.exists()) {
								ContentValues values = new ContentValues();
								values.put(MediaStore.Images.Media.DATA, uriFileName);
								uri = getContentResolver().insert(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
							}
						}
						// The cursor is closed whether or not a row was found.
						if (cursor != null) {
							cursor.close();
						}

						if (uri != null) {
							// ATTACH_DATA with an image type lets the user pick any handler able
							// to use the image, such as a wallpaper setter. NEW_TASK is added to
							// the chooser intent.
							Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							wallpaperIntent.setDataAndType(uri, "image/*");
							wallpaperIntent.putExtra("mimeType", "image/*");
							wallpaperIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
							wallpaperIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(wallpaperIntent);
							} catch (ActivityNotFoundException e) {
								if (WallpaperSupport.hasFallback()) {
									WallpaperSupport.showFallback(this);
								} else {
									try {
										if (fileName != "") {
											try {
												// The flag is raised before setStream so the
												// WALLPAPER_CHANGED broadcast that follows shows the
												// success toast. A failed open or write lowers it
												// again and shows the failure toast.
												wallpaperSetPending = true;
												InputStream in = getResources().getAssets().open(fileName);
												try {
													WallpaperManager.getInstance(this).setStream(in);
												} finally {
													in.close();
												}
											} catch (IOException e1) {
												wallpaperSetPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException e1) {

									}
								}
							}
						}
					}
				}
			} else {
				// Below GINGERBREAD without the chooser, the asset is always set directly, with
				// the same pending flag and failure handling as the fallback above.
				String fileName = getAssetPath(position);
				if (fileName != "") {
					try {
						wallpaperSetPending = true;
						InputStream in = getResources().getAssets().open(fileName);
						try {
							WallpaperManager.getInstance(this).setStream(in);
						} finally {
							in.close();
						}
					} catch (IOException e) {
						wallpaperSetPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Builds the target name from the asset's last path segment. The suffix runs from the last dot
	 * inclusive, so "a.b.png" gives ".png". For wallpapers the base is always "wallpaper";
	 * otherwise the base is the whole segment. Returns null for an empty asset path.
	 */
	private Uri copyAssetToUri(int position, boolean isWallpaper) {
		Uri uri = null;
		File file = null;
		String fileName = getAssetPath(position);
		if (fileName != "") {
			uri = Uri.parse(fileName);
			if (uri != null) {
				String uriName = uri.getLastPathSegment();
				String uriSuffix = uriName.substring(uriName.lastIndexOf("."));
				String uriBase = null;

				if (isWallpaper) {
					if (uriName == null || "".equals(uriName)) {
						uriBase = "wallpaper";
						uriSuffix = ".jpg";
					} else {
						uriSuffix = uriName.substring(uriName.lastIndexOf("."));
						uriBase = "wallpaper";
					}
				} else {
					if (uriName == null || "".equals(uriName)) {
						uriBase = "image";
						uriSuffix = ".jpg";
					} else {
						uriBase = uriName;
					}
				}

				// find or create the directory in which we are saving the files
				File saveDirectory = null;
				// From FROYO on, the standard public Pictures directory is used; earlier releases
				// build the same Pictures path by hand from the external storage root. Both add
				// the same app subfolder.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					saveDirectory = new File(
							Environment.getExternalStoragePublicDirectory(
									Environment.DIRECTORY_PICTURES),
							File.separator + "Good Makeup");
				} else {
					saveDirectory = new File(Environment.getExternalStorageDirectory()
							+ File.separator
							+ "Pictures"
							+ File.separator
							+ "Good Makeup");
				}
				if (!saveDirectory.exists()) {
					saveDirectory.mkdirs();
				}

				// figure out the file name and write the file out
				String newUri = null;

				String newFolder = saveDirectory.getAbsolutePath();
				if (newFolder != null) {
					// uniqueFileUri picks a name that does not yet exist in the folder, so earlier
					// exports are never overwritten.
					newUri = uniqueFileUri(newFolder, uriBase, uriSuffix);
				}
				if (newUri != null) {
					uri = Uri.parse(newUri);

					if (uri != null) {
						file = new File(uri.getPath());
					}
				} else {
					uri = null;
				}

				if (file != null) {
					try {
						// openFd works only for assets stored uncompressed. Any IOException is
						// logged, the partial file deleted, and the returned uri then names a file
						// that does not exist.
						copyStream(getResources().getAssets().openFd(fileName), file);

						// Tell the media scanner about the new file so that it is
						// immediately available to the user.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
					} catch (IOException e) {
						e.printStackTrace();
						file.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}

		return uri;
	}

	/**
	 * Copies in 8 KB chunks through buffered streams until read returns -1. Input is closed before
	 * output in the finally block. A read, write or close failure is printed and rethrown to the
	 * caller, which deletes the partial file.
	 */
	private static void copyStream(AssetFileDescriptor afd, File destFile) throws IOException {
		byte[] buf = new byte[8192];
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new BufferedInputStream(afd.createInputStream());
			os = new BufferedOutputStream(new FileOutputStream(destFile));
			int c;
			while ((c = is.read(buf)) != -1) {
				os.write(buf, 0, c);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private static String uniqueFileUri(String uriPath, String uriBase,
			String uriSuffix) {
		String fullFileName = uriBase + uriSuffix;
		File newFile = new File(uriPath, fullFileName);
		int appendix = 0;
		while (newFile.exists()) {
			appendix++;
			fullFileName = uriBase + appendix + uriSuffix;
			newFile = new File(uriPath, fullFileName);
		}
		// just the file name is not enough; need the target path details
		return "file://" + uriPath + File.separator + fullFileName;
	}

	/**
	 * The item count comes from the thumbnail file array. Each bind asks the shared ImageCache for
	 * the thumbnail and passes it a load task for that asset. The array is read from the enclosing
	 * activity's resources when the adapter is constructed.
	 */
	public final class PhotoAdapter extends RecyclerView.Adapter {

		private Context context;
		private final LayoutInflater inflater;

		/* Access to image files */
		private ImageCache imageCache = null;

		int photoIndexResId = R.array.Gallery80793_photo_index_files;
		Resources resources = getResources();
		String[] photoFiles = resources.getStringArray(photoIndexResId);

		public PhotoAdapter(Context context) {
			super();

			this.context = context;
			inflater = LayoutInflater.from(context);

			imageCache = ImageCache.getInstance(context);
		}

		// View Holder for General Item
		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
				View.OnCreateContextMenuListener {
			ImageView thumbnail = null;

			/**
			 * Taps are always handled, but the context menu is attached only when wallpaper or
			 * share is enabled. The thumbnail is forced to a square of the size computed in
			 * onCreate.
			 */
			public PhotoViewHolder(View itemView) {
				super(itemView);

				itemView.setOnClickListener(this);
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public void onClick(View v) {
				// The detail activity is looked up by name at run time with CLEAR_TOP and the
				// position as "index_position". If the class is missing, the
				// ClassNotFoundException is swallowed and the tap does nothing.
				int position = getAdapterPosition();
				try {
					Class<?> activityClass = Class.forName("brasano.good.makeup.app.Gallery80793_Content");
					Intent intent = new Intent(Gallery80793.this, activityClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", position);
					ActivityLauncher.start(Gallery80793.this, intent);
				} catch (ClassNotFoundException e) {
				}
			}

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// Group ids 1 and 3 and the position used as item id are exactly what
				// onContextItemSelected decodes.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}

			}

		}

		@Override
		public int getItemCount() {

			return photoFiles.length;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			// The path is built the same way as in getAssetPath but from the thumbnail array. If
			// the cache returns a drawable at once, it is shown and the tag cleared. Otherwise the
			// view keeps the tag naming the asset it still waits for.
			PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
			if (null != photoHolder) {
				if (photoHolder.thumbnail != null) {
					String assetBaseDir = "Gallery80793/gallery_569120_182190_80793/";

					String assetFullPath = assetBaseDir + photoFiles[position];

					ImageLoadTask task = new ImageLoadTask(photoHolder.thumbnail, assetFullPath);

					// Tag the view with the asset it is waiting for
					photoHolder.thumbnail.setTag(assetFullPath);

					// Attempt to load the image from Cache
					BitmapDrawable bd = imageCache.getDrawable(assetFullPath, task);
					if (null != bd) {
						photoHolder.thumbnail.setImageDrawable(bd); // set the drawable
						photoHolder.thumbnail.setTag(null);// Clear the tag, the image is already loaded.
					}
				}
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			// attachToRoot is false because RecyclerView attaches item views itself.
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);

			return new PhotoViewHolder(view);
		}

	}

	/**
	 * The success toast appears only when the change followed a direct write by this activity.
	 * Wallpaper changes made through the chooser or by other apps leave the flag false and show
	 * nothing.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}

}
