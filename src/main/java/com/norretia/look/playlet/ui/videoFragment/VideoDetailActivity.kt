/*
 * Hosts a short-drama player screen: it reads the drama passed in the intent, loads or creates its
 * watch-history record on a background thread, and only then builds the SDK drama widget and
 * places its fragment in the layout. The widget's listener blocks episodes past the free range
 * that the history record does not list, and its ad hook opens an unlock dialog that leads to a
 * rewarded ad or an Alipay membership purchase. Ad rewards, first-time episode completions and
 * float-animation repeats each set REWARD_TYPE before calling the view model, and the one data
 * observer branches on that field to pick the dialog, animation or event that follows. Counters
 * kept in SPUtils pace extra prompts and the reward animation across sessions.
 */
package com.norretia.look.playlet.ui.videoFragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieAnimationView
import com.alipay.sdk.app.PayTask
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.publish.core.api.APExtraInfo
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPWidget
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.talrevo.base.YSky
import com.talrevo.base.mode.LuckTypeId
import com.talrevo.base.mode.YBean
import com.talrevo.luck.ads.LuckSource
import com.talrevo.luck.listener.OnRewordAdCallBack
import com.hyy.highlightpro.HighlightPro
import com.hyy.highlightpro.parameter.Constraints
import com.hyy.highlightpro.parameter.HighlightParameter
import com.hyy.highlightpro.shape.CircleShape
import com.norretia.look.playlet.R
import com.norretia.look.playlet.app.CkMyApplication
import com.norretia.look.playlet.bean.AdAlertMessageEvent
import com.norretia.look.playlet.bean.JumpPlayIndexEvent
import com.norretia.look.playlet.bean.PayResult
import com.norretia.look.playlet.bean.RefreshUserEvent
import com.norretia.look.playlet.bean.hgBean.DoneTaskBean
import com.norretia.look.playlet.bean.hgBean.UpdateMoneyMessageEvent
import com.norretia.look.playlet.bean.video.RefreshHomeVipEvent
import com.norretia.look.playlet.bean.video.VideoDetailIndexBean
import com.norretia.look.playlet.bean.video.VideoGatherBean
import com.norretia.look.playlet.db.VideoRecordHistoryBean
import com.norretia.look.playlet.ext.alertTitleSpan
import com.norretia.look.playlet.ext.canelTimer
import com.norretia.look.playlet.ext.doubleCount
import com.norretia.look.playlet.ext.getMoneyDouble
import com.norretia.look.playlet.ext.getUnlockSize
import com.norretia.look.playlet.ext.insertVideoData
import com.norretia.look.playlet.ext.showAdvertisement
import com.norretia.look.playlet.ext.showDoubleGetDialog
import com.norretia.look.playlet.ext.showXV
import com.norretia.look.playlet.ext.stringFormat
import com.norretia.look.playlet.ext.updateVideoCompleteIndex
import com.norretia.look.playlet.ext.updateVideoCurrent
import com.norretia.look.playlet.ext.updateVideoUnlockIndex
import com.norretia.look.playlet.ext.userIsVip
import com.norretia.look.playlet.ui.base.BaseVMActivity
import com.norretia.look.playlet.util.AnimUtil
import com.norretia.look.playlet.util.ClickUtil
import com.norretia.look.playlet.util.VideoGatherUtils
import com.norretia.look.playlet.view.VideoEntertainmentFloatView
import com.norretia.look.playlet.vm.MainViewModel
import com.norretia.look.playlet.widget.ImageCommonDialog
import com.norretia.look.playlet.widget.UnlockIndexDialog
import com.norretia.look.playlet.widget.VideoGatherDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Subscribes to EventBus in initView and unregisters in onDestroy. The mutable fields below carry
 * state between SDK callbacks, view-model observers and dialogs, which all run on the main thread;
 * only the history lookup and the Alipay call run elsewhere.
 */
