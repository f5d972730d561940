// Stand-in for the Mimo ad SDK's internals (not served): the blurred and the dimmed background that
// the templates put behind an ad's image. Both are plain box filters; null stays null.
package mimo.sdk.internal.core.impl.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

public class ImageUtils {

    /** Shrinks the image eightfold and scales it back up, which blurs it. */
    public static Bitmap blur(Bitmap source) {
        if (source == null) {
            return null;
        }
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / 8), Math.max(1, source.getHeight() / 8), true);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    /** The blurred image under a half-dark veil. */
    public static Bitmap toBackgroundImage(Bitmap source) {
        Bitmap blurred = blur(source);
        if (blurred == null) {
            return null;
        }
        Bitmap result = blurred.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawColor(Color.argb(128, 0, 0, 0));
        return result;
    }
}
