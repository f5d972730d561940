package com.talrevo.base.mode

/**
 * The SDK's view of an ad error.
 */
class YAdError(var code: String?, var msg: String?)
