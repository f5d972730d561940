// Stand-in for the Klevin ad SDK's image loader (not served): hands the work to Glide.
package com.tencent.klevin.core.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.Arrays;
import java.util.List;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public Request load(String url) {
        return new Request(url);
    }

    public static class Request {
        private final String url;
        private RequestOptions options = new RequestOptions();

        Request(String url) {
            this.url = url;
        }

        public Request cacheStrategy(CacheStrategy... strategies) {
            List<CacheStrategy> list = Arrays.asList(strategies);
            options = options.skipMemoryCache(list.contains(CacheStrategy.NO_CACHE));
            if (list.contains(CacheStrategy.NO_STORE)) {
                options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            return this;
        }

        public Request config(Bitmap.Config config) {
            options = options.format(config == Bitmap.Config.RGB_565 ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888);
            return this;
        }

        public void into(ImageView view) {
            Glide.with(view.getContext().getApplicationContext()).load(url).apply(options).into(view);
        }
    }
}
