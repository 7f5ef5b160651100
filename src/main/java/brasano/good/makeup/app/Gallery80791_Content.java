/*
 * Binds the detail screen to one gallery's asset folder, photo list, title and Up target.
 */
package brasano.good.makeup.app;

public class Gallery80791_Content extends GalleryContent {

    public Gallery80791_Content() {
        super("Gallery80791/gallery_569120_182190_80791/", R.array.Gallery80791_photo_files,
                R.string.Gallery80791_activity_title, "brasano.good.makeup.app.Gallery80791");
    }
}
