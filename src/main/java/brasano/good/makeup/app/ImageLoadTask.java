/*
 * Decodes the asset on a background thread and returns null if it is missing or undecodable. The
 * result is cached, then shown on the main thread only while the view's tag still equals this
 * path.
 */
package brasano.good.makeup.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes one asset, caches it, and shows it on the view while the view still waits for that
 * path (its tag).
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {

    private final ImageView view;
    private final String assetPath;

    public ImageLoadTask(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream inputStream = view.getContext().getAssets().open(assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // BitmapFactory returns null for bytes it cannot decode, so a failed decode yields no
            // drawable and nothing is cached.
            return bitmap == null ? null : new BitmapDrawable(view.getResources(), bitmap);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable != null) {
            ImageCache.getInstance(view.getContext()).put(assetPath, drawable);
            // A view reused for another photo now carries another tag, so it keeps its own image.
            // The cache still gets this one.
            if (assetPath.equals(view.getTag())) {
                view.setImageDrawable(drawable);
                view.setTag(null);
            }
        }
    }
}
