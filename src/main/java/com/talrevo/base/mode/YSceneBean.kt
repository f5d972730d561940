/*
 * Describes one scene entry as four nullable strings, each defaulting to empty.
 */
package com.talrevo.base.mode

class YSceneBean {
    var tab: String? = ""
    var onoff: String? = ""

    var dataType: String? = ""
    var valueStr: String? = ""
}
