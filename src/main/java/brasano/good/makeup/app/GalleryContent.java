/*
 * Each subclass fixes four values in its constructor, and onCreate uses them in order. It sets the
 * title, reads the photo file list and checks the requested index against it. It then builds the
 * asset path and either shows a cached drawable at once or leaves the view tagged while an
 * ImageLoadTask fetches it. The Up arrow is offered only when the shared checker approves the
 * theme and the named gallery class.
 */
package brasano.good.makeup.app;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Detail screen: shows the full photo at the extra index_position of one gallery; Up returns to
 * that gallery. A position outside the gallery closes the screen.
 */
public abstract class GalleryContent extends AndromoActivity {
    /**
     * ParentChecker has no fields, so one static instance serves every detail screen.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /**
     * Must end with "/", since it is joined directly to a file name from the photo array.
     */
    private final String assetFolder;
    private final int photoFilesId;
    private final int titleId;
    /**
     * Fully qualified name that Up loads with Class.forName; if it fails to load, the arrow stays
     * off and Up falls through to the default handling.
     */
    private final String galleryClassName;

    protected GalleryContent(String assetFolder, int photoFilesId, int titleId, String galleryClassName) {
        this.assetFolder = assetFolder;
        this.photoFilesId = photoFilesId;
        this.titleId = titleId;
        this.galleryClassName = galleryClassName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle(titleId);

        String[] photoFiles = getResources().getStringArray(photoFilesId);
        // The -1 default makes a missing extra fail the range check below, just as an explicit -1
        // does.
        int position = getIntent().getIntExtra("index_position", -1);
        // With 3 photos, only positions 0 to 2 pass; 3 or -1 finish the screen. The return keeps
        // the view lookup and load from running on a closing screen.
        if (position < 0 || position >= photoFiles.length) {
            finish();
            return;
        }

        ImageView photo = (ImageView) findViewById(R.id.photo);
        String assetPath = assetFolder + photoFiles[position];
        // As with the thumbnails, the tag marks the path the view waits for.
        photo.setTag(assetPath);
        // On a cache hit the task is never executed. On a miss the task runs and later sets the
        // image only if the tag still holds this path.
        BitmapDrawable drawable = ImageCache.getInstance(this).getDrawable(assetPath, new ImageLoadTask(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // On a hit, clearing the tag marks the view as no longer waiting, so any later task
            // result for it is ignored.
            photo.setTag(null);
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return new String[]{galleryClassName};
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Case is ignored on both sides, so any theme whose entry name contains "material" passes.
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
}
