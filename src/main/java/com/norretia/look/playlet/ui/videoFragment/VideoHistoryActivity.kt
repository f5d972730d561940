/*
 * Shows the user's playback history as a vertical list grouped by day, with a native ad slot above
 * it. initView sets up the list, the back button and pull-to-refresh, and starts the first ad
 * load. initData reads records through the DAO's queryByTime(50) on an IO thread and passes them
 * on the main thread to getHistoryData. getHistoryData puts them in buckets by formatted play date
 * and hands the buckets to the adapter. Ad callbacks show or hide the ad container and end a
 * running refresh, and destroying the screen posts a CloseHistoryActivityEvent.
 */
package com.norretia.look.playlet.ui.videoFragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.anythink.core.api.ATAdInfo
import com.anythink.publish.core.api.APExtraInfo
import com.talrevo.base.YSky
import com.talrevo.base.mode.LuckTypeId
import com.talrevo.base.mode.YBean
import com.talrevo.luck.ads.LuckSource
import com.talrevo.luck.listener.OnNativeAdCallBack
import com.norretia.look.playlet.R
import com.norretia.look.playlet.adapter.HomeVideoHistoryTimeAdapter
import com.norretia.look.playlet.app.CkMyApplication
import com.norretia.look.playlet.bean.hgBean.CloseHistoryActivityEvent
import com.norretia.look.playlet.bean.video.VideoHistoryItemBean
import com.norretia.look.playlet.db.VideoRecordHistoryBean
import com.norretia.look.playlet.ext.userIsVip
import com.norretia.look.playlet.ui.base.BaseActivity
import com.norretia.look.playlet.util.DateUtil
import com.norretia.look.playlet.util.StatusBarUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class VideoHistoryActivity : BaseActivity() {

    /**
     * Created with an empty list in initView and filled later by getHistoryData, so it stays null
     * until initView has run.
     */
    private var videoListAdapter: HomeVideoHistoryTimeAdapter? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_video_history
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_pro_top))
        StatusBarUtil.darkMode(this)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recy_history).layoutManager = linearLayoutManager
        videoListAdapter =
            HomeVideoHistoryTimeAdapter(this, ArrayList<VideoHistoryItemBean>())
        findViewById<RecyclerView>(R.id.recy_history).adapter = videoListAdapter
        requestAdvert()
        // Pulling to refresh only reloads the ad; the history list is not queried again.
        // finishRefresh(2000) closes the indicator after a 2000 ms delay unless an ad impression
        // or close ends it first.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
            requestAdvert()
            it.finishRefresh(2000)
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }


    /**
     * Loads a native ad into fl_ad_container only when YSky.getYIsShow() is true and the user is
     * not VIP; when getYIsShow() is false the container is hidden. For a VIP user the method
     * returns without touching the container.
     */
    fun requestAdvert() {
        if (YSky.getYIsShow()) {
            if (userIsVip()) {
                return
            }
            val iGuideApi = YSky.findXBeanByPositionId(YSky.decode(""))
            // iRuleFlats is null when no bean is found for the position id, and the builder still
            // receives that null.
            val iRuleFlats = iGuideApi?.let { YBean(LuckTypeId.NATIVE, it.luckId) }
            LuckSource.Builder(this, iRuleFlats)
                .setViewGroup(findViewById<FrameLayout>(R.id.fl_ad_container))
                .setAPNativeEventListener(object : OnNativeAdCallBack {
                    override fun onAdImpressed(
                        v: String?,
                        atAdInfo: ATAdInfo?,
                        apExtraInfo: APExtraInfo?
                    ) {
                        // The container is shown only once an impression is reported, and the
                        // refresh ends here, so the spinner does not wait out its 2000 ms delay.
                        findViewById<FrameLayout>(R.id.fl_ad_container).visibility =
                            View.VISIBLE
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
                    }

                    override fun onAdClicked(
                        v: String?,
                        atAdInfo: ATAdInfo?,
                        apExtraInfo: APExtraInfo?
                    ) {
                        Log.e("wey", " screen ad is onAdClicked")
                    }

                    override fun onAdClose(
                        v: String?,
                        atAdInfo: ATAdInfo?,
                        apExtraInfo: APExtraInfo?
                    ) {
                        Log.e("wey", " screen ad is onAdClose")
                        // Closing the ad collapses its container, so the list gets that space
                        // back.
                        findViewById<FrameLayout>(R.id.fl_ad_container).visibility = View.GONE
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
                    }

                    override fun onAdVideoStart(v: String?) {
                        Log.e("wey", " screen ad is onAdVideoStart")
                    }

                    override fun onAdVideoEnd(v: String?) {
                        Log.e("wey", " screen ad is onAdVideoEnd")
                    }

                    override fun onAdVideoProgress(v: String?, i: Int) {
                        Log.e("wey", " screen ad is onAdVideoProgress")
                    }
                })
                .builder()
                .load()
        } else {
            findViewById<FrameLayout>(R.id.fl_ad_container).visibility = View.GONE
        }
    }

    override fun initData() {
        queryHistory()
    }

    fun queryHistory() {
        // just(true) only starts the chain, so that the map body, the database read, runs on
        // Schedulers.io(). Results are observed on the main thread because getHistoryData changes
        // the adapter. The !! turns a missing database or DAO into a NullPointerException inside
        // the stream.
        Observable.just(true)
            .map {
                val findAllVideoRecordHistory =
                    (CkMyApplication.CONTEXT as CkMyApplication).db?.dao()?.queryByTime(50)!!
                return@map findAllVideoRecordHistory
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { value ->
                if (value != null) {
                    run {
                        for (videoRecordHistoryBean: VideoRecordHistoryBean in value) {
                            Log.d("yk", "queryAllHistory最近30天：" + videoRecordHistoryBean)
                        }
                        // Records keep the order the DAO returned them in, and that order decides
                        // the order of the groups.
                        getHistoryData(value)
                    }
                }
            }
    }

    // Groups the records by play date, one item per day
    fun getHistoryData(list: List<VideoRecordHistoryBean>) {
        var isIn = false
        var historyData: MutableList<VideoHistoryItemBean> = java.util.ArrayList()
        for (videoRecordHistoryBean in list) {
            var videoHistoryItemBean: VideoHistoryItemBean = VideoHistoryItemBean()
            // Groups are keyed by the string DateUtil builds from lastPlayTime with this pattern.
            // Records whose strings are equal share one group.
            var time = DateUtil.timeStamp2Date(videoRecordHistoryBean.lastPlayTime, "MM月dd日")
            videoHistoryItemBean.time = time
            Log.e("yk", "历史记录" + time)
            isIn = false
            // Linear scan of the groups built so far. A new group is made only when no key
            // matches, so at most one group can match. Example: records on days A, A, B give two
            // items, A with two records and B with one, in first-seen order.
            for (historyItemBean in historyData) {
                if (historyItemBean.time.equals(videoHistoryItemBean.time)) {
                    historyItemBean.videoRecordHistoryBeanList.add(videoRecordHistoryBean)
                    isIn = true
                }
            }
            if (!isIn) {
                // A new item gets a fresh list holding only this record. The item built for a
                // matched record is dropped.
                videoHistoryItemBean.videoRecordHistoryBeanList = ArrayList()
                videoHistoryItemBean.videoRecordHistoryBeanList.add(videoRecordHistoryBean)
                historyData.add(videoHistoryItemBean)
            }
        }
        // All groups are handed to the adapter in one call after every record has been sorted into
        // a bucket.
        videoListAdapter?.addData(historyData)
        Log.e("yk", "历史记录***********-----" + historyData)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posted on the default EventBus after super.onDestroy(), so subscribers elsewhere learn
        // that this screen has closed.
        var closeHistoryActivityEvent: CloseHistoryActivityEvent = CloseHistoryActivityEvent()
        EventBus.getDefault().post(closeHistoryActivityEvent)
    }

}
