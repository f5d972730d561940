/*
 * Receives a native ad's events from LuckSource; the three video methods get only the id, and the
 * rest also get ad info and the load's APExtraInfo.
 */
package com.talrevo.luck.listener

import com.anythink.core.api.ATAdInfo
import com.anythink.publish.core.api.APExtraInfo

/**
 * A native ad's events in its container.
 */
interface OnNativeAdCallBack {
    fun onAdClicked(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
    fun onAdClose(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
    fun onAdImpressed(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
    fun onAdVideoStart(placementId: String?)
    fun onAdVideoEnd(placementId: String?)
    fun onAdVideoProgress(placementId: String?, videoProgress: Int)
}
