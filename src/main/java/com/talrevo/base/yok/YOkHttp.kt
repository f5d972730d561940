/*
 * Each post runs request on a new thread and then hands the outcome to the main-looper handler.
 * There, onData runs before callBack.success(), and finish() follows in every case. The shared
 * gson is also what YDetailHelper uses to parse the stored config.
 */
package com.talrevo.base.yok

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talrevo.base.data.YConfig
import com.talrevo.base.ybuts.LogUtils
import java.net.HttpURLConnection
import java.net.URL

/**
 * The SDK's requests: a JSON body posted to YConfig's base URL off the main thread. The server
 * answers {"code":0,"data":{...}}; any other code, an HTTP error or no connection is an error.
 * Results come back on the main thread.
 */
internal object YOkHttp {
    private val main = Handler(Looper.getMainLooper())
    val gson = Gson()

    fun post(path: String, body: Any, callBack: YOkCallBack? = null, onData: (JsonObject) -> Unit = {}) {
        Thread {
            // Any exception, such as a timeout, an IO failure or malformed JSON, becomes null, the
            // same as a non-OK answer, so callers see only error().
            val data = try {
                request(path, body)
            } catch (e: Exception) {
                LogUtils.e("$path: $e")
                null
            }
            main.post {
                try {
                    if (data != null) {
                        onData(data)
                        callBack?.success()
                    } else {
                        callBack?.error()
                    }
                } finally {
                    callBack?.finish()
                }
            }
        }.start()
    }

    private fun request(path: String, body: Any): JsonObject? {
        val connection = URL(YConfig.getInstance().baseUrl + path).openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 10000
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        connection.outputStream.use { it.write(gson.toJson(body).toByteArray()) }
        if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
        val root = JsonParser.parseString(connection.inputStream.reader().use { it.readText() }).asJsonObject
        if (root["code"]?.asInt != 0) return null
        // An answer with code 0 but no data object gives an empty JsonObject, so onData and
        // success() still run.
        return root.getAsJsonObject("data") ?: JsonObject()
    }
}
