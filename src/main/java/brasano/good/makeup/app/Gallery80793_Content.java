/*
 * Binds the detail screen to one gallery's asset folder, photo list, title and Up target.
 */
package brasano.good.makeup.app;

public class Gallery80793_Content extends GalleryContent {

    public Gallery80793_Content() {
        super("Gallery80793/gallery_569120_182190_80793/", R.array.Gallery80793_photo_files,
                R.string.Gallery80793_activity_title, "brasano.good.makeup.app.Gallery80793");
    }
}
