/*
 * Binds the detail screen to one gallery's asset folder, photo list, title and Up target.
 */
package brasano.good.makeup.app;

public class Gallery80792_Content extends GalleryContent {

    public Gallery80792_Content() {
        super("Gallery80792/gallery_569120_182190_80792/", R.array.Gallery80792_photo_files,
                R.string.Gallery80792_activity_title, "brasano.good.makeup.app.Gallery80792");
    }
}
