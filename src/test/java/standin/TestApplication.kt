package standin

import com.norretia.look.playlet.app.CkMyApplication
import com.norretia.look.playlet.util.ClickUtil
import org.koin.core.context.stopKoin

/**
 * The app's Application for the tests (robolectric.properties): Robolectric makes one per test, while
 * Koin is JVM-wide, so each one first stops the Koin that the previous test's Application started,
 * and ClickUtil forgets the previous test's last click (each test's clock starts anew).
 */
class TestApplication : CkMyApplication() {
    override fun onCreate() {
        stopKoin()
        ClickUtil::class.java.getDeclaredField("lastClick").run { isAccessible = true; setLong(null, -800) }
        super.onCreate()
    }
}
