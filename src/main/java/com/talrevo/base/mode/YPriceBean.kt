/*
 * Parcelable price record that keeps every ecpm and setting as a string.
 */
package com.talrevo.base.mode

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates parceling from the constructor properties; the last five have defaults and
 * may be omitted.
 */
@Parcelize
data class YPriceBean(
    var kpprice: String,
    var cpprice: String,//插屏ecpm
    var qpprice: String,//激励ecpm
    var bid: String,
    var frequency: String,//广告频率
    var reportedType: String  //是否上报价格
    , var type: String = ""
    , var kppricenew: String = ""  //开屏ecpm
    , var cppricenew: String = ""   //插屏ecpm
    , var qppricenew: String = ""   //激励ecpm
    , var sumPrice: String? = ""   //所有ecpm总和
) : Parcelable
