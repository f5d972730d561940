package com.talrevo.base.mode

/**
 * The SDK's view of one ad source: its ad unit id and the eCPM it reported.
 */
class YATAdInfo(var luckId: String?, var ecpm: Double)
