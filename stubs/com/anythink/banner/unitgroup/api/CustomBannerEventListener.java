// Stand-in for the AnyThink/TopOn mediation SDK (not served): what a banner adapter reports while its
// banner is on screen.
package com.anythink.banner.unitgroup.api;

public interface CustomBannerEventListener {
    void onBannerAdShow();

    void onBannerAdClicked();

    void onBannerAdClose();
}
