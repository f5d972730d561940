package com.talrevo.luck.listener

import com.anythink.core.api.ATAdInfo
import com.anythink.publish.core.api.APExtraInfo

/**
 * The events that every ad kind has, for a caller that does not care which kind it loaded.
 */
interface OnStandardAdCallBack {
    fun onAdShow(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
    fun onAdClick(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
    fun onAdClose(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
}
