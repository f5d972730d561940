package standin

import com.norretia.look.playlet.app.CkMyApplication
import com.norretia.look.playlet.ext.api
import com.norretia.look.playlet.util.ClickUtil
import org.koin.core.context.stopKoin

/**
 * The app's Application for the tests (robolectric.properties): Robolectric makes one per test, while
 * Koin is JVM-wide, so each one first stops the Koin that the previous test's Application started,
 * ClickUtil forgets the previous test's last click (each test's clock starts anew), and the splash's
 * WeChat API (`ext.api`) is let go, as it would start WeChat's answer from the previous test's Application.
 */
class TestApplication : CkMyApplication() {
    override fun onCreate() {
        stopKoin()
        ClickUtil::class.java.getDeclaredField("lastClick").run { isAccessible = true; setLong(null, -800) }
        api = null
        super.onCreate()
    }
}
