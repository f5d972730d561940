package com.talrevo.base.mode

/**
 * The global switches of the SDK config: whether ads and money features show, the two remote
 * tunables EXT1/EXT2, and the ad unit for each ad position.
 */
class YAppConfigBean {
    var show = false
    var ext1: String? = null
    var ext2: String? = null
    var positions: Map<String, YBean>? = null
}
