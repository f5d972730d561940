// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): loads an image from a URL into a
// view, off the main thread.
package com.bytedance.msdk.adapter.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class DownloadImageTask {
    private final ImageView view;

    public DownloadImageTask(ImageView view) {
        this.view = view;
    }

    public void execute(String url) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                Logger.e("DownloadImageTask", "no image at " + url);
            }
        }).start();
    }
}
