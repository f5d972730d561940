/*
 * Wraps one nullable fingerprint string, which starts empty rather than null.
 */
package com.talrevo.base.mode

class YFingerprintBean {
    var fingerprint: String? = ""
}
