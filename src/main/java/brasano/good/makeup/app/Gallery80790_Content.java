/*
 * Binds the detail screen to one gallery's asset folder, photo list, title and Up target.
 */
package brasano.good.makeup.app;

public class Gallery80790_Content extends GalleryContent {

    public Gallery80790_Content() {
        super("Gallery80790/gallery_569120_182190_80790/", R.array.Gallery80790_photo_files,
                R.string.Gallery80790_activity_title, "brasano.good.makeup.app.Gallery80790");
    }
}
