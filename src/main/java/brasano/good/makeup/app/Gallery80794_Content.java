/*
 * Binds the detail screen to one gallery's asset folder, photo list, title and Up target.
 */
package brasano.good.makeup.app;

public class Gallery80794_Content extends GalleryContent {

    public Gallery80794_Content() {
        super("Gallery80794/gallery_569120_182190_80794/", R.array.Gallery80794_photo_files,
                R.string.Gallery80794_activity_title, "brasano.good.makeup.app.Gallery80794");
    }
}
