/*
 * Runs the Bugly crash reporter under Robolectric as if the app started again and again. start()
 * clears the reporter's static init flag and AppContext by reflection, then sets the custom host
 * to YConfig's baseUrl plus CrashReports.PREFIX, where the StandInRule server collects reports. It
 * then inits and joins the threads that init spawned. A crash on a new thread must reach the
 * handler that was installed earlier, be written under filesDir/crash, and on the next start be
 * uploaded and deleted, or kept when it cannot go out.
 */
package cn.zenbedex.android.bugly

import android.content.Context
import android.net.ConnectivityManager
import com.talrevo.base.data.YConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.CrashReports
import standin.StandInRule
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BuglyTest {
    @get:Rule
    val standIn = StandInRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = File(app.filesDir, "crash")
    /** The handler before the reporter that the app's Application started; each start() here is a new process. */
    private val handlerBefore = Thread.getDefaultUncaughtExceptionHandler().let { if (it is CrashHandler) it.defaultHandler else it }

    /**
     * Resetting per test instance keeps a CrashHandler left by an earlier test from wrapping the
     * next one; when the current handler is a CrashHandler, its defaultHandler is what gets
     * restored.
     */
    init {
        Thread.setDefaultUncaughtExceptionHandler(handlerBefore)
    }

    @After
    fun restoreHandler() = Thread.setDefaultUncaughtExceptionHandler(handlerBefore)

    /** A start of the app as a new process (the reporter's statics fresh) with its Application's two calls; waits for the uploads it starts. */
    private fun start() {
        Bugly::class.java.getDeclaredField("isInit").apply { isAccessible = true }.set(null, false)
        AppContext::class.java.getDeclaredField("appContext").apply { isAccessible = true }.set(null, null)
        // Threads alive before init are noted so that only the ones init starts are joined, each
        // for up to 15 seconds, letting uploads end before the assertions run.
        val before = Thread.getAllStackTraces().keys
        Bugly.setCustomHost(YConfig.getInstance().baseUrl + CrashReports.PREFIX)
        Bugly.initWithNative(app, app.packageName, "1.0.0")
        (Thread.getAllStackTraces().keys - before).forEach { it.join(15_000) }
    }

    /**
     * Inside run the receiver is the Thread, so start() here is Thread.start and not the test's
     * start(); the exception reaches the default handler on that thread, and join returns after
     * it.
     */
    private fun crash(message: String) = Thread { throw IllegalStateException(message) }.run { start(); join() }

    @Test
    fun crashIsRecordedAndThePreviousHandlerStillRuns() {
        val seen = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> seen += e }
        start()
        crash("boom")
        assertEquals("boom", seen.single().message)
        assertTrue(store.listFiles()!!.single().readText().startsWith("java.lang.IllegalStateException: boom"))
    }

    @Test
    fun storedReportIsUploadedOnTheNextStartAndRemoved() {
        start()
        crash("boom")
        start()
        val body = standIn.server.crashReports.bodies().single()
        assertTrue(body.contains(app.packageName))
        assertTrue(store.list()!!.isEmpty())
    }

    @Test
    fun reportStaysWhenTheServerIsDownOrTheDeviceOffline() {
        start()
        crash("boom")
        standIn.server.stop()
        start()
        assertEquals(1, store.list()!!.size)

        // offline: no try; a fresh report stays, a week-old one is dropped
        val old = File(store, app.packageName + "_old.log").apply { writeText("old"); setLastModified(0) }
        // With no active network the stored reports are not sent.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        start()
        assertEquals(1, store.list()!!.size)
        assertTrue(!old.exists())
    }
}
