/*
 * Loads an image from a URL off the main thread and shows it in an ImageView. execute passes the
 * URL, and doInBackground hands it to downloadBitmap for an HTTP GET and decode. onPostExecute
 * then routes the Bitmap, or null on any failure, to onBitmapLoaded, which sets it on the view or
 * logs the failure.
 */
package com.JalveZo.JalveZo.JalveZo.JalveZo.JalveZo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloadTask extends AsyncTask {
    /**
     * Held softly so a pending download does not keep the view alive; if the reference has been
     * cleared, the bitmap is dropped.
     */
    private SoftReference<ImageView> imageViewRef;

    public ImageDownloadTask(ImageView imageView) {
        this.imageViewRef = new SoftReference<>(imageView);
    }

    public Bitmap downloadBitmap(String... param) {
        String imgUrl = param[0];
        if (imgUrl == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            URL url = new URL(imgUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();

            // Any status other than 200, redirects included, skips decoding and returns null.
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                return bitmap;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    public void onBitmapLoaded(Bitmap result) {
        super.onPostExecute(result);
        if (result != null) {
            if (imageViewRef.get() != null) {
                imageViewRef.get().setImageBitmap(result);
            }
        } else {
            MediationApiLog.i("download Image", "Error download Image fail...");
        }
    }

    @Override
    public Object doInBackground(Object[] objects) {
        return downloadBitmap((String) objects[0]);
    }

    @Override
    public void onPostExecute(Object bitmap) {
        onBitmapLoaded((Bitmap) bitmap);
    }
}
