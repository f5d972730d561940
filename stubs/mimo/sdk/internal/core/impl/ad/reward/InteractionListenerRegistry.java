// Stand-in for the Mimo ad SDK's internals (not served): the listener of each shown reward ad by ad
// id, which the reward screens report to. The stand-in keeps no video frames (getBitmap is null), so
// the screens decode the ad's image instead.
package mimo.sdk.internal.core.impl.ad.reward;

import android.graphics.Bitmap;

import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InteractionListenerRegistry {
    private static final InteractionListenerRegistry INSTANCE = new InteractionListenerRegistry();
    private final Map<Long, RewardVideoAd.RewardVideoInteractionListener> listeners = new ConcurrentHashMap<>();

    public static InteractionListenerRegistry getInstance() {
        return INSTANCE;
    }

    public void register(long id, RewardVideoAd.RewardVideoInteractionListener listener) {
        listeners.put(id, listener);
    }

    public void unregister(long id) {
        listeners.remove(id);
    }

    public RewardVideoAd.RewardVideoInteractionListener getListener(long id) {
        return listeners.get(id);
    }

    public Bitmap getBitmap(long id) {
        return null;
    }
}
