// Stand-in for the Mimo ad SDK's internals (not served): runs a task on the main thread after a
// delay and then every period (milliseconds) until cancelled.
package mimo.sdk.internal.core.impl.helper;

import android.os.Handler;
import android.os.Looper;

public class RepeatTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void schedule(int delay, final int period, final Runnable task) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                task.run();
                handler.postDelayed(this, period);
            }
        }, delay);
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }
}
