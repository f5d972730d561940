/*
 * Holds a type, place id and float h, each nullable with a default.
 */
package com.talrevo.base.mode

class YNativeBean(
    var type: Int? = 0,
    var placeId: String? = null,
    var h: Float? = 0f,
)
