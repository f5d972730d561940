// Stand-in for the content SDK's image loader (its own code is not in the tree), on Glide.
package com.bytedance.sdk.dp.proguard.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;

public final class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public static ImageLoader get(Context context) {
        return new ImageLoader(context);
    }

    public Request load(String url) {
        return new Request(Glide.with(context).asBitmap().load(url));
    }

    public static final class Request {
        private RequestBuilder<Bitmap> builder;

        Request(RequestBuilder<Bitmap> builder) {
            this.builder = builder;
        }

        public Request config(Bitmap.Config config) {
            builder = builder.format(config == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
            return this;
        }

        /** Fits the image view's size (Glide's default). */
        public Request fit() {
            return this;
        }

        public Request centerCrop() {
            builder = builder.centerCrop();
            return this;
        }

        public Request tag(String tag) {
            return this;
        }

        public void into(ImageView view) {
            builder.into(view);
        }

        /** Loads into the cache only. */
        public void fetch() {
            builder.preload();
        }
    }
}
