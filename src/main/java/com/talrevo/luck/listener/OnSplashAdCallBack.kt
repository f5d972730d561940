package com.talrevo.luck.listener

import com.anythink.core.api.ATAdInfo
import com.anythink.publish.core.api.APExtraInfo

/**
 * A splash ad's show events; onAdDismiss is when the splash is gone.
 */
interface OnSplashAdCallBack {
    fun onAdDismiss(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
    fun onAdShow(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
    fun onAdClick(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
}