class VideoDetailActivity :
    BaseVMActivity<MainViewModel>() {
    /**
     * Default SPUtils store; the class init block reads it while the activity is being
     * constructed, so this lazy value is created at that point.
     */
    private val sp by lazy { SPUtils.getInstance() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display from dimming while episodes play; the flag applies to this window
        // only.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_video_detail
    }

    /**
     * Created only in initWidget and only when drama is non-null. lockIndexStr, the completion
     * handler and the episode picker dereference it directly, so they must run only after init().
     */
    var dpWidget: IDPWidget? = null
    /**
     * The callback the SDK hands to showAdIfNeeded, kept here so the reward dialog's close handler
     * can call onDramaRewardArrived on it.
     */
    var videoCallback: IDPDramaListener.Callback? = null
    /**
     * Read from the intent extra key_drama; stays null when the extra is missing or of another
     * type, and then no widget is ever created.
     */
    var drama: DPDrama? = null
    override fun initVM(): MainViewModel = getViewModel()

    /**
     * Wires view-model LiveData to the UI. The data observer cannot tell which request produced
     * its value, so the branch taken is decided by whatever REWARD_TYPE holds when the reply
     * arrives.
     */
    override fun startObserve() {
        mViewModel.userAccountBeanData.observe(this) {
            // Caches the balance so the next money animation can count up from it.
            currentCoin = it.coin
            var view = findViewById<VideoEntertainmentFloatView>(R.id.custom_entertainment_view)
            view.setEnvelopGoldAmount(currentCoin)
        }
        mViewModel.data.observe(this) {
            Log.e("wey", "doneTaskBean: ${Gson().toJson(it)}")
            // 1111 is set by completeAdvert after an unlock ad reward; the award is added to the
            // running total in the reward dialog.
            if (REWARD_TYPE == "1111") {
                var sDoubleCount = it.awardCoin.toString()
                showGetMoneyDialog(sDoubleCount, it)
            } else if (REWARD_TYPE == "1011") {
                EventBus.getDefault().post(UpdateMoneyMessageEvent())
                completeVideoPlayXv()

            } else if (REWARD_TYPE == "1113") {
                playComleteWatchVideoGetMoneyAnimation(it)
                EventBus.getDefault().post(RefreshUserEvent())
            } else if (REWARD_TYPE == "1014" || REWARD_TYPE == "1115") {
                showDoubleGetDialog(this@VideoDetailActivity, it.awardCoin, true, action = { showAdert() }, dismissAction = {
                    var view = findViewById<LottieAnimationView>(R.id.lottie_watch_reward)
                    var view1 = findViewById<LottieAnimationView>(R.id.lottie_watch_video)
                    view.visibility = View.GONE
                    view1.visibility = View.VISIBLE
                    view1.resumeAnimation()
                    mViewModel.getUserAccount()
                }
                )
            } else {
                EventBus.getDefault().post(UpdateMoneyMessageEvent())
            }
        }
        mViewModel.payMessageData.observe(this) {

            // payData is handed to the Alipay SDK on a worker thread; the outcome comes back
            // through mHandler.
            aliayPay(it.payData)
            dismissProgressDialog()
        }
        mViewModel.errorMessageBean.observe(this) {
            ToastUtils.showShort(it)
        }
        mViewModel.payErrorMessageBean.observe(this) {
            ToastUtils.showShort(it)
            dismissProgressDialog()
        }
    }

    /**
     * Makes init() run its body at most once per activity instance.
     */
    private var isInited = false
    /**
     * Order matters: drama must be read before queryHistory, because the lookup uses drama's id
     * and its callback builds the widget from drama. The float listener registered here turns
     * every repeat of the watch animation into a 1113 task request.
     */
    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarColor(R.color.color000000).statusBarDarkFont(false).init();
        EventBus.getDefault().register(this)
        // The as? cast leaves drama null for a missing or mismatched extra.
        drama = intent.getSerializableExtra("key_drama") as? DPDrama
        queryHistory()
        var view = findViewById<LottieAnimationView>(R.id.lottie_watch_video)
        startFloatRedLottie()
        // Fires on each repeat of the looping watch animation, so 1113 requests are paced by the
        // animation's loop length and stop whenever it is paused.
        setFloatListener() {
            Log.e("wey", "111111111")
            REWARD_TYPE = "1113"
            mViewModel.doTask("1113",1)
        }
        var textView = findViewById<TextView>(R.id.tv_lottie_watch_video_times)
        var content = view.context.resources.getString(R.string.red_rotation_times)
        // Shows the saved watch count; a count of exactly 3 swaps in the reward animation until
        // the user taps it.
        textView.text = content.stringFormat(getRewardCount.toString())
        if (getRewardCount == 3) {
            startRewardAnimation()
        }
    }

    /**
     * Requests the balance and wires the episode picker, whose pages and entries are rebuilt on
     * every tap from drama.current and the widget's current index.
     */
    override fun initData() {
        mViewModel.getUserAccount()
        var view = findViewById<LinearLayout>(R.id.video_detail_view)
        view.setOnClickListener {
            // drama!! assumes the intent supplied a drama, and the page data needs dpWidget, which
            // exists only after init().
            initVideoDialogTitleViewData(drama!!)
            var dialog = VideoGatherDialog.newInstance(
                this@VideoDetailActivity, "${drama?.title}·共${drama?.total}集", videoTitleDataList as ArrayList<VideoGatherBean>, videoContentDataList as ArrayList<VideoDetailIndexBean>
            )
            // Switching a tab rebuilds only that page's entries; the playing mark still follows
            // the widget's current index.
            dialog.setTitleSelectListener(object : VideoGatherDialog.OnTitleSelectListener {
                override fun select(position: Int) {
                    if (dpWidget != null) {
                        videoContentDataList = setVideoDialogContentData(
                            drama!!, dpWidget!!.currentDramaIndex, videoTitleDataList[position]
                        )
                        dialog.updateContentData(videoContentDataList as MutableList<VideoDetailIndexBean>)
                    }
                }
            })
        }
        findViewById<LottieAnimationView>(R.id.lottie_watch_video).addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                Log.e("wey", "lottie is finished")
            }

            override fun onAnimationRepeat(animation: Animator) {
                super.onAnimationRepeat(animation)

            }
        })
    }

    /**
     * Called only from queryHistory's main-thread callback, and only when DPSdk reports successful
     * init; no other call in this class runs it.
     */
    private fun init() {
        if (isInited) {
            return
        }
        if (drama != null) {
            findViewById<LinearLayout>(R.id.video_detail_view).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_video_name).text = drama?.title
            // By now queryHistory has replaced drama.current with the stored position when a
            // history row existed.
            findViewById<TextView>(R.id.tv_video_index).text = resources.getString(R.string.video_detail_playindex).stringFormat(drama?.current.toString())
            findViewById<TextView>(R.id.tv_video_total).text = drama?.title + "·共" + drama?.total + "集"
        }

        initWidget()
        dpWidget?.let {
            // The widget's fragment fills flVideo; replace drops any fragment already in that
            // container.
            supportFragmentManager.beginTransaction().replace(R.id.flVideo, it.fragment).commit()
            // Posting waits for layout so the highlight can measure the watch animation view. The
            // guide shows only when the stored step is 2, and showing it stores 3, so it appears
            // once.
            findViewById<LottieAnimationView>(R.id.lottie_watch_video).post {
                if (sp.getInt("show_guide_TEMP") == 2) {
                    showHighLight()
                }
            }
        }
        isInited = true
    }

    private fun showHighLight() {
        HighlightPro.with(this)
            .setHighlightParameter {
                HighlightParameter.Builder().setHighlightViewId(R.id.lottie_watch_video).setTipsViewId(R.layout.hight_light_step_two)
                    .setHighlightShape(CircleShape(30f))
                    .setConstraints(Constraints.StartToStartOfHighlight + Constraints.BottomToTopOfHighlight)
                    .setTipViewDisplayAnimation(AnimUtil.getScaleAnimation()).build()
            }.setOnViewClickCallback { }.setOnShowCallback {
                sp.put("show_guide_TEMP", 3)
            }.interceptBackPressed(true).show()
    }

    /**
     * Watch-history row for this drama, null until queryHistory completes. Its unlockedIndex and
     * watchedIndex string collections decide blocking, the picker's unlock marks and first-time
     * completion rewards.
     */
    private var videohistoryBean: VideoRecordHistoryBean? = null
    private var mHasUnlockIndex: List<String> = mutableListOf()
    private val TAG = "VideoDetailActivity"
    /**
     * Builds the SDK drama widget with a listener that drives page changes, the float animation's
     * play state, completion rewards, episode blocking and the unlock ad flow.
     */
    private fun initWidget() {
        if (drama != null) {
            dpWidget = DPSdk.factory().createDramaDetail(DPWidgetDramaDetailParams.obtain().drama(drama).listener(object : IDPDramaListener() {
                override fun onDPSeekTo(position: Int, time: Long) {
                    super.onDPSeekTo(position, time)
                    Log.d(TAG, "onDPSeekTo:")
                }

                override fun onDPPageChange(position: Int, map: Map<String, Any>?) {
                    super.onDPPageChange(position, map)
                    Log.d(TAG, "onDPPageChange: isUnlock            ${isUnlock}")
                    val current = map?.get("index") as Int
                    // True only when a history record exists and its unlocked list lacks this
                    // episode; with a null record the comparison is null == false, which is false.
                    var needShowDialog = (videohistoryBean?.unlockedIndex?.contains(current.toString())) == false
                    if (needShowDialog && !userIsVip()) {
                        // Non-VIP users landing on a locked episode have playback paused before
                        // the unlock flow runs.
                        dpWidget?.fragment?.onPause()
                    }
                    // isUnlock is false only right after a jump to an episode shown as locked, so
                    // that one page change skips saving the position and label; it is set back to
                    // true for the next change.
                    if (isUnlock) {
                        updateVideoCurrent(videohistoryBean, current)
                        updateCurrentPlayindex(current)
                    }
                    isUnlock = true
                    Log.d(TAG, "onDPPageChange:${map?.toString()}")
                }

                override fun onDPVideoPlay(map: MutableMap<String, Any>?) {
                    super.onDPVideoPlay(map)
                    Log.d(TAG, "onDPVideoPlay:${map?.toString()}")
                    val index = map?.get("index") as? Int
                    // Remembers the episode that started playing and restarts the float animation
                    // along with playback.
                    index?.let { lastIndex = it }
                    resumeFloatRedLottie()
                }

                override fun onDPVideoPause(map: Map<String, Any>?) {
                    super.onDPVideoPause(map)
                    Log.d(TAG, "onDPVideoPause:${map?.toString()}")
                    // Pausing the video pauses the float animation, which also stops its repeat
                    // callback and the reward requests it sends.
                    stopFloatRedLottie()

                }

                override fun onDPVideoContinue(map: MutableMap<String, Any>?) {
                    super.onDPVideoContinue(map)
                    Log.d(TAG, "onDPVideoContinue:${map?.toString()}")
                    resumeFloatRedLottie()
                }

                override fun onDPVideoCompletion(map: Map<String, Any>?) {
                    super.onDPVideoCompletion(map)
                    Log.d(TAG, "onDPVideoCompletion:${map?.toString()}")
                    // Uses the widget's current index rather than the map; completeVideo rewards
                    // each episode only once.
                    completeVideo(dpWidget!!.currentDramaIndex)
                }

                override fun onDPVideoOver(map: Map<String, Any>?) {
                    super.onDPVideoOver(map)
                    Log.d(TAG, "onDPVideoOver:${map?.toString()}")
                }

                override fun onDPClose() {
                    super.onDPClose()
                    Log.d(TAG, "onDPClose")
                }

                override fun onDPRequestStart(p0: MutableMap<String, Any>?) {
                    super.onDPRequestStart(p0)
                    Log.d(TAG, "onDPRequestStart:${p0?.toString()}")
                }

                override fun onDPRequestFail(p0: Int, p1: String?, p2: MutableMap<String, Any>?) {
                    super.onDPRequestFail(p0, p1, p2)
                    Log.d(TAG, "onDPRequestFail:${p2?.toString()}")
                }

                override fun onDPRequestSuccess(p0: MutableList<MutableMap<String, Any>>?) {
                    super.onDPRequestSuccess(p0)
                    p0?.forEach {
                        Log.d(TAG, "onDPRequestSuccess:$it")
                    }
                }

                // Blocks only non-VIP users on episodes past the free range whose number is not in
                // the unlocked list. Example: if getUnlockSize() returns 5, episode 5 plays and
                // episode 6 is blocked unless "6" is listed. A null history record makes the check
                // false, so nothing is blocked before the lookup finishes.
                override fun isNeedBlock(drama: DPDrama?, index: Int, reason: MutableMap<String, Any>?): Boolean {
                    if (userIsVip()) {
                        return false
                    }
                    if (index > getUnlockSize()) {
                        if (videohistoryBean?.unlockedIndex?.contains(index.toString())?.not() == true) {
                            return true
                        } else {
                            return false
                        }

                    }
                    return false
                }

                // Stores the SDK callback for the later reward report and opens the unlock dialog
                // through watchAdvert.
                override fun showAdIfNeeded(drama: DPDrama?, callback: IDPDramaListener.Callback?, map: MutableMap<String, Any>?) {
                    super.showAdIfNeeded(drama, callback, map)
                    videoCallback = callback
                    watchAdvert()
                }
            }))
        }
    }

    /**
     * eCPM of the last rewarded unlock ad, as text; completeAdvertTask reuses it when the first
     * reward dialog of a series opens.
     */
    var ecpmprice = ""
    /**
     * Looks the drama up by id in the app database on the io scheduler and continues on the main
     * thread. A missing row comes back as false and a new record is made through insertVideoData;
     * an existing row overwrites drama.current so playback resumes at the saved episode. Either
     * way init() runs next if the SDK reports success.
     */
    fun queryHistory() {
        Observable.just(true).map {
            // A null anywhere in the chain, including a missing database or dao, also yields
            // false.
            var bean = (CkMyApplication.CONTEXT as CkMyApplication).db?.dao()?.queryById(drama?.id.toString()) ?: false
            bean
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it.equals(false)) {
                videohistoryBean = insertVideoData(drama)
            } else {
                // Must happen before init(), which hands drama to the widget and shows
                // drama.current.
                drama?.current = (it as VideoRecordHistoryBean).current
                videohistoryBean = it as VideoRecordHistoryBean
            }
            if (DPSdk.isInitSuccess()) {
                init()
            }
            Log.d("yk", "queryHistory：$videohistoryBean")
        }
    }

    // 弹框使用
    var videoTitleDataList: List<VideoGatherBean> = mutableListOf()
    var videoContentDataList: List<VideoDetailIndexBean> = mutableListOf()
    private var lastIndex: Int = 1
    /**
     * Episodes per picker tab; setVideoDialogContentData uses it to find a tab's first episode.
     */
    val pageSize = 30
    /**
     * First-time completions between showXV prompts; see completeVideoPlayXv.
     */
    val watchVideoXVCount = 10
    /**
     * Set false by a jump to an episode shown as locked and consumed by the next onDPPageChange.
     */
    var isUnlock = true
    // 初始化选集弹框数据
    private fun initVideoDialogTitleViewData(drama: DPDrama) {

        // Splits 1..total into pages of pageSize and marks the page holding drama.current as
        // selected; the content list is then filled for the page holding the widget's current
        // index, which need not be the same page.
        videoTitleDataList = VideoGatherUtils.splitTotalIndex(drama.current, drama.total, pageSize)
        videoTitleDataList.forEachIndexed { index, it ->
            it.isSelect = false
            if (drama.current >= it.minIndex && drama.current <= it.maxIndex) {
                it.isSelect = true
            }
        }
        // If no page contains the current index, videoContentDataList keeps its previous value.
        videoTitleDataList.forEachIndexed { index, it ->
            if (dpWidget!!.currentDramaIndex in it.minIndex..it.maxIndex) {
                videoContentDataList = setVideoDialogContentData(
                    drama, dpWidget!!.currentDramaIndex, videoTitleDataList[index]
                )
            }
        }
    }

    /**
     * Builds one entry per episode from the page's first episode, (index - 1) * pageSize + 1, up
     * to its maxIndex, marking the entry equal to it as playing and those in the unlocked list as
     * unlocked. Example: page index 2 with pageSize 30 and maxIndex 60 gives episodes 31 through
     * 60. A null history record leaves every entry locked.
     */
    fun setVideoDialogContentData(
        drama: DPDrama, it: Int, bean: VideoGatherBean
    ): List<VideoDetailIndexBean> {
        var videoDetailIndexData = mutableListOf<VideoDetailIndexBean>()
        for (index in (bean.index - 1) * pageSize + 1..bean.maxIndex) {
            var indexBean = VideoDetailIndexBean()
            indexBean.setTitle(drama.title)
            indexBean.setCoverImage(drama.coverImage)
            indexBean.setCurrent(index)
            indexBean.setPlay(index == it)
            indexBean.setUnlock(videohistoryBean?.unlockedIndex?.contains(index.toString()) == true)
            videoDetailIndexData.add(indexBean)
        }
        return videoDetailIndexData
    }

    // 弹框使用  end


    //完成视频广告回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AdAlertMessageEvent) {
        // Reached both through EventBus and by direct calls from the unlock dialogs. watch true
        // loads a rewarded ad when YSky.getYIsShow() is true and otherwise does nothing; watch
        // false closes the screen, so declining to unlock ends playback.
        if (event.watch) {
            if (YSky.getYIsShow()) {
                LuckSource.Builder(
                    this@VideoDetailActivity, YSky.findXBeanByPositionId(YSky.decode(""))?.let {
                        YBean(LuckTypeId.REWARD, it.luckId)
                    }).setAPRewordEventListener(object : OnRewordAdCallBack {
                    override fun onReward(placementId: String?, adInfo: ATAdInfo?, extraInfo: APExtraInfo?) {
                        Log.e("yk", "videodetail  onReward")
                        // The unlock is recorded only when adInfo is present: the current episode
                        // is added to the unlocked list, saved as the position, shown in the
                        // label, and its eCPM starts the 1111 reward request.
                        if (adInfo != null) {
                            Log.d("yk", "price" + adInfo.ecpm)
                            dpWidget?.let {
                                updateVideoUnlockIndex(videohistoryBean, it.currentDramaIndex)
                                updateVideoCurrent(videohistoryBean, it.currentDramaIndex)
                                updateCurrentPlayindex(it.currentDramaIndex)
                                completeAdvert(adInfo.ecpm.toString())
                            }
                        }
                    }

                    override fun onRewardedVideoAdClosed(placementId: String?, adInfo: ATAdInfo?, extraInfo: APExtraInfo?) {
                        Log.e("yk", "videodetail  onRewardedVideoAdClosed")

                    }

                    override fun onRewardedVideoAdPlayClicked(placementId: String?, adInfo: ATAdInfo?, extraInfo: APExtraInfo?) {
                        Log.e("yk", "videodetail  onRewardedVideoAdPlayClicked")
                    }

                    override fun onRewardedVideoAdPlayEnd(placementId: String?, adInfo: ATAdInfo?, extraInfo: APExtraInfo?) {
                        Log.e("yk", "videodetail  onRewardedVideoAdPlayEnd")
                    }

                    override fun onRewardedVideoAdPlayFailed(placementId: String?, error: AdError?, adInfo: ATAdInfo?, extraInfo: APExtraInfo?) {
                        Log.d("yk", "videodetail onError")
                        ToastUtils.showShort(getString(R.string.please_watch_later))
                        // A failed ad closes the screen after the toast.
                        finish()
                    }

                    override fun onRewardedVideoAdPlayStart(placementId: String?, adInfo: ATAdInfo?, extraInfo: APExtraInfo?) {
                        Log.d("yk", "videodetail onRewardedVideoAdPlayStart")
                        canelTimer()
                    }
                }).builder().load()
            }
        } else {
            finish()
        }
    }

    /**
     * Reward code of the request most recently sent, read by the data observer in startObserve.
     * The codes set in this class are 1111, 1012, 1011, 1113, 1014 and 1115.
     */
    var REWARD_TYPE = ""
    fun completeAdvert(price: String) {
        ecpmprice = price
        REWARD_TYPE = "1111"
        var bean = HashMap<String, Any>()
        bean["rewardType"] = "1111"
        bean["checkApp"] = 1
        bean["ecpm"] = price.toDouble() * 100
        mViewModel.getHomeAlert(bean)
    }

    /**
     * Same request with code 1012; its reply only triggers a balance-refresh event. It runs once
     * per reward-dialog series, when doubleCount is 0.
     */
    fun completeAdvertTask(price: String) {
        REWARD_TYPE = "1012"
        var bean = HashMap<String, Any>()
        bean["rewardType"] = "1012"
        bean["checkApp"] = 1
        bean["ecpm"] = price.toDouble() * 100
        mViewModel.getHomeAlert(bean)
    }

    /**
     * Rewards an episode only on its first completion: the watched list is checked, the reward and
     * the 1116 task are requested, then the episode is recorded. With no history record the check
     * is null == false, so nothing is sent.
     */
    fun completeVideo(playIndex: Int) {
        if (videohistoryBean?.watchedIndex?.contains(playIndex.toString()) == false) {
            REWARD_TYPE = "1011"
            var bean = HashMap<String, Any>()
            bean["rewardType"] = "1011"
            bean["checkApp"] = 1
            mViewModel.getHomeAlert(bean)
            mViewModel.doTask("1116")
            updateVideoCompleteIndex(videohistoryBean, playIndex)
        }
    }

    // 这里可以收到强制修改播放索引的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JumpPlayIndexEvent) {
        Log.d(TAG, "click---JumpPlayIndexEvent-----")
        // A non-VIP jump to an entry the picker shows as locked makes the next page change skip
        // saving the position.
        if (!userIsVip() && !event.videoDetailIndexBean.isUnlock) {
            isUnlock = false
        }
        dpWidget?.let { dpWidget ->
            videohistoryBean?.run run1@{
                var jumpIndex = event.index
                // Non-VIP users asking for an episode not in the unlocked list are moved to the
                // one after the last listed entry. Example: unlocked "1", "2", "3" and a request
                // for 9 gives 4.
                if (!videohistoryBean!!.unlockedIndex.contains(event.index.toString()) && !userIsVip()) {
                    val last = unlockedIndex[unlockedIndex.size - 1]
                    jumpIndex = last.toInt() + 1
                }

                Log.d(TAG, "click---JumpPlayIndexEvent-----$jumpIndex")
                // The widget is moved and the label updated at once, whether or not the jump was
                // redirected.
                dpWidget.currentDramaIndex = jumpIndex
                updateCurrentPlayindex(jumpIndex)
            }

        }
    }

    fun updateCurrentPlayindex(currentIndex: Int) {
        findViewById<TextView>(R.id.tv_video_index).text = resources.getString(R.string.video_detail_playindex).stringFormat(currentIndex.toString())
    }


    /**
     * Entry point of the unlock flow. It returns early when ClickUtil.isFastClick() is true;
     * otherwise it pauses the float animation and shows the plain ad dialog when
     * new_member_has_buy is stored as true, or the dialog with a membership purchase option
     * otherwise.
     */
    fun watchAdvert() {
        if (ClickUtil.isFastClick()) {
            return
        }
        stopFloatRedLottie()
        if (sp.getBoolean("new_member_has_buy", false)) {
            showUnlockVideoDialog()
        } else {
            showMemberUnlockVideoDialog()
        }
    }


    private var mNewMemberUnlokVideoDialog: UnlockIndexDialog? = null
    /**
     * Both buttons call onEvent directly: watch loads the ad, close finishes the activity. The
     * membership button shows progress and requests order data with product 001 and pay type 2,
     * which payMessageData hands to aliayPay.
     */
    private fun showMemberUnlockVideoDialog() {
        resources?.let {
            mNewMemberUnlokVideoDialog =
                UnlockIndexDialog.Builder(this@VideoDetailActivity, this@VideoDetailActivity).setTitle(
                        "观看视频广告"
                    ).setSubTitle("解锁" + getUnlockSize() + "集剧情，最高获得").setImageHead(
                        ResourcesCompat.getDrawable(
                            it, R.mipmap.ic_dialog_watct_video_head, null
                        )
                    ).setMoney("999").setKnowButton(resources.getString(R.string.take_it_watch)) {
                        onEvent(AdAlertMessageEvent(true))
                        mNewMemberUnlokVideoDialog?.dismiss()
                    }.setMemberPayListener {
                        showProgressDialog(R.string.alipay_loading)
                        var param = mutableMapOf<String, Any>().apply {
                            put("productCode", "001")
                            put("payType", "2")
                        }
                        mViewModel.getPayMessage(param)
                    }.setCloseBtnVisible(true).setCloseListener {
                        onEvent(AdAlertMessageEvent(false))
                        mNewMemberUnlokVideoDialog?.dismiss()
                    }.create()

            // Back presses and outside taps are disabled, so the user must pick a button.
            mNewMemberUnlokVideoDialog?.setCanceledOnTouchOutside(false)
            mNewMemberUnlokVideoDialog?.setCancelable(false)
            if (mNewMemberUnlokVideoDialog?.isShowing == false) {
                mNewMemberUnlokVideoDialog?.show()
            }
        }
    }

    private var mUnlokVideoDialog: ImageCommonDialog? = null
    /**
     * Same flow as showMemberUnlockVideoDialog without the purchase option.
     */
    private fun showUnlockVideoDialog() {
        resources?.let {
            mUnlokVideoDialog = ImageCommonDialog.Builder(
                this@VideoDetailActivity, this@VideoDetailActivity
            ).setTitle(
                "观看广告"
            ).setSubTitle("解锁" + getUnlockSize() + "集剧情最高获得").setImageHead(
                ResourcesCompat.getDrawable(
                    it, R.mipmap.ic_dialog_watct_video_head, null
                )
            ).setMoney("999").setKnowButton(resources.getString(R.string.take_it_watch)) {
                onEvent(AdAlertMessageEvent(true))
                mUnlokVideoDialog?.dismiss()
            }.setCloseBtnVisible(true).setCloseListener {
                onEvent(AdAlertMessageEvent(false))
                mUnlokVideoDialog?.dismiss()
            }.create()

            mUnlokVideoDialog?.setCanceledOnTouchOutside(false)
            mUnlokVideoDialog?.setCancelable(false)
            if (mUnlokVideoDialog?.isShowing == false) {
                mUnlokVideoDialog?.show()
            }
        }
    }

    /**
     * Lists getUnlockSize() episodes from the widget's current index, joined by 、, and drops the
     * trailing separator. Example: current 7 and size 3 give "7、8、9".
     */
    fun lockIndexStr(): String {
        var curr = dpWidget!!.currentDramaIndex
        var max = curr + getUnlockSize()
        var temp = ""
        for (mm in curr until max) {
            temp += mm.toString() + "、"
        }
        return temp.substring(0, temp.length - 1)
    }

    /**
     * Coins summed across the rewards of one dialog series; reset with doubleCount when the dialog
     * is closed.
     */
    private var getMoneyCount = 0
    /**
     * Extra ads watched in the current series. 0 marks the first dialog: it picks the button text,
     * triggers completeAdvertTask, and makes showAdert use 1014 instead of 1115.
     */
    private var doubleCount = 0
    private var mGetMoneyDialog: ImageCommonDialog? = null
    /**
     * Opened for each 1111 reply. Each extra ad started from its button leads back here through
     * completeAdvert, so the shown total grows: awards of 50 then 30 show 80. Closing resets both
     * counters, reports the reward to the SDK callback, refetches the account and plays the money
     * animation.
     */
    private fun showGetMoneyDialog(moneyCount: String, bean: DoneTaskBean) {
        getMoneyCount += moneyCount.toInt()
        dpWidget?.let {
            // Keeps the drama paused while the dialog is up.
            it.fragment?.onPause()
        }
        alertTitleSpan("已解锁成功第", lockIndexStr(), "集")
        if (doubleCount == 0) {
            completeAdvertTask(ecpmprice)
        }
        var btn = if (doubleCount == 0) resources.getString(R.string.money_double) else resources.getString(
            R.string.again_double
        )
        mGetMoneyDialog = ImageCommonDialog.Builder(this@VideoDetailActivity, this@VideoDetailActivity).setTitle(
                "已成功解锁"
            ).setSubTitle("第${lockIndexStr()}集,同时可获得").setImageHead(
                ResourcesCompat.getDrawable(
                    resources, R.mipmap.ic_dialog_unlock_video_head, null
                )
            ).setMoney(getMoneyCount.getMoneyDouble()).setDoubleCount(doubleCount).setCloseBtnVisible(true).setKnowButton(btn) {
                EventBus.getDefault().post(RefreshUserEvent())
                showAdvertisement(this@VideoDetailActivity) { moneyAmount ->
                    completeAdvert(moneyAmount)
                }
                doubleCount++
                mGetMoneyDialog?.dismiss()
            }.setCloseListener {
                isShowXv(bean)
                videoCallback?.onDramaRewardArrived()
                mViewModel.getUserAccount()
                doubleCount = 0
                getMoneyCount = 0
                mGetMoneyDialog?.dismiss()
            }.create()


        mGetMoneyDialog?.setCanceledOnTouchOutside(false)
        mGetMoneyDialog?.setCancelable(false)
        if (mGetMoneyDialog?.isShowing == false) {
            mGetMoneyDialog?.show()
        }
    }

    /**
     * Plays the money animation, then counts closed reward dialogs in UNLOCK_VIDEO_COUNT. Stored
     * values 0 to 3 are incremented, and at 4 showXV runs and the count returns to 0, so the
     * prompt appears on every fifth close.
     */
    private fun isShowXv(bean: DoneTaskBean) {
        playMoneyAnimation(bean)
        var currentCount = sp.getInt("UNLOCK_VIDEO_COUNT", 0)
        if (currentCount == 4) {
            showXV(this@VideoDetailActivity)
            sp.put("UNLOCK_VIDEO_COUNT", 0)
        } else {
            currentCount += 1
            sp.put("UNLOCK_VIDEO_COUNT", currentCount)
        }
    }

    /**
     * The counter starts at 1 when absent. Replies 1 to 9 raise it to 10, and the tenth sees 10,
     * calls showXV and resets it to 1, so the prompt appears on every tenth first-time completion.
     */
    private fun completeVideoPlayXv() {
        var currentCount = sp.getInt("COMPLETE_VIDEO_COUNT", 1)
        if (currentCount == watchVideoXVCount) {
            showXV(this@VideoDetailActivity)
            sp.put("COMPLETE_VIDEO_COUNT", 1)
        } else {
            sp.put("COMPLETE_VIDEO_COUNT", currentCount + 1)
        }
    }

    /**
     * Last balance from userAccountBeanData; animations count up from it to the new total.
     */
    private var currentCoin = 0
    /**
     * Animates from the cached balance to bean.coin with the award shown; the block passed to
     * setRepeatAnimation refetches the account, which updates currentCoin through the observer.
     */
    private fun playMoneyAnimation(bean: DoneTaskBean) {
        var view = findViewById<VideoEntertainmentFloatView>(R.id.custom_entertainment_view)
        view.setStartAndEndGoldAmount(currentCoin, bean.coin)
        view.setAwardGold(bean.awardCoin)
        view.setRepeatAnimation(true) {
            mViewModel.getUserAccount()
        }
    }

    /**
     * Watch rewards since the reward animation was last claimed; persisted in WATCH_VIDEO_COUNT.
     */
    var getRewardCount = 0

    /**
     * Runs during construction, so the saved count is ready before initView displays it.
     */
    init {
        getRewardCount = sp.getInt("WATCH_VIDEO_COUNT", 0)
    }

    /**
     * Handles each 1113 reply: animates the balance, raises and saves the count, and plays the
     * spread-gold animation. Only a count of exactly 3 swaps in the reward animation; higher
     * counts do not trigger it again until a claim resets the count to 0.
     */
    private fun playComleteWatchVideoGetMoneyAnimation(bean: DoneTaskBean) {
        var view = findViewById<VideoEntertainmentFloatView>(R.id.custom_entertainment_view)
        view.setStartAndEndGoldAmount(currentCoin, bean.coin)
        view.setAwardGold(bean.awardCoin)
        ++getRewardCount
        if (getRewardCount == 3) {
            startRewardAnimation()
        }
        var textView = findViewById<TextView>(R.id.tv_lottie_watch_video_times)
        var content = view.context.resources.getString(R.string.red_rotation_times)
        textView.text = content.stringFormat(getRewardCount.toString())
        sp.put("WATCH_VIDEO_COUNT", getRewardCount)
        var spreadGoldLottieView = findViewById<LottieAnimationView>(R.id.lv_watch_video_spread_gold)
        spreadGoldLottieView.visibility = View.VISIBLE
        spreadGoldLottieView.playAnimation()
        view.setRepeatAnimation(false) { mViewModel.getUserAccount() }
    }

    /**
     * Hides and pauses the watch animation, which also stops its repeat callback and the 1113
     * requests, and plays the reward animation. A tap resets the saved count to 0 and starts a
     * reward ad through showAdert; the 1014/1115 dismiss action in startObserve restores the watch
     * animation.
     */
    private fun startRewardAnimation() {
        var view = findViewById<LottieAnimationView>(R.id.lottie_watch_reward)
        var view1 = findViewById<LottieAnimationView>(R.id.lottie_watch_video)
        view.visibility = View.VISIBLE
        view1.visibility = View.GONE
        view1.pauseAnimation()
        view.playAnimation()
        view.setOnClickListener {
            getRewardCount = 0
            sp.put("WATCH_VIDEO_COUNT", getRewardCount)
            var textView = findViewById<TextView>(R.id.tv_lottie_watch_video_times)
            var content = resources.getString(R.string.red_rotation_times)
            textView.text = content.stringFormat(getRewardCount.toString())
            showAdert()
        }

    }

    /**
     * The value passed to the showAdvertisement callback becomes the second argument of doTask;
     * the code is 1014 when doubleCount is 0 and 1115 otherwise.
     */
    fun showAdert() {
        showAdvertisement(this@VideoDetailActivity, 2) {
            val type = if (doubleCount == 0) "1014" else "1115"
            REWARD_TYPE = type
            mViewModel.doTask(type,it,1)
        }
    }

    /**
     * Adds listeners to two views: each repeat of the watch animation runs goldChangeBlock, and
     * the spread-gold animation hides itself when it ends, since each 1113 reply makes it visible
     * again.
     */
    private fun setFloatListener(goldChangeBlock: () -> Unit) {
        var view = findViewById<LottieAnimationView>(R.id.lottie_watch_video)
        view.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                Log.e("wey", "2222222222")
            }

            override fun onAnimationRepeat(animation: Animator) {
                super.onAnimationRepeat(animation)
                goldChangeBlock()
                Log.e("wey", "33333333")
            }
        })
        var spreadGoldLottieView = findViewById<LottieAnimationView>(R.id.lv_watch_video_spread_gold)
        spreadGoldLottieView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                spreadGoldLottieView.visibility = View.GONE
            }
        })
    }

    private fun startFloatRedLottie() {
        var lottieView = findViewById<LottieAnimationView>(R.id.lottie_watch_video)
        lottieView.playAnimation()
    }

    /**
     * Pausing keeps the animation's progress, so resumeFloatRedLottie continues the loop where it
     * stopped.
     */
    private fun stopFloatRedLottie() {
        var lottieView = findViewById<LottieAnimationView>(R.id.lottie_watch_video)
        lottieView.pauseAnimation()
    }

    private fun resumeFloatRedLottie() {
        var lottieView = findViewById<LottieAnimationView>(R.id.lottie_watch_video)
        lottieView.resumeAnimation()
    }

    /**
     * Forwards resume to the widget's fragment by hand; an exception from that call is caught and
     * ignored.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")
        try {
            dpWidget?.let {
                it.fragment?.onResume()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Pairs with the register call in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause")
        try {
            dpWidget?.let {
                it.fragment?.onPause()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Created during construction on the main thread and bound to its looper; it receives the
     * Alipay result from aliayPay as what 105. Status 9000 posts RefreshHomeVipEvent and closes
     * the screen, 4000, 6002 and 6001 only show toasts, and other statuses are ignored. what 106
     * posts the same event and closes without a result.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            msg?.let {
                when (msg.what) {
                    105 -> {
                        // msg.obj is the map payV2 returned; PayResult reads the status from it.
                        val payResult = PayResult(msg.obj as Map<String, String?>?)
                        when (payResult.getResultStatus()) {
                            "9000" -> {
                                ToastUtils.showShort("支付成功")
                                EventBus.getDefault().post(RefreshHomeVipEvent())
                                finish()
                            }
                            "4000" -> ToastUtils.showShort("订单支付失败")
                            "6002" -> ToastUtils.showShort("会员开通失败")
                            "6001" -> ToastUtils.showShort("已取消本次会员开通")
                            else -> {}
                        }
                    }
                    106 -> {
                        EventBus.getDefault().post(RefreshHomeVipEvent())
                        finish()
                    }
                    else -> {}
                }
            }

        }
    }

    /**
     * 发起支付宝支付
     */
    private fun aliayPay(orderInfo: String) {
        // payV2 blocks until the payment ends, so it runs on a new thread, and the result is
        // posted through mHandler so its handling runs on the main thread.
        val payRunnable = Runnable {
            val alipay = PayTask(this@VideoDetailActivity)
            val result: Map<String, String> = alipay.payV2(orderInfo, true)
            val msg = Message()
            msg.what = 105
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }
}
