package com.norretia.look.playlet.bean.base

/**
 * A request's result: the server's data, a transport or parse failure, or the server's refusal
 * with its message.
 */
sealed class WmResultData<out T> {
    data class Success<out T>(val data: T) : WmResultData<T>()
    data class Error(val exception: Exception) : WmResultData<Nothing>()
    data class ErrorMessage(val message: String?) : WmResultData<Nothing>()
}
