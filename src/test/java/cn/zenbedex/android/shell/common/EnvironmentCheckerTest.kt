/*
 * Checks EnvironmentChecker's preconditions and the encoded text DeviceInfo builds. Both the
 * ContextHolder context and the shell key are static, so @After clears them; the first test relies
 * on both being unset at its start.
 */
package cn.zenbedex.android.shell.common

import android.content.pm.Signature
import android.os.Build
import app.context.ContextHolder
import cn.zenbedex.android.core.crypto.Digests
import cn.zenbedex.android.runtime.Config
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EnvironmentCheckerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun clear() {
        ContextHolder.setContext(null)
        Config.ShellConfig.key = null
    }

    @Test
    fun checkerNeedsAContextAndAKeyAndKnowsItsProcess() {
        val checker = EnvironmentChecker()
        // checkContext throws while no context is held, and still throws once a context is set but
        // the key is not.
        assertThrows(Exception::class.java) { checker.checkContext() }
        ContextHolder.setContext(app)
        assertThrows(Exception::class.java) { checker.checkContext() }
        Config.ShellConfig.key = "key"
        checker.checkContext()
        // A null process name and the bare package name both count; a name with the :other suffix
        // does not.
        assertTrue(checker.checkProcess(null))
        assertTrue(checker.checkProcess(app.packageName))
        assertFalse(checker.checkProcess(app.packageName + ":other"))
    }

    @Test
    fun deviceInfoDescribesTheDeviceAndTheNativeCallFallsBack() {
        // what a real device always gives and Robolectric leaves unset: a lib folder and a signing certificate
        app.applicationInfo.nativeLibraryDir = app.applicationInfo.dataDir + "/lib"
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("abcd"))
        // Decoding with the same key, 0x5a, gives back text that starts with the brand and
        // contains the model, the fingerprint and the digest of the certificate bytes ab cd.
        val info = DeviceInfo.xorDecode(DeviceInfo.getDeviceInfo(app, 0x5a), 0x5a)
        assertTrue(info.startsWith(Build.BRAND))
        listOf(Build.MODEL, Build.FINGERPRINT, Digests.digest(byteArrayOf(0xab.toByte(), 0xcd.toByte())))
            .forEach { assertTrue(it, info.contains(it)) }
        // Under Robolectric the native call falls back to null.
        assertNull(HelperJNI.invoke(1, "key"))
    }
}
