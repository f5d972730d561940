package com.bytedance.sdk.dp;

/**
 * Live service interface.
 */
public interface IDPLiveService {

    /**
     * Set personal recommend
     *
     * @param personalRec true: open, false: close
     */
    void setPersonalRec(boolean personalRec);

    /**
     * Whether this is the first launch of live
     */
    boolean isFirstLaunch();

    /**
     * Determine whether the live is initialized. Create live widget must be after live is initialized.
     * Please call {@link IDPLiveService#registerLiveListener(ILiveListener)} to register the initialization result callback.
     */
    boolean isLiveInited();

    /**
     * Register live init result listener
     *
     * @param listener init result callback
     */
    void registerLiveListener(ILiveListener listener);
}
