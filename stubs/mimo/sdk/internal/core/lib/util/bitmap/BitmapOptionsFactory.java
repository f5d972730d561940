// Stand-in for the Mimo ad SDK's internals (not served): the options its local images are decoded with.
package mimo.sdk.internal.core.lib.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapOptionsFactory {

    public static BitmapFactory.Options create() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }
}
