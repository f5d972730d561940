package standin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.blankj.utilcode.util.SPUtils
import com.bytedance.sdk.dp.impl.DPSdkInstance
import com.bytedance.sdk.dp.sdk_init.DPSdkImpl
import com.norretia.look.playlet.bean.base.WmResultData
import com.norretia.look.playlet.repository.WmSplashRepository
import com.norretia.look.playlet.util.MmkvUtil
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Starts the stand-in server on a free port for one test and points the app's base URL at it; the
 * drama SDK starts anew, and the activities that the test opens are closed after it, so none of them
 * stays subscribed to the next test's events.
 */
class StandInRule : ExternalResource() {
    lateinit var server: StandInServer
    private val opened = mutableListOf<ActivityController<*>>()
    /** The folder GET /files/ serves: a copy of the server's own files, which a test may add to. */
    val files: Path = Files.createTempDirectory("files").also { dir ->
        Files.list(StandInServer.DATA.resolve("files")).use { all -> all.forEach { Files.copy(it, dir.resolve(it.fileName)) } }
    }

    override fun before() {
        server = StandInServer.start(0, files)
        System.setProperty("app.base.url", server.baseUrl())
        SPUtils.getInstance().clear(true) // utilcode keeps the first test's store for the whole run
        // the drama SDK keeps its start in statics: forget the last test's, so it starts with this test's Application
        (DPSdkInstance::class.java.getDeclaredField("initDone").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
        DPSdkImpl::class.java.getDeclaredField("initDone").apply { isAccessible = true }.setBoolean(DPSdkImpl.getInstance(), false)
    }

    /** Opens the activity as the system does (created, started, resumed); it is closed after the test. */
    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }

    /** Opens the next activity of this type that the app starts, once it has started it. */
    fun <T : Activity> next(type: Class<T>): ActivityController<T> {
        var intent: Intent? = null
        awaitMain { intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.component?.className == type.name }; intent != null }
        return open(type, intent)
    }

    /** Logs in with the WeChat account of the code through the app's backend and stores the token, as the splash does. */
    fun login(code: String = "wx-a") = MmkvUtil.set("token", (runBlocking {
        GlobalContext.get().get<WmSplashRepository>().loginByWechat(mapOf("code" to code))
    } as WmResultData.Success).data.token!!)

    override fun after() {
        opened.asReversed().forEach { it.close() }
        server.stop()
        System.clearProperty("app.base.url")
    }
}

/**
 * Runs the main looper, a frame of the clock at a time, until the condition holds; the requests
 * answer from other threads.
 */
fun awaitMain(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}
