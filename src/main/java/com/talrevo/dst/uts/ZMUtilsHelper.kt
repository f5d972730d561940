/*
 * Groups stateless helpers for storage directories, time and number formatting, Wi‑Fi status and
 * the timing of config requests. reqSwitch stamps "key_requset_switch" before it sends a config
 * request. isNotDay and isOutOneHour compare a saved timestamp with a start time and treat 0 as
 * never set. backCancle checks the class name of the top activity against a fixed set of
 * substrings.
 */
package com.talrevo.dst.uts

import android.app.ActivityManager
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Environment
import android.text.TextUtils

import com.talrevo.base.YSky
import com.talrevo.base.ybase.YBastApp
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.base.yuts.YMmkvUtils

import java.io.File
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Random

/**
 * 描述　: 工具类
 */
object ZMUtilsHelper {

    /**
     * 判断手机是否有外部存储
     */
    fun hasExternalStorage(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * 获取缓存路径
     */
    fun getCacheDir(context: Context): File {
        var cacheDir: File?
        if (hasExternalStorage()) {
            cacheDir = context.externalCacheDir
        } else {
            cacheDir = context.cacheDir
        }
        // Creates the directory and any missing parents when it is absent.
        if (!cacheDir!!.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    /**
     * Splits ms into days, hours, minutes and seconds by subtracting each larger unit. Zero units
     * are left out and leftover milliseconds are dropped. For example, 90061000 gives 1天1小时1分1秒,
     * and 500 gives an empty string.
     */
    fun formatTime(ms: Long): String {
        val ss = 1000
        val mi = ss * 60
        val hh = mi * 60
        val dd = hh * 24

        val day = ms / dd
        val hour = (ms - day * dd) / hh
        val minute = (ms - day * dd - hour * hh) / mi
        val second = (ms - day * dd - hour * hh - minute * mi) / ss


        val sb = StringBuffer()
        if (day > 0) {
            sb.append(day.toString() + "天")
        }
        if (hour > 0) {
            sb.append(hour.toString() + "小时")
        }
        if (minute > 0) {
            sb.append(minute.toString() + "分")
        }
        if (second > 0) {
            sb.append(second.toString() + "秒")
        }
        return sb.toString()
    }

    /**
     * Returns a value from min to max inclusive. For 3 and 5 the range is 3, so nextInt(3)+3 gives
     * 3, 4 or 5. When max is below min, the range becomes min, so 5 and 2 give 5 through 9.
     */
    fun randomNum(min: Int, max: Int): Int {
        val random = Random()
        var range = max - min + 1
        if (range <= 0)
            range = min
        return random.nextInt(range) + min
    }

    fun getDoubleNum(value: Double): String? {
        // Zero maps to null rather than "0.0". Other values keep one decimal, so 3.14159 becomes
        // "3.1".
        return if (value == 0.0) {
            null
        } else DecimalFormat("0.0").format(value)
    }

    /**
     * 返回当前的Wi-Fi信号强度
     */
    fun getWfStrength(context: Context): String {
        val wfRssi = getWfRssi(context)
        val strong = -50      //强
        val middle = -70      //较强
        val weak = -100        //较弱
        // The bands are [-50,0) for 强, [-70,-50) for 较强 and [-100,-70) for 较弱, and anything below
        // -100 is 弱. For example, -65 gives 较强, while 0 or a positive reading falls through to an
        // empty string.
        if (wfRssi >= strong && wfRssi < 0) {   //信号力度达到强
            return "强"
        } else if (wfRssi >= middle && wfRssi < strong) { ///信号力度达到较强
            return "较强"
        } else if (wfRssi >= weak && wfRssi < middle) {   //信号力度达到较弱
            return "较弱"
        } else if (wfRssi < weak) {  //信号力度达到弱
            return "弱"
        }
        return ""

    }


    /**
     * 获取当前Wi-Fi数据
     */
    fun getWfRssi(context: Context): Int {
        /**wifi信息类 */
        lateinit var mWifiInfo: WifiInfo
        val mWifiManager = context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        mWifiInfo = mWifiManager.connectionInfo
        return mWifiInfo.rssi
    }


    fun round(v: Double, scale: Int): Double {
        if (scale < 0) {
            throw IllegalArgumentException(
                "The scale must be a positive integer or zero"
            )
        }
        // Going through toString keeps the decimal text, so round(2.345, 2) sees exactly 2.345.
        // Dividing by 1 at that scale with HALF_UP gives 2.35.
        val b1 = BigDecimal(v.toString())
        val b2 = BigDecimal("1")
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toDouble()
    }

    /**
     * 根据时间戳获取时间
     */
    fun getTimeByTimeStamp(timeStamp: String?, type: String?): String {

        // type is a SimpleDateFormat pattern, and timeStamp must be decimal milliseconds. A null
        // or non-numeric value throws NumberFormatException.
        val sdr = SimpleDateFormat(type)
        val lcc = with(timeStamp) {
            java.lang.Long.valueOf(this)
        }
        val times = sdr.format(Date(lcc!!))
        return times
    }

    /**
     * 根据时间戳获取星期
     *
     * @param timeStamp
     * @return
     */
    fun getWeek(timeStamp: Long): String {
        var week = "周日"
        val cd = Calendar.getInstance()
        cd.time = Date(timeStamp)
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, in the default time zone.
        when (cd.get(Calendar.DAY_OF_WEEK)) {
            1 -> week = "周日"
            2 -> week = "周一"
            3 -> week = "周二"
            4 -> week = "周三"
            5 -> week = "周四"
            6 -> week = "周五"
            7 -> week = "周六"
        }
        return week
    }

    /**
     * 根据毫秒值转化为时间
     */
    fun convertMsToDate(ms: Long?): String {
        val dat = Date(ms!!)
        val gc = GregorianCalendar()
        gc.time = dat
        // Uses the device's default time zone, which decides the calendar-day comparison in
        // isNotDay.
        val format = SimpleDateFormat("yyyy-MM-dd")
        return format.format(gc.time)
    }

    /**
     * 判断文件是否存在
     */
    fun isPathExist(path: String): Boolean {
        val file = File(path)
        return file.exists()
    }

    /**
     * 获取私有目录
     */
    fun getInsideDir(context: Context): File {
        var cacheDir: File?
        cacheDir = context.filesDir
        if (!cacheDir!!.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    /**
     * 判断是否有可用wifi
     */
    fun isNetworkConnected(context: Context?): Boolean {
        var connected = false
        context?.let {
            val wifimanager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager// 获取wifi服务
            // Tells only whether the Wi‑Fi radio is on, not whether it is connected. A null
            // context leaves the result false.
            connected = wifimanager.isWifiEnabled// 返回true表示wifi可以用，但是不一定连接上了
        }

        return connected
    }

    fun reqSwitch() {
        // The timestamp is written before the request is sent, whereas the service writes it when
        // the request finishes.
        YMmkvUtils.set("key_requset_switch", System.currentTimeMillis())
        YSky.reqYFirstSerConfig(object : YOkCallBack() {
            override fun success() {
            }

            override fun finish() {
            }

            override fun error() {
            }

        }, false)
    }


    /**
     * Returns true when l and startTime fall on different calendar dates. For example, 23:59 and
     * 00:01 the next day give true even though they are two minutes apart.
     */
    fun isNotDay(l: Long, startTime: Long): Boolean {
        if (l == 0L) {
            return false
        } else {
            convertMsToDate(l)
            return !TextUtils.equals(
                convertMsToDate(l),
                convertMsToDate(startTime)
            )
        }
    }

    fun backCancle(): Boolean {
        val am = YBastApp.yApp.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        if (am.getRunningTasks(1) != null && am.getRunningTasks(1).size != 0) {
            val cn = am.getRunningTasks(1)[0].topActivity
            // Matching is by substring, so any class name containing ZMHome, including
            // ZMHomeReson, returns true.
            if (cn!!.className.contains("ZMWF") || cn.className.contains("ZMDP") || cn.className.contains("ZMIN") || cn.className.contains(
                    "ZMCP"
                ) || cn.className.contains("LiveWallpaperChange") || cn.className.contains("ZMHome") || cn.className.contains(
                    "ZMHomeReson"
                ) || cn.className.contains("ZMIURson")
            ) {
                return true
            }
        }
        return false
    }


    fun isOutOneHour(
        l: Long,
        startTime: Long
    ): Boolean {
        if (l == 0L) {
            return false
        }
        // One hour is 3,600,000 ms, and the comparison is strict, so a gap of exactly one hour
        // returns false.
        return startTime - l > 60L * 60 * 1000
    }

}
