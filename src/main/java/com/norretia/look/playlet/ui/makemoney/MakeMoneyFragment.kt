/*
 * Runs the earn-money tab: it shows the coin balance, a strip of daily sign-in slots with a
 * progress bar, the daily task buttons, a rotating feed of withdrawal entries and an optional
 * native ad slot. Results from MakeMoneyViewModel and MainViewModel LiveData reach observers that
 * rewrite the views. Clicks claim rewards by first setting mainViewModel.doneTaskType and then
 * calling mainViewModel.getHomeAlert, and the data observer reads that type to pick the follow-up
 * dialog. EventBus events trigger refreshes and guide steps, and the integer stored under
 * "show_guide_TEMP" decides which guide highlight or dialog comes next.
 */
package com.norretia.look.playlet.ui.makemoney

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.anythink.core.api.ATAdInfo
import com.anythink.publish.core.api.APExtraInfo
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.talrevo.base.YSky
import com.talrevo.base.mode.LuckTypeId
import com.talrevo.base.mode.YBean
import com.talrevo.luck.ads.LuckSource
import com.talrevo.luck.listener.OnNativeAdCallBack
import com.hyy.highlightpro.HighlightPro
import com.hyy.highlightpro.parameter.Constraints
import com.hyy.highlightpro.parameter.HighlightParameter
import com.hyy.highlightpro.shape.RectShape
import com.hyy.highlightpro.util.dp
import com.norretia.look.playlet.R
import com.norretia.look.playlet.adapter.RedPackageAdapter
import com.norretia.look.playlet.adapter.RedPackageBean
import com.norretia.look.playlet.app.Analytics
import com.norretia.look.playlet.bean.RefreshUserEvent
import com.norretia.look.playlet.bean.WithdrawFinishEvent
import com.norretia.look.playlet.bean.WithdrawSuccessUserBean
import com.norretia.look.playlet.bean.hgBean.CoinMessageEvent
import com.norretia.look.playlet.bean.hgBean.CompleteGuideEvent
import com.norretia.look.playlet.bean.hgBean.ShowGuideHightMessageEvent
import com.norretia.look.playlet.bean.hgBean.ShowLoginTaskGuideHightMessageEvent
import com.norretia.look.playlet.bean.hgBean.UpdateMoneyMessageEvent
import com.norretia.look.playlet.ext.addNumColor
import com.norretia.look.playlet.ext.click
import com.norretia.look.playlet.ext.doubleCount
import com.norretia.look.playlet.ext.getMoneyDouble
import com.norretia.look.playlet.ext.mDoubleDialog
import com.norretia.look.playlet.ext.showAdvertisement
import com.norretia.look.playlet.ext.showDoubleGetDialog
import com.norretia.look.playlet.ext.showXV
import com.norretia.look.playlet.ext.stringFormat
import com.norretia.look.playlet.ext.userIsVip
import com.norretia.look.playlet.ui.base.BaseVMFragment
import com.norretia.look.playlet.ui.invite.InviteActivity
import com.norretia.look.playlet.util.AnimUtil
import com.norretia.look.playlet.util.ClickUtil
import com.norretia.look.playlet.util.StatusBarUtil
import com.norretia.look.playlet.view.AwardProgressView
import com.norretia.look.playlet.vm.MainViewModel
import com.norretia.look.playlet.vm.MakeMoneyViewModel
import com.norretia.look.playlet.widget.GuideBtnDialog
import com.norretia.look.playlet.widget.GuideTaskMoreDialog
import com.norretia.look.playlet.widget.ImageCommonDialog
import com.norretia.look.playlet.widget.MainAdvertNoticeDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlin.properties.Delegates
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MakeMoneyFragment : BaseVMFragment<MakeMoneyViewModel>() {
    /**
     * Offset of the target sign-in slot from the first visible slot. moveToPosition writes it and
     * RecycleViewScrollListener reads it once a long scroll settles.
     */
    private var mIndex: Int = 0
    /**
     * Created once in initView and reused; showPop replaces its content view on each call and
     * mHandler dismisses it.
     */
    private var mPopupWindow: PopupWindow? = null
    private var progress: Float by Delegates.notNull()
    /**
     * Starts empty; the sign-in observer fills it from viewModel.redPackageBeanList.
     */
    private val redPackageAdapter: RedPackageAdapter by lazy { RedPackageAdapter(arrayListOf(), mViewModel) }
    /**
     * Casts the recycler's layout manager, so first access must come after initView installs the
     * horizontal LinearLayoutManager; a null manager would make the cast throw.
     */
    private val mLayoutManager by lazy { getView()!!.findViewById<RecyclerView>(R.id.red_RecycleView).layoutManager as LinearLayoutManager }
    internal val mainViewModel: MainViewModel by lazy { getViewModel<MainViewModel>() }
    /**
     * Set when moveToPosition had to scroll toward a slot beyond the last visible one; the scroll
     * listener clears it and does the final alignment.
     */
    private var move = false
    var guideBtnDialog: GuideBtnDialog? = null
    var guideTaskMoreDialog: GuideTaskMoreDialog? = null
    private var mainAdvertNoticeDialog: MainAdvertNoticeDialog? = null
    private var mAlertShowMoneyDialog: ImageCommonDialog? = null
    /**
     * Preferences hold the guide step under "show_guide_TEMP", the bar value under
     * "red_award_progress" and the ad-watch counters.
     */
    private val sp: SPUtils by lazy {
        SPUtils.getInstance()
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        //Status bar appears dark
        StatusBarUtil.darkMode(activity!!)
        val make_money_smart_header = getView()!!.findViewById<ClassicsHeader>(R.id.make_money_smart_header)
        // The refresh header and the flipper row get the same top-margin adjustment.
        setTitleCardMarginTop(make_money_smart_header)
        val ll_flipper = getView()!!.findViewById<LinearLayout>(R.id.ll_flipper)
        setTitleCardMarginTop(ll_flipper)
        // Built here because it needs the activity; showPop fills in its content and size later.
        mPopupWindow = PopupWindow(activity)
        //渲染广告原生图片
        if (YSky.getYIsShow()) {
            getView()!!.findViewById<FrameLayout>(R.id.fl_ad_container).visibility = View.VISIBLE
        } else {
            getView()!!.findViewById<FrameLayout>(R.id.fl_ad_container).visibility = View.GONE
        }
        // loadAd checks the same flag and also returns early for VIP users, so for them the
        // container can be visible but stay empty.
        loadAd()
        val recyclerView = getView()!!.findViewById<RecyclerView>(R.id.red_RecycleView)
        // Sign-in slots scroll sideways; this must be set before mLayoutManager is first read in
        // the sign-in observer.
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = redPackageAdapter
        // These three requests fill the sign-in slots, the balance and the task buttons through
        // the observers registered in startObserve; onRefresh repeats the same set.
        mViewModel.getUserSignMessage()
        mainViewModel.getUserAccount()
        mViewModel.getDailyTask()
        getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(false)
        getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
            loadAd()
            // onRefresh runs only when showXV invokes the callback it is given.
            // finishRefresh(2000) ends the spinner after two seconds, even if no ad impression or
            // close callback arrives.
            showXV(activity!!) { onRefresh() }
            it.finishRefresh(2000)
        }
        setClickListener()
    }

    /**
     * Also stores the value under "red_award_progress", so the last bar position is kept across
     * restarts.
     */
    private fun setAwardViewProgress(progress: Float) {

        getView()!!.findViewById<AwardProgressView>(R.id.customView_award_progress).setProgress(progress)
        sp.put("red_award_progress", progress)
    }

    /**
     * Pull-down refresh data
     */
    internal fun onRefresh() {

        // Same three loads as initView, issued in a different order.
        mViewModel.getDailyTask()
        mViewModel.getUserSignMessage()
        mainViewModel.getUserAccount()
    }

    /**
     * Requests a native ad into fl_ad_container only when YSky.getYIsShow() is true and the user
     * is not VIP. Otherwise nothing is loaded. The impression and close callbacks both end the
     * pull-down refresh, so the spinner stops as soon as the ad is shown or closed.
     */
    fun loadAd() {
        if (YSky.getYIsShow()) {
            if (userIsVip()) {
                return
            }
            // The placement lookup may return null, and the builder is then given a null bean.
            LuckSource.Builder(activity, YSky.findXBeanByPositionId(YSky.decode(""))?.let { YBean(LuckTypeId.NATIVE, it.luckId) })
                .setViewGroup(getView()!!.findViewById<FrameLayout>(R.id.fl_ad_container) as ViewGroup)
                .setAPNativeEventListener(object : OnNativeAdCallBack {
                    override fun onAdImpressed(
                        oaid: String?,
                        placeInfo: ATAdInfo?,
                        thirdExtra: APExtraInfo?
                    ) {
                        getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                            .finishRefresh()
                    }

                    override fun onAdVideoStart(placementId: String?) {
                        Log.e("wey", " screen ad is onAdVideoStart")
                    }

                    override fun onAdVideoEnd(placementId: String?) {
                        Log.e("wey", " screen ad is onAdVideoEnd")
                    }

                    override fun onAdVideoProgress(placementId: String?, videoProgress: Int) {
                        Log.e("wey", " screen ad is onAdVideoProgress")
                    }

                    override fun onAdClicked(
                        placementId: String?,
                        adInfo: ATAdInfo?,
                        extraInfo: APExtraInfo?
                    ) {
                        Log.e("wey", " screen ad is onAdClicked")
                    }

                    override fun onAdClose(
                        placementId: String?,
                        adInfo: ATAdInfo?,
                        extraInfo: APExtraInfo?
                    ) {
                        Log.e("wey", " screen ad is onAdClose")
                        getView()!!.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
                            .finishRefresh()
                    }
                }).builder()
                .load()
        }
    }

    /**
     * Asks for a batch of withdrawal feed entries with barrageType 8 and count 10. The result
     * arrives in userBeanList and is rendered by startFlip.
     */
    override fun initData() {
        val map = HashMap<String, Any>()
        map["barrageType"] = 8
        map["count"] = 10
        mViewModel.getBarrageLibrary(map)
    }

    override fun initVM(): MakeMoneyViewModel = getViewModel()

    /**
     * Most observers use this fragment as their lifecycle owner. The two MainViewModel streams
     * further down are bound to the activity and keep receiving while the fragment is hidden.
     */
    override fun startObserve() {

        val viewModel = mViewModel
        Log.e("MakeMoneyFragment", "MakeMoneyViewModel: $viewModel")
        // Each emission makes startFlip append more rows to the flipper.
        viewModel.userBeanList.observe(this) {
            startFlip(it)
        }
        viewModel.goldTotalNum.observe(this) {
            // getMoneyDouble converts the raw coin count into the displayed money string.
            getView()!!.findViewById<TextView>(R.id.tv_money_count).text = it.getMoneyDouble()
        }
        viewModel.totalRMB.observe(this) {
        }
        // Shows the episode count. The button becomes claimable only at exactly 10 and only while
        // isTakeWatchTvAward holds false, which must already have a value or the !! throws.
        viewModel.watchTvEpisode.observe(this) {
            var process = context?.resources?.getString(R.string.watch_tv_complete)
            getView()!!.findViewById<TextView>(R.id.tv_watch_tv_process).text = process!!.stringFormat(it.toString())
            if (it == 10) {
                if (!viewModel.isTakeWatchTvAward.value!!) {
                    getView()!!.findViewById<TextView>(R.id.btn_watch_tv).apply {
                        text = context.resources.getString(R.string.take_it)
                        background = ResourcesCompat.getDrawable(context.resources, R.drawable.app_bg_make_money_btn_radius_30, null)
                        isClickable = true
                    }
                }
            }
        }
        // Follows the same pattern as the watch-TV observer, using the open-video count and
        // isTakeOPenTvAward.
        viewModel.openTvEpisode.observe(this) {
            val process = context?.resources?.getString(R.string.take_ten_video)
            getView()!!.findViewById<TextView>(R.id.tv_take_video_process).text = process!!.stringFormat(it.toString())
            if (it == 10) {
                if (!viewModel.isTakeOPenTvAward.value!!) {
                    getView()!!.findViewById<TextView>(R.id.btn_take_video_award).apply {
                        text = context.resources.getString(R.string.take_it)
                        background = ResourcesCompat.getDrawable(context.resources, R.drawable.app_bg_make_money_btn_radius_30, null)
                        isClickable = true
                    }
                }
            }
        }
        // Rebuilds every slot from the sign-in state. Example with day = 3 and signed = false:
        // slots 1 and 2 are built with (true, false), slot 3 with (false, true), and later slots
        // with (false, false). The list then scrolls to index 2 and redraws.
        viewModel.userSignMessageBean.observe(this, Observer {
            Log.e("wey", "dayCount = ${it.day}, signed = ${it.signed}")

            // The bar index is 0-based, so a dayCount of 1 gives index 0 and a bar value of 0.142.
            // dayCount must be non-null.
            setProgress(it.dayCount!! - 1)
            viewModel.redPackageBeanList.forEachIndexed { index, _ ->
                val curDayIndex = index + 1
                Log.e("wey", "i=$index")
                viewModel.redPackageBeanList[index] = if (it.day == curDayIndex) {
                    RedPackageBean(curDayIndex, it.signed, true)
                } else {
                    // Earlier days are marked true in the second argument and later days false;
                    // day must be non-null.
                    if (it.day!! > curDayIndex) {
                        RedPackageBean(curDayIndex, true, false)
                    } else {
                        RedPackageBean(curDayIndex, false, false)
                    }
                }
            }
            // Converts the 1-based day into a 0-based adapter position.
            moveToPosition(mLayoutManager, getView()!!.findViewById(R.id.red_RecycleView), it.day!! - 1)

            redPackageAdapter.setList(viewModel.redPackageBeanList)
            // setList replaces the adapter data, and the full notify redraws every slot because
            // all of them may have changed.
            redPackageAdapter.notifyDataSetChanged()

            Log.e("wey", "redList: ${viewModel.redPackageBeanList}")
        })
        // Handles a successful sign-in. The bar is set twice; the second call, from
        // redRecyclePosition, leaves the final displayed and stored value. The double-reward
        // dialog then offers showAdvert, and its other callback reloads the balance and the tasks.
        viewModel.doSignMsg.observe(this, Observer { it ->
            Log.e("wey", "doSignBean: $it")
            setProgress(it.dayCount)
            setProgress(viewModel.redRecyclePosition)

            activity!!.showDoubleGetDialog(activity!!, it.signReward.rewardInt, false,
                { showAdvert() },
                {
                    mainViewModel.getUserAccount()
                    mViewModel.getDailyTask()
                }
            )

        })
        // Maps each daily task to one of three button states. A non-zero award field gives
        // setTaskDone, progress below the requirement gives gotoCompleteTask, and anything else
        // gives setTaskCanGet. Displayed counts are capped: a movieUnlockNumber of 18 shows as 15,
        // while movie views and boxes cap at 10.
        viewModel.dailyTaskBean.observe(this, Observer {
            // Example: 3 of 5 ads watched leaves the button claimable, and 5 of 5 marks it done.
            if (it.adVideoNumber < it.maxAdVideoNumber) { //please take it
                val btnWatchAd = getView()!!.findViewById<TextView>(R.id.btn_watch_ad)
                setTaskCanGet(btnWatchAd)
            } else { //come here tomorrow
                val btnWatchAd = getView()!!.findViewById<TextView>(R.id.btn_watch_ad)
                setTaskDone(btnWatchAd)
            }
            val watchAdProcess = context?.resources?.getString(R.string.watch_ad_tv_complete)
            getView()!!.findViewById<TextView>(R.id.tv_watch_ad_process).text = "$watchAdProcess (" + it.adVideoNumber + "/" + it.maxAdVideoNumber + ")"
            sp.put("watch_ad_number", it.adVideoNumber)
            sp.put("watch_ad_max_number", it.maxAdVideoNumber)
            // The daily login task has no progress count; it is only done or claimable.
            if (it.dailyAward != 0L) {
                setTaskDone(getView()!!.findViewById<TextView>(R.id.btn_daily_task))
            } else {
                setTaskCanGet(getView()!!.findViewById<TextView>(R.id.btn_daily_task))
            }
            if (it.movieViewAward != 0L) {
                setTaskDone(getView()!!.findViewById<TextView>(R.id.btn_watch_tv))
            } else if (it.movieViewNumber < it.requireMovieViewNumber) {
                gotoCompleteTask(getView()!!.findViewById<TextView>(R.id.btn_watch_tv))
            } else {
                setTaskCanGet(getView()!!.findViewById<TextView>(R.id.btn_watch_tv))
            }
            val watchTvCompleteProcess = context?.resources?.getString(R.string.watch_tv_complete)
            getView()!!.findViewById<TextView>(R.id.tv_watch_tv_process).text = watchTvCompleteProcess!!.stringFormat(if (it.movieViewNumber > 10) 10.toString() else it.movieViewNumber.toString())
            if (it.movieUnlockAward != 0) {
                setTaskDone(getView()!!.findViewById<TextView>(R.id.btn_take_video_award))
            } else if (it.movieUnlockNumber < it.requireMovieUnlockNumber) {
                gotoCompleteTask(getView()!!.findViewById<TextView>(R.id.btn_take_video_award))
            } else {
                setTaskCanGet(getView()!!.findViewById<TextView>(R.id.btn_take_video_award))
            }
            val takeOpenTvProcess = context?.resources?.getString(R.string.take_ten_video)
            // The cap here is 15, unlike the 10 used for movie views and boxes.
            getView()!!.findViewById<TextView>(R.id.tv_take_video_process).text = takeOpenTvProcess!!.stringFormat(if (it.movieUnlockNumber > 15) 15.toString() else it.movieUnlockNumber.toString())
            if (it.boxAllUnlockAward != 0L) {
                setTaskDone(getView()!!.findViewById<TextView>(R.id.btn_take_box_award))
            } else if (it.boxUnlockNumber < it.requireBoxUnlockNumber) {
                gotoCompleteTask(getView()!!.findViewById<TextView>(R.id.btn_take_box_award))
            } else {
                setTaskCanGet(getView()!!.findViewById<TextView>(R.id.btn_take_box_award))
            }
            getView()!!.findViewById<TextView>(R.id.tv_take_box_process).text = context?.resources?.getString(R.string.take_ten_box)!!.stringFormat(if (it.boxUnlockNumber > 10) 10.toString() else it.boxUnlockNumber.toString())
        })
        viewModel.errorMessageBean.observe(this) {
        }

        mainViewModel.run {
            Log.e("MakeMoneyFragment", "mainViewModel$mainViewModel")
            userAccountBeanData.observe(requireActivity()) {
                // Writing goldTotalNum redraws tv_money_count. The posted CoinMessageEvent also
                // reaches this fragment's own onEvent, which writes the same values again and
                // reloads the daily tasks.
                mViewModel.goldTotalNum.value = it.coin
                mViewModel.totalRMB.value = it.coinRMB
                EventBus.getDefault().post(CoinMessageEvent(it.coin, it.coinRMB))
            }
            data.observe(requireActivity()) { doneTaskBean ->
                Log.e("wey", "doneTaskBean: ${Gson().toJson(doneTaskBean)}")
                // doneTaskType was set just before the getHomeAlert call that produced this
                // result, so it names the request this answer belongs to. "1014" and "1115" come
                // from requestBoxReward and "daily" from loginTaskClick. "1011", "1012" and "1013"
                // come from the task buttons and fall through to else.
                when (mainViewModel.doneTaskType) {
                    "1014", "1115" -> {
                        // Guide chain: step 5, stored by the watch-ad highlight, posts
                        // ShowGuideHightMessageEvent, which opens showGuideDoubleGetDialog after
                        // 500 ms.
                        if (sp.getInt("show_guide_TEMP") == 5) EventBus.getDefault().post(ShowGuideHightMessageEvent())
                        activity!!.showDoubleGetDialog(activity!!, doneTaskBean.awardCoin, false,
                            { showAdvert() },
                            {
                                mainViewModel.getUserAccount()
                                mViewModel.getDailyTask()
                            }
                        )
                    }
                    "daily" -> {
                        // congratulations to getting reward dialog
                        EventBus.getDefault().post(CoinMessageEvent(doneTaskBean.coin, doneTaskBean.coinRMB))
                        // The dialog reads resources, so it is skipped while the fragment has no
                        // context.
                        if (context != null && context!!.resources != null) {
                            showSuccessDialog(doneTaskBean.awardCoin, DialogInterface.OnDismissListener {
                                mainViewModel.getUserAccount()
                                mViewModel.getDailyTask()
                                // When the daily claim happens during the guide, step 9 (stored by
                                // showTaskHighLight) leads on to the last guide dialog.
                                if (sp.getInt("show_guide_TEMP") == 9) {
                                    showGuideTaskMoreDialog()
                                }
                            })
                        }
                    }
                    else -> {
                        EventBus.getDefault().post(CoinMessageEvent(doneTaskBean.coin, doneTaskBean.coinRMB))
                        // congratulations to getting reward dialog
                        if (context != null && context!!.resources != null) {
                            // AlertDialogDismissListener reloads the balance and the tasks when
                            // the dialog closes.
                            showSuccessDialog(doneTaskBean.awardCoin, AlertDialogDismissListener())
                        }
                    }
                }
            }
            errorMessageBean.observe(this@MakeMoneyFragment) {
            }
        }
    }

    /**
     * Shows a rewarded ad and passes the price string it reports to requestBoxReward, which claims
     * the reward.
     */
    internal fun showAdvert(){
        showAdvertisement(requireActivity()) { price ->
            requestBoxReward(price)
        }
    }

    private fun setBtnClickable(view: TextView) {
        view.background = ResourcesCompat.getDrawable(view.context.resources, R.drawable.app_bg_make_money_btn_radius_30, null)
        view.isClickable = true
    }

    /**
     * refresh user money and daily tasks
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: CoinMessageEvent) {
        // Updates the displayed balance from the event and reloads the tasks. This also runs for
        // events that this fragment posts itself from the account observer.
        Log.e("wey", "into update title " + Gson().toJson(msg))
        mViewModel.run {
            goldTotalNum.value = msg.coin
            totalRMB.value = msg.coinRMB
        }

        mViewModel.getDailyTask()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: UpdateMoneyMessageEvent) {
        mViewModel.getDailyTask()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshUserEvent) {
        mainViewModel.getUserAccount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WithdrawFinishEvent) {
        // Ignored while the tab is hidden, so only the visible tab calls showXV.
        if (isHidden) return
        showXV(activity!!)
    }

    /**
     * Receives every String posted on the bus, including "go_to_watch_tv" and "click_btn_task_box"
     * posted by this fragment's buttons. Only "go_to_guide_box" is matched, and it does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: String) {
        when (msg) {
            "go_to_guide_box" -> {
            }
        }
    }

    /**
     * Message 1 opens the double-reward guide dialog; ShowGuideHightMessageEvent sends it with a
     * 500 ms delay.
     */
    var handler: Handler =
        object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    1 -> { // 弹层引导
                        showGuideDoubleGetDialog()
                    }
                }
            }
        }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowGuideHightMessageEvent) {
        handler.sendEmptyMessageDelayed(1, 500)
    }

    /**
     * Highlights the daily login task row. Tapping either the row or its tip stores step 9 and
     * claims the daily reward through loginTaskClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowLoginTaskGuideHightMessageEvent) {
        val cstl = getView()!!.findViewById<ConstraintLayout>(R.id.cstl_daily_login_task)
        showTaskHighLight(
            cstl,
            R.mipmap.ic_show_guide_8
        ) {
            loginTaskClick()
        }
    }

    /**
     * Guide dialog over the double-reward dialog. Its confirm button closes both and starts the
     * rewarded ad, and its close button closes both without an ad. Back press and outside touches
     * cannot cancel it.
     */
    private fun showGuideDoubleGetDialog() {
        guideBtnDialog = GuideBtnDialog.Builder(activity)
            .setType(1)
            .setKnowButton(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    guideBtnDialog?.dismiss()
                    mDoubleDialog?.dismiss()
                    showAdvert()
                }
            })
            .setCloseBtnVisible(false)
            .setCloseListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    guideBtnDialog?.dismiss()
                    mDoubleDialog?.dismiss()
                }
            })
            .create()
        guideBtnDialog?.setCanceledOnTouchOutside(false)
        guideBtnDialog?.setCancelable(false)
        // The guide step advances to 6 only when the dialog is actually shown here.
        if (!guideBtnDialog!!.isShowing) {
            guideBtnDialog?.show()
            sp.put("show_guide_TEMP", 6)
        }
    }

    /**
     * show alert dialog
     */
    private fun showSuccessDialog(
        money: Int,
        dismissListener: DialogInterface.OnDismissListener? = null,
    ) {
        // Builds a reward dialog that shows the amount via getMoneyDouble. The listener is not
        // attached to the dialog; each button calls it by hand after dismiss. The claim button
        // also calls showXV unless the tap counts as a fast repeat click.
        mAlertShowMoneyDialog = ImageCommonDialog.Builder(activity, activity)
            .setTitle("任务奖励")
            .setSubTitle(resources.getString(R.string.congratulation_award))
            .setImageHead(
                ResourcesCompat.getDrawable(resources, R.mipmap.ic_dialog_login_rewards_head, null)
            )
            .setMoney(money.getMoneyDouble())
            .setIshome()
            .setKnowButton(resources.getString(R.string.take_it_now), object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mAlertShowMoneyDialog?.dismiss()
                    dismissListener?.onDismiss(mAlertShowMoneyDialog)
                    if (!ClickUtil.isFastClick()) {
                        showXV(requireActivity())
                    }
                }
            })
            .setCloseListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mAlertShowMoneyDialog?.dismiss()
                    dismissListener?.onDismiss(mAlertShowMoneyDialog)
                }
            })
            .setCloseBtnVisible(true)
            .create()
        mAlertShowMoneyDialog?.setCanceledOnTouchOutside(false)
        if (!mAlertShowMoneyDialog!!.isShowing) {
            mAlertShowMoneyDialog!!.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Counterpart of the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Finishes the far-target case of moveToPosition. When a scroll started with move set goes
     * idle, it scrolls child mIndex so its left edge meets the list start, provided mIndex is
     * below the current child count.
     */
    inner class RecycleViewScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            if (move && newState == RecyclerView.SCROLL_STATE_IDLE) {
                move = false
                // getChildAt covers only attached children, so an index outside that range is
                // skipped rather than read.
                if (mIndex in 0 until getView()!!.findViewById<RecyclerView>(R.id.red_RecycleView).childCount) {
                    Log.e("wey", "mIndex state change: $mIndex")
                    val top = recyclerView.getChildAt(mIndex).left
                    recyclerView.smoothScrollBy(top, 0)
                }
            }
        }
    }

    private fun setClickListener() {
        // Only the current-day slot that is not yet opened leads to the sign-in dialog. Earlier or
        // later slots show a toast, and fast repeat taps are dropped.
        redPackageAdapter.setOnItemClickListener { adapter, _, index ->
            if (ClickUtil.isFastClick()) {
                return@setOnItemClickListener
            }
            val bean = adapter.data[index] as RedPackageBean
            if (!bean.isOpened!!) {
                if (bean.isCurrentDay!!) {
                    showSignRewardAlertDialog {
                        // MakeMoneyAdvertAction is created and invoked as a function only after
                        // the user confirms in the sign-in dialog.
                        MakeMoneyAdvertAction(this, index, redPackageAdapter)()
                        redPackageAdapter.notifyItemChanged(index)
                    }
                } else {
                    ToastUtils.showShort(getString(R.string.not_time_to_get))
                }
            } else {
                ToastUtils.showShort(getString(R.string.have_received))
            }
            redPackageAdapter.notifyItemChanged(index)
        }
        getView()!!.findViewById<RecyclerView>(R.id.red_RecycleView)
            .addOnScrollListener(RecycleViewScrollListener())

        getView()!!.findViewById<ImageView>(R.id.iv_red_rule).click {
            showPop(it)
        }

        // The button label serves as the state: the click acts only when the text equals take_it.
        // The three setTask helpers below write these labels and so decide what each click does.
        getView()!!.findViewById<TextView>(R.id.btn_daily_task).click {
            val btnStr = it.text
            val takeIt = context?.resources?.getString(R.string.take_it)
            if (btnStr == takeIt) {
                loginTaskClick()
            }
        }

        getView()!!.findViewById<TextView>(R.id.btn_watch_tv).click {
            val btnStr = it.text
            val takeIt = context?.resources?.getString(R.string.take_it)
            if (btnStr == takeIt) {
                Analytics.view_click("money_page", "assignment_click", "_2")
                val map = HashMap<String, Any>()
                map["rewardType"] = "1011"
                // doneTaskType must be set before the request so the data observer can route the
                // reply.
                mainViewModel.doneTaskType = "1011"
                mainViewModel.getHomeAlert(map)
            } else if (btnStr == context?.resources?.getString(R.string.tv_go_to_complete)) {
                // Posts a plain String on the bus for another screen to act on.
                EventBus.getDefault().post("go_to_watch_tv")
            }
        }
        getView()!!.findViewById<TextView>(R.id.btn_take_video_award).click {
            // VIP users get a toast and no claim.
            if (userIsVip()){
                ToastUtils.showShort("您已是会员，该任务已无效")
                return@click
            }
            val btnStr = it.text
            val takeIt = context?.resources?.getString(R.string.take_it)
            if (btnStr == takeIt) {
                Analytics.view_click("money_page", "assignment_click", "_3")
                val map = HashMap<String, Any>()
                map["rewardType"] = "1012"
                mainViewModel.doneTaskType = "1012"
                mainViewModel.getHomeAlert(map)
            } else if (btnStr == context?.resources?.getString(R.string.tv_go_to_complete)) {
                EventBus.getDefault().post("go_to_watch_tv")
            }
        }
        getView()!!.findViewById<TextView>(R.id.btn_take_box_award).click {
            val btnStr = it.text
            val takeIt = context?.resources?.getString(R.string.take_it)
            if (btnStr == takeIt) {
                Analytics.view_click("money_page", "assignment_click", "_4")
                val map = HashMap<String, Any>()
                map["rewardType"] = "1013"
                mainViewModel.doneTaskType = "1013"
                mainViewModel.getHomeAlert(map)
            } else if (btnStr == context?.resources?.getString(R.string.tv_go_to_complete)) {
                EventBus.getDefault().post("click_btn_task_box")
            }
        }
        getView()!!.findViewById<TextView>(R.id.btn_watch_ad).click {
            if (ClickUtil.isFastClick()) {
                return@click
            }
            // Resets the shared doubleCount so that requestBoxReward sends "1014" for this ad.
            doubleCount = 0
            val btnStr = it.text
            val takeIt = context?.resources?.getString(R.string.take_it)
            if (btnStr == takeIt) {
                showAdvert()
            }
        }
        getView()!!.findViewById<TextView>(R.id.btn_invate).click {
            if (ClickUtil.isFastClick()) {
                return@click
            }
            ActivityUtils.startActivity(requireActivity(), InviteActivity::class.java)
        }
        getView()!!.findViewById<ImageView>(R.id.ll_withdraw_btn).click {
            if (ClickUtil.isFastClick()) {
                return@click
            }
            Analytics.view_click("money_page", "cash_click", "")
            ActivityUtils.startActivity(Intent(context, WithdrawActivity::class.java))
        }
    }

    /**
     * Claims the daily login reward; the reply is handled under "daily" in the data observer. It
     * is called from the task button and from the login-task guide highlight.
     */
    internal fun loginTaskClick() {
        Analytics.view_click("money_page", "assignment_click", "_1")
        val map = HashMap<String, Any>()
        map["rewardType"] = "daily"
        mainViewModel.doneTaskType = "daily"
        mainViewModel.getHomeAlert(map)
    }

    /**
     * set progress of add money bar
     */
    private fun setProgress(redIndex: Int) {
        // Maps a 0-based slot index to (index + 1) / 7 rounded to three places: 2 gives 0.429 and
        // 6 gives 1. Any other value, including -1 from a dayCount of 0, resets the bar to 0.
        when (redIndex) {
            0 -> {
                setAwardViewProgress(0.142f)
            }
            1 -> {
                setAwardViewProgress(0.286f)
            }
            2 -> {
                setAwardViewProgress(0.429f)
            }
            3 -> {
                setAwardViewProgress(0.571f)
            }
            4 -> {
                setAwardViewProgress(0.714f)
            }
            5 -> {
                setAwardViewProgress(0.857f)
            }
            6 -> {
                setAwardViewProgress(1f)
            }
            else -> {
                setAwardViewProgress(0f)
            }
        }
    }

    private fun requestBoxReward(price: String) {
        val map = HashMap<String, Any>()
        if (doubleCount == 0) {
            map["rewardType"] = "1014"
            mainViewModel.doneTaskType = "1014"
        } else {
            map["rewardType"] = "1115"
            mainViewModel.doneTaskType = "1115"
        }
        map["checkApp"] = 1
        map["ecpm"] = price.toDouble() * 100
        mainViewModel.getHomeAlert(map)
    }

    var isReceive = false
    /**
     * isReceive lets this send its type "1" claim at most once per fragment instance.
     */
    private fun getHomeAlert() {
        if (isReceive) return
        isReceive = true
        val hashMap = linkedMapOf<String, Any>()
        hashMap["rewardType"] = "1"
        mainViewModel.doneTaskType = "1"
        mainViewModel.getHomeAlert(hashMap)
    }

    /**
     * Done state: the button is not clickable, and its label come_here_tomorrow matches none of
     * the click handlers.
     */
    private fun setTaskDone(view: TextView) {
        view.background = ResourcesCompat.getDrawable(view.context?.resources!!, R.drawable.bg_tomorrow_come_here, null)
        view.text = view.context?.resources?.getString(R.string.come_here_tomorrow)
        view.setTextColor(ContextCompat.getColor(view.context, R.color.color_FFBE8B))
        view.isClickable = false
    }

    /**
     * Claimable state: the take_it label makes the click handlers send a claim.
     */
    private fun setTaskCanGet(view: TextView) {
        view.background = ResourcesCompat.getDrawable(view.context?.resources!!, R.drawable.app_bg_make_money_complete_task_radius_17, null)
        view.text = view.context?.resources?.getString(R.string.take_it)
        view.setTextColor(ContextCompat.getColor(view.context, R.color.white))
        view.isClickable = true
    }

    /**
     * Incomplete state: the tv_go_to_complete label makes the click handlers post the event that
     * leads to the task.
     */
    private fun gotoCompleteTask(view: TextView) {
        view.background = ResourcesCompat.getDrawable(view.context?.resources!!, R.drawable.bg_daily_task_finished, null)
        view.text = view.context?.resources?.getString(R.string.tv_go_to_complete)
        view.setTextColor(ContextCompat.getColor(view.context, R.color.white))
        view.isClickable = true
    }

    /**
     * Scrolls the sign-in list toward slot n. Example with slots 2 to 5 visible: n = 1 scrolls
     * straight to it, and n = 4 gives mIndex 2 and scrolls by that child's left offset. n = 7
     * first scrolls it into view and sets move, so the listener aligns child 5 once the scroll
     * stops.
     */
    private fun moveToPosition(
        layoutManager: LinearLayoutManager,
        mRecyclerView: RecyclerView,
        n: Int,
    ) {
        val firstItem = layoutManager.findFirstVisibleItemPosition()
        val lastItem = layoutManager.findLastVisibleItemPosition()

        // Computed relative to the first visible slot because getChildAt indexes only attached
        // children.
        mIndex = n - firstItem

        Log.e("wey", "n: $n and firstItem: $firstItem and lastItem: $lastItem")

        if (n <= firstItem) {
            mRecyclerView.smoothScrollToPosition(n) //平滑滚动
        } else if (n <= lastItem) {
            var top: Int = mRecyclerView.getChildAt(mIndex).left
            Log.e("wey", "left: $top")
            mRecyclerView.smoothScrollBy(top, 0) //滑动对应数据所在的子view的位置
        } else {
            mRecyclerView.smoothScrollToPosition(n) //滚动到指定位置
            move = true
        }
    }

    /**
     * Inflates one row per entry, highlights the nickname and amount with addNumColor and loads
     * the avatar with Glide. Rows are appended after any existing children of vf_history, then
     * flipping starts. nick must be non-null.
     */
    private fun startFlip(userBeanList: List<WithdrawSuccessUserBean>) {
        for (it in userBeanList) {
            val item = LayoutInflater.from(activity).inflate(R.layout.broadcast_withdraw_filp, null)
            val withdrawSuccess =
                context?.resources?.getText(R.string.withdraw_success_broadcast).toString()
            // The amount text is barrageValue followed by the yuan character.
            val withdrawValue = it.barrageValue.toString() + "元"
            requireContext().addNumColor(
                withdrawSuccess,
                item.findViewById<TextView>(R.id.tv_broadcast_withdraw_success),
                it.nick!!,
                withdrawValue
            )
            Glide.with(this).load(it.pic).into(item.findViewById(R.id.iv_broadcast_withdraw_photo))
            getView()!!.findViewById<ViewFlipper>(R.id.vf_history).addView(item)
        }
        getView()!!.findViewById<ViewFlipper>(R.id.vf_history).startFlipping()
    }

    /**
     * Receives message 1 from showPop's timer on the main thread. The TimerTask runs on a
     * background thread, and the popup must be dismissed on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1) {
                mPopupWindow?.dismiss()
            }
        }
    }

    /**
     * Shows the rule popup up and to the left of the tapped icon, and closes it after 3 seconds.
     * Both views are measured with UNSPECIFIED specs to get their natural heights. For an icon 48
     * px high and a popup 300 px high, the y offset is -(48 + 200 + 50) = -298.
     */
    private fun showPop(v: View?) {
        mPopupWindow!!.contentView =
            LayoutInflater.from(activity).inflate(R.layout.pop_show_rule, null)
        val linearLayout: LinearLayout = mPopupWindow!!.contentView.findViewById(R.id.ll_pop)
        mPopupWindow!!.width = WindowManager.LayoutParams.WRAP_CONTENT
        mPopupWindow!!.height = WindowManager.LayoutParams.WRAP_CONTENT
        mPopupWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        mPopupWindow!!.animationStyle = R.style.pop_add
        mPopupWindow!!.isFocusable = true
        mPopupWindow!!.isTouchable = true
        mPopupWindow!!.isOutsideTouchable = true
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Measuring here gives a height even before the anchor has been laid out.
        v!!.measure(widthSpec, heightSpec)
        val height = v.measuredHeight
        //弹框高度
        linearLayout.measure(widthSpec, heightSpec)
        val popH = linearLayout.measuredHeight
        mPopupWindow!!.showAsDropDown(
            v, -260, -(height + (popH / 1.5).toInt() + 50)
        )
        // One-shot timer: it cancels itself after posting the message.
        val timer = java.util.Timer()
        timer.schedule(object : java.util.TimerTask() {
            override fun run() {
                mHandler.sendEmptyMessage(1)
                timer.cancel()
            }
        }, 3000)
    }

    /**
     * Reloads the balance and the daily tasks when a success dialog closes.
     */
    inner class AlertDialogDismissListener: DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface?) {
            mainViewModel.getUserAccount()
            mViewModel.getDailyTask()
        }

    }
    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            // Posting to the list runs the check after layout, when the highlighted task row has
            // its size; step 4 starts the watch-ad highlight.
            getView()!!.findViewById<RecyclerView>(R.id.red_RecycleView).post {
                Log.e("yk", "引导-------${sp.getInt("show_guide_TEMP")}")
                if (sp.getInt("show_guide_TEMP") == 4) {
                    showOneTaskHighLight()
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.e("wey", " into make money onHiddenChanged: $hidden")
        // Each time the tab becomes visible again, the balance is reloaded.
        if (!hidden) {
            if (!hidden) {
                //get user account and update coin
                mainViewModel.getUserAccount()
            }
        }
    }

    /**
     * Highlights the watch-ad task row and intercepts back press. Tapping the row or its tip
     * stores step 5 and starts the rewarded ad, whose reward reply continues the guide through
     * ShowGuideHightMessageEvent.
     */
    private fun showOneTaskHighLight() {
        HighlightPro.with(this)
            .setHighlightParameter {
                HighlightParameter.Builder()
                    .setHighlightView(getView()!!.findViewById<ConstraintLayout>(R.id.cstl_watch_ad_task))
                    .setTipsViewId(R.layout.hight_light_step_four)
                    .setHighlightShape(RectShape(15f.dp, 15f.dp, 30f))
                    .setConstraints(Constraints.EndToEndOfHighlight + Constraints.BottomToTopOfHighlight)
                    .setTipViewDisplayAnimation(AnimUtil.getScaleAnimation())
                    .build()
            }
            .setOnViewClickCallback {
                sp.put("show_guide_TEMP", 5)
                showAdvert()
            }
            .setOnTipViewClickCallback {
                sp.put("show_guide_TEMP", 5)
                showAdvert()
            }
            .interceptBackPressed(true)
            .show()
    }

    private fun setNextGuide() {
        when (isHidden) {
            else -> {}
        }
    }

    /**
     * Highlights heightView with a tip showing guideImage and intercepts back press. Either tap
     * stores step 9 and runs block; the only caller passes loginTaskClick.
     */
    private fun showTaskHighLight(
        heightView: View,
        guideImage: Int,
        block: () -> Unit,
    ) {
        Log.e("MainActivity", "引导-------${sp.getInt("show_guide_TEMP")}")
        // The tip layout is inflated here so its image can be set before HighlightPro takes the
        // view.
        val view = LayoutInflater.from(context).inflate(R.layout.hight_light_step_task, null, false)
        val iv = view.findViewById<ImageView>(R.id.iv_guide_task)
        iv.setImageResource(guideImage)
        HighlightPro.with(this)
            .setHighlightParameter {
                HighlightParameter.Builder()
                    .setHighlightView(heightView)
                    .setTipsView(view)
                    .setHighlightShape(RectShape(15f.dp, 15f.dp, 30f))
                    .setConstraints(Constraints.EndToEndOfHighlight + Constraints.BottomToTopOfHighlight)
                    .setTipViewDisplayAnimation(AnimUtil.getScaleAnimation())
                    .build()
            }
            .setOnViewClickCallback {
                sp.put("show_guide_TEMP", 9)
                block()
            }
            .setOnTipViewClickCallback {
                sp.put("show_guide_TEMP", 9)
                block()
            }
            .interceptBackPressed(true)
            .show()
    }

    /**
     * Last guide dialog, which back press and outside touches cannot cancel. Showing it stores
     * step 88 and posts CompleteGuideEvent.
     */
    private fun showGuideTaskMoreDialog() {
        guideTaskMoreDialog = GuideTaskMoreDialog.Builder(requireContext()).create()
        guideTaskMoreDialog?.setCanceledOnTouchOutside(false)
        guideTaskMoreDialog?.setCancelable(false)
        if (!guideTaskMoreDialog!!.isShowing) {
            guideTaskMoreDialog?.show()
            sp.put("show_guide_TEMP", 88)
            EventBus.getDefault().post(CompleteGuideEvent())
        }
    }

    /**
     * show alert dialog
     */
    private fun showSignRewardAlertDialog(block: () -> Unit) {
        // Asks the user to claim a sign-in reward by watching an ad. The shown amount is the fixed
        // string below, not taken from the sign-in data. The dialog cannot be cancelled by back
        // press or outside touch.
        mAlertShowMoneyDialog = ImageCommonDialog.Builder(activity, activity)
            .setTitle("签到奖励")
            .setSubTitle("观看视频广告，领取签到奖励")
            .setImageHead(
                ResourcesCompat.getDrawable(resources, R.mipmap.ic_dialog_sign_reward_head, null)
            )
            .setMoney("199.99")
            .setIshome()
            .setKnowButton(resources.getString(R.string.take_it_sign_now), object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // block runs before dismiss, so the ad action starts while the dialog is still
                    // on screen.
                    block()
                    mAlertShowMoneyDialog?.dismiss()
                }
            })
            .setCloseBtnVisible(true)
            .setMostMoreVisible(true)
            .setCloseListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mAlertShowMoneyDialog?.dismiss()
                }
            })
            .create()
        mAlertShowMoneyDialog?.setCanceledOnTouchOutside(false)
        mAlertShowMoneyDialog?.setCancelable(false)
        if (!mAlertShowMoneyDialog!!.isShowing) {
            mAlertShowMoneyDialog!!.show()
        }
        // Set after show, this empty listener replaces any dismiss listener the builder may have
        // attached.
        mAlertShowMoneyDialog?.setOnDismissListener(DialogInterface.OnDismissListener { })
    }

    private fun showLoginRewards() {
    }

    override fun setLayoutResId(): Int = R.layout.make_money_fragment
}
