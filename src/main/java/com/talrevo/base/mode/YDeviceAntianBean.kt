/*
 * Holds one nullable integer state that starts at 0, not null.
 */
package com.talrevo.base.mode

class YDeviceAntianBean {
    var state: Int? = 0
}
