/*
 * Checks that InstallUtils downloads, relayed through UpdateCallbackAdapter to an UpdateListener,
 * report start then finish for a file the StandInRule server serves, and start then error for one
 * it lacks. download() points each request at the rule's server, records every listener call in
 * order and waits on the main thread for the outcome.
 */
package app.update

import org.robolectric.RuntimeEnvironment
import app.update.download.UpdateCallbackAdapter
import app.update.download.UpdateListener
import com.maning.updatelibrary.InstallUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.awaitMain
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateCallbackAdapterTest {
    @get:Rule
    val standIn = StandInRule()

    private fun download(name: String, to: File): List<String> {
        val seen = mutableListOf<String>()
        InstallUtils.with(RuntimeEnvironment.getApplication()).setApkUrl(standIn.server.baseUrl() + "files/" + name)
            .setApkPath(to.path).setCallBack(UpdateCallbackAdapter(object : UpdateListener {
                override fun error() { seen += "error" }
                override fun finish() { seen += "finish" }
                override fun start() { seen += "start" }
            })).startDownload()
        // The wait ends at two entries because a download reports start and then either finish or
        // error.
        awaitMain { seen.size == 2 }
        return seen
    }

    @Test
    fun downloadReportsStartThenFinishAndAMissingFileAnError() {
        standIn.files.resolve("update.apk").toFile().writeText("apk bytes")
        val target = File.createTempFile("update", ".apk")
        assertEquals(listOf("start", "finish"), download("update.apk", target))
        assertEquals("apk bytes", target.readText())

        val missing = File(target.parentFile, "missing.apk")
        assertEquals(listOf("start", "error"), download("missing.apk", missing))
        // A failed download must leave no file at the target path.
        assertFalse(missing.exists())
    }
}
