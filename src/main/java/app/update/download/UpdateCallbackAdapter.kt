/*
 * Bridges InstallUtils download events to an optional UpdateListener, logging each event under the
 * "okhttp" tag; only start, completion and failure reach the listener, while progress and
 * cancellation are only logged.
 */
package app.update.download

import android.util.Log
import com.maning.updatelibrary.InstallUtils

class UpdateCallbackAdapter(@JvmField val listener: UpdateListener?) :
    InstallUtils.DownloadCallBack {
    override fun onStart() {
        Log.e("okhttp", "onStart")
        listener?.start()
    }

    override fun onComplete(path: String?) {
        Log.e("okhttp", "onComplete" + path)
        // The downloaded path is only logged, because finish() takes no argument.
        listener?.finish()
    }

    override fun onLoading(total: Long, current: Long) {
        Log.e("okhttp","onLoading")
    }

    override fun onFail(e: Exception?) {
        Log.e("okhttp","onFail")
        listener?.error()
    }

    override fun cancle() {
        Log.e("okhttp","cancle")
    }
}
