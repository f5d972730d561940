package com.norretia.look.playlet.util

object AppSizeUtils {
    /**
     * True when the remote version name is newer than the local one, compared number by number:
     * "1.0.10" is newer than "1.0.9", and a missing or non-numeric part counts as 0.
     */
    fun isUpdata(local: String, remote: String): Boolean {
        val l = local.split(".")
        val r = remote.split(".")
        for (i in 0 until maxOf(l.size, r.size)) {
            val a = l.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val b = r.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (a != b) return b > a
        }
        return false
    }
}
