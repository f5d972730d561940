package com.norretia.look.playlet.config

import com.blankj.utilcode.util.SPUtils

/** Whether the user accepted the user and privacy agreements; the SDKs start only after that. */
object CkAppConfig {
    private const val KEY_AGREE = "agree_privacy"

    fun isAgree(): Boolean = SPUtils.getInstance().getBoolean(KEY_AGREE, false)

    fun saveAgreement(agree: Boolean) = SPUtils.getInstance().put(KEY_AGREE, agree)
}
