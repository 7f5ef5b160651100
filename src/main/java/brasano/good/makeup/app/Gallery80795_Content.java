/*
 * Binds the detail screen to one gallery's asset folder, photo list, title and Up target.
 */
package brasano.good.makeup.app;

public class Gallery80795_Content extends GalleryContent {

    public Gallery80795_Content() {
        super("Gallery80795/gallery_569120_182190_80795/", R.array.Gallery80795_photo_files,
                R.string.Gallery80795_activity_title, "brasano.good.makeup.app.Gallery80795");
    }
}
