/*
 * Mutable holder pairing a black flag with result and identifier strings.
 */
package com.talrevo.base.mode

class YDeviceBlackBean {
    var black = false
    var result: String = ""
    //阿金白
    var aid: String = ""
    var aidName: String = ""

    //广告白
    var adxId: String = ""
    var platform: String = ""
    var bizId: String = ""
}
