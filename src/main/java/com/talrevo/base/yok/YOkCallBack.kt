package com.talrevo.base.yok

/**
 * Outcome of one SDK request, on the main thread: success() or error(), then always finish().
 */
abstract class YOkCallBack {
    abstract fun success()
    abstract fun error()
    abstract fun finish()
}
