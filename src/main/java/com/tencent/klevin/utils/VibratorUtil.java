/*
 * Vibrates once with a pattern made of repeat pairs, each a pause of startNum ms followed by a
 * vibration of vibratorNum*unit ms.
 */
package com.tencent.klevin.utils;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

public class VibratorUtil {
    public static void vibratePattern(Context context, int unit, int repeat, int startNum, int vibratorNum) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        if (vibrator.hasVibrator()) {
            // For example, unit 100, repeat 2, startNum 50 and vibratorNum 3 give {50, 300, 50,
            // 300}; a repeat of 0 gives an empty pattern.
            long[] pattern = new long[repeat * 2];
            for (int i =1; i <= repeat; i++) {
                pattern[2 * i - 2] = startNum;
                pattern[2 * i - 1] = vibratorNum * unit;
            }
            // A repeat index of -1 plays the pattern once without looping.
            vibrator.vibrate(pattern, -1);
        } else {
            Log.w("VibratorUtil", "device has no vibrator");
        }
    }
}
