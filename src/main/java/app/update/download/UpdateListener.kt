/*
 * Receives download start, finish and error events forwarded by UpdateCallbackAdapter.
 */
package app.update.download

interface UpdateListener{
    fun error()
    fun finish()
    fun start()
}
