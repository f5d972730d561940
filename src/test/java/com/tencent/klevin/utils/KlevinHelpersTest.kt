/*
 * Exercises the Klevin file and zip helpers on files created in a temporary folder, along with
 * TrackRecordStore after KlevinManager.init. The zip builder writes each entry's name as that
 * entry's content, so the unpacked text can be checked against the name. The file test runs in
 * order: write, read, measure, unzip with replacement, a rejected entry, then delete. The store
 * test saves the same app twice and polls until each save can be read back.
 */
package com.tencent.klevin.utils

import com.tencent.klevin.KlevinConfig
import com.tencent.klevin.KlevinManager
import com.tencent.klevin.ads.bean.AdInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.awaitMain
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class KlevinHelpersTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Writes each entry with its own name as its bytes.
     */
    private fun zip(file: File, vararg entries: String) = file.also {
        ZipOutputStream(it.outputStream()).use { out ->
            entries.forEach { name -> out.putNextEntry(ZipEntry(name)); out.write(name.toByteArray()) }
        }
    }

    @Test
    fun fileAndZipHelpersWorkOnFilesMadeHere() {
        val dir = tmp.newFolder()
        val file = File(dir, "a/b/c.txt")
        assertTrue(FileUtils.writeBytes("one\r\ntwo".toByteArray(), file, false))
        assertTrue(FileUtils.writeBytes("!".toByteArray(), file, true))
        // Lines are read back joined by "\n", so the CRLF becomes LF and a newline ends the text.
        assertEquals("one\ntwo!\n", FileUtils.readFileAsString(file))
        // Measures the bytes on disk: "one\r\ntwo" (8 bytes) plus "!" is 9.
        assertEquals(9L, FileUtils.getFolderSize(dir))
        // Counts the one file found below "a" in nested folders.
        assertEquals(1, FileUtils.getFileCount(File(dir, "a")))

        val out = File(dir, "out")
        assertTrue(FileUtils.createFile(File(out, "old.txt")))
        ZipUtils.unzipReplacing(zip(File(dir, "t.zip"), "res/", "res/x.txt", "y.txt").path, out.path, true)
        // Replacing mode removed old.txt, so only the zip's contents remain.
        assertEquals(listOf("res", "y.txt"), out.list()!!.sorted())
        assertEquals("res/x.txt", File(out, "res/x.txt").readText())

        val evil = zip(File(dir, "evil.zip"), "z.txt", "../evil.txt")
        // The entry climbing out with "../" must fail with IOException.
        assertTrue(runCatching { ZipUtils.unzip(evil.path, out.path) }.exceptionOrNull() is IOException)
        assertFalse(File(dir, "evil.txt").exists())
        // The entry listed before the failing one has already been written.
        assertTrue(File(out, "z.txt").exists())

        assertTrue(FileUtils.deleteFileByPath(out.path))
        assertTrue(FileUtils.deleteFile(dir))
        assertFalse(dir.exists())
    }

    @Test
    fun trackRecordStoreKeepsOneRecordPerAppWithItsLatestReportUrls() {
        // Initialization must come before the store is used.
        KlevinManager.init(RuntimeEnvironment.getApplication(), KlevinConfig("30008", null), object : KlevinManager.InitializationListener {
            override fun onSuccess() {}
            override fun onError(code: Int, message: String) {}
        })
        val first = AdInfo(31, true)
        // The count is taken first because records from earlier runs may already exist.
        val count = TrackRecordStore.getRecordCount()
        TrackRecordStore.saveTrackInfo(first)
        // The store is polled until the saved record can be read.
        awaitMain { TrackRecordStore.findRecord(first.appPackageName) != null }
        assertEquals(first.install_track_urls.toList(), TrackRecordStore.loadTrackUrls(first.appPackageName))

        val again = AdInfo(31, false)
        TrackRecordStore.saveTrackInfo(again)
        awaitMain { TrackRecordStore.loadTrackUrls(again.appPackageName) == again.install_track_urls.toList() }
        // A second save for the same app replaces its URLs and adds no record.
        assertEquals(count + 1, TrackRecordStore.getRecordCount())
        // An unknown package gives an empty list, not null.
        assertEquals(emptyList<String>(), TrackRecordStore.loadTrackUrls("no.such.app"))
    }
}
