package standin

import com.norretia.look.playlet.app.CkMyApplication
import org.koin.core.context.stopKoin

/**
 * The app's Application for the tests (robolectric.properties): Robolectric makes one per test, while
 * Koin is JVM-wide, so each one first stops the Koin that the previous test's Application started.
 */
class TestApplication : CkMyApplication() {
    override fun onCreate() {
        stopKoin()
        super.onCreate()
    }
}
