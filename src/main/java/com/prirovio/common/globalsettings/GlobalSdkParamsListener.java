/*
 * Callback that GlobalSdkParams invokes with code 0 when settings are first stored.
 */
package com.prirovio.common.globalsettings;

public interface GlobalSdkParamsListener {
    void onNotify(int code);
}
