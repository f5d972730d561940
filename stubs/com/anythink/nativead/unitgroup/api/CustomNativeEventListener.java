// Stand-in for the AnyThink/TopOn mediation SDK (not served): what a loaded native ad reports once the
// host has put it on screen.
package com.anythink.nativead.unitgroup.api;

public interface CustomNativeEventListener {
    void onAdImpressed();

    void onAdClicked();

    void onAdDislikeButtonClick();

    void onAdVideoStart();

    void onAdVideoEnd();

    void onAdVideoPlayFail(String code, String message);

    void onAdVideoProgress(int progress);
}
