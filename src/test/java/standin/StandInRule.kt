package standin

import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files
import java.nio.file.Path

/** Starts the stand-in server on a free port for one test and points the app's base URL at it. */
class StandInRule : ExternalResource() {
    lateinit var server: StandInServer
    /** The folder GET /files/ serves: a copy of the server's own files, which a test may add to. */
    val files: Path = Files.createTempDirectory("files").also { dir ->
        Files.list(StandInServer.DATA.resolve("files")).use { all -> all.forEach { Files.copy(it, dir.resolve(it.fileName)) } }
    }

    override fun before() {
        server = StandInServer.start(0, files)
        System.setProperty("app.base.url", server.baseUrl())
        SPUtils.getInstance().clear(true) // utilcode keeps the first test's store for the whole run
    }

    override fun after() {
        server.stop()
        System.clearProperty("app.base.url")
    }
}

/** Runs the main looper until the condition holds; the requests answer from other threads. */
fun awaitMain(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}
