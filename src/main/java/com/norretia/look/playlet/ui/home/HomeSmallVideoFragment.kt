/*
 * Hosts the DP SDK's draw-style video widget as a child fragment and layers a floating coin-reward
 * flow over it. The widget is built once the SDK reports success, either at view creation or
 * through a DPInitEvent on the Bus, and the build then polls MediaInitHelper every 100 ms until it
 * is ready. Playback callbacks update isPlaying, call canelTimer or setTimeTask, and resume or
 * stop the float lottie, while this fragment's lifecycle and visibility calls are forwarded to the
 * widget fragment. isFloatTask holds the reward state: tapping the float view sets it to 1 and
 * finishing an ad sets it to 2. The observer of mainViewModel.data branches on that value to
 * animate the coin totals or to offer the double-reward dialog.
 */
package com.norretia.look.playlet.ui.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.norretia.look.playlet.R
import com.norretia.look.playlet.app.MediaInitHelper
import com.norretia.look.playlet.ext.canelTimer
import com.norretia.look.playlet.ext.doubleCount
import com.norretia.look.playlet.ext.setTimeTask
import com.norretia.look.playlet.ext.showAdvertisement
import com.norretia.look.playlet.ext.showDoubleGetDialog
import com.norretia.look.playlet.gg.WmDPHolder
import com.norretia.look.playlet.util.bus.Bus
import com.norretia.look.playlet.util.bus.BusEvent
import com.norretia.look.playlet.util.bus.event.DPInitEvent
import com.norretia.look.playlet.view.EntertainmentFloatView
import com.norretia.look.playlet.vm.MainViewModel
import com.norretia.look.playlet.vm.base.applicationViewModels
import com.norretia.look.playlet.widget.ImageCommonDialog

class HomeSmallVideoFragment : Fragment() {
    companion object {
        const val TAG = "HomeSmallVideoFragment"
        fun newInstance(): Fragment {
            return HomeSmallVideoFragment()
        }
    }

    /**
     * Stays null until initDrawWidget builds the widget, and every forwarding call uses safe
     * calls, so lifecycle callbacks that arrive before then do nothing to it.
     */
    var dpWidget: IDPWidget? = null

    /**
     * Mirrors the last value passed to onHiddenChanged.
     */
    var hidden = false

    private var mAlertShowMoneyDialog: ImageCommonDialog? = null

    /**
     * Set by startRewardAnimation; while it is true, the play and continue callbacks skip
     * resumeFloatRedLottie, so the float animation stays stopped behind the reward animation.
     */
    var isDialogShow = false

    /**
     * Guards init so the widget is built and attached at most once per fragment instance.
     */
    private var isInited = false

    /**
     * Written only by the widget's play, continue and pause callbacks; onResume reads it to choose
     * between setTimeTask and canelTimer.
     */
    private var isPlaying = false

    private val mainViewModel: MainViewModel by applicationViewModels()

    /**
     * Last coin total from userAccountBeanData, used as the start value of the reward count
     * animation.
     */
    private var currentCoin = 0
    /**
     * 0 means no reward pending, 1 means the float view was tapped, and 2 means an ad finished;
     * the data observer reads it to pick its branch.
     */
    private var isFloatTask = 0;



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container.
        return LayoutInflater.from(context)
            .inflate(R.layout.drama_home_frag_small_video, null, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reset on each view creation because the fragment instance can outlive its view.
        isFloatTask = 0;
        currentCoin = 0;

        // The listener is registered before the success check, so a DPInitEvent that arrives later
        // still reaches init; if both paths fire, the isInited guard makes the second call return
        // early.
        Bus.getInstance().addListener(function)
        if (DPSdk.isInitSuccess()) {
            init()
        }

        // Loads the account so currentCoin is filled before any reward animation needs a start
        // value.
        mainViewModel.getUserAccount()

        startObserve()

        requireView().findViewById<EntertainmentFloatView>(R.id.custom_entertainment_view).apply {
            startFloatRedLottie()
            // The tap requests the task through mainViewModel, and its result comes back through
            // the data observer, which handles it in the isFloatTask == 1 branch.
            setFloatListener{
                mainViewModel.doTask("1112", 1)
                isFloatTask = 1
            }
        }
    }

    private fun startObserve() {
        // Each account update refreshes currentCoin and the gold amount shown on the float view.
        mainViewModel.userAccountBeanData.observe(viewLifecycleOwner) {
            currentCoin = it.coin
            requireView().findViewById<EntertainmentFloatView>(R.id.custom_entertainment_view).apply {
                setEnvelopGoldAmount(currentCoin)
            }
        }

        mainViewModel.data.observe(viewLifecycleOwner) {
            Log.e("wey", "into data observe: $it")
            // With no pending task (isFloatTask 0), an emission changes nothing.
            if(isFloatTask == 1) {
                requireView().findViewById<EntertainmentFloatView>(R.id.custom_entertainment_view).apply {
                    // For example, with currentCoin 100 and a new total of 150, the float view
                    // counts from 100 to 150 and shows it.awardCoin as the award.
                    setStartAndEndGoldAmount(currentCoin, it.coin)
                    setAwardGold(it.awardCoin)
                    setRepeatAnimation {
                        startRewardAnimation()
                    }
                }
                // Reloads the account so currentCoin catches up, and the next animation starts
                // from the new total.
                mainViewModel.getUserAccount()
            } else if(isFloatTask == 2) {
                // The confirm lambda runs another ad through showAdert, and the cancel lambda only
                // reloads the account.
                activity!!.showDoubleGetDialog(activity!!, it.awardCoin, true,{
                    //双倍领取
                    showAdert()
                }, {
                    //取消领取
                    mainViewModel.getUserAccount()
                })
            }
        }
    }


    /**
     * Swaps the float red-packet views for the watch-reward lottie; tapping that lottie starts the
     * ad flow, and the isDialogShow flag it sets keeps playback from resuming the float animation.
     */
    fun startRewardAnimation()  {
        isDialogShow = true;
        requireView().findViewById<LottieAnimationView>(R.id.lottie_watch_reward).visibility = View.VISIBLE
        requireView().findViewById<LottieAnimationView>(R.id.lv_float_red).visibility = View.GONE
        requireView().findViewById<LottieAnimationView>(R.id.lv_float_red).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_alert).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_show_award_red_times).visibility = View.GONE

        requireView().findViewById<LottieAnimationView>(R.id.lottie_watch_reward).apply{
            playAnimation()
            setOnClickListener {
                showAdert()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with addListener in onViewCreated; removal happens in onDestroy rather than
        // onDestroyView, so the listener covers the whole fragment instance.
        Bus.getInstance().removeListener(function)
    }

    fun init() {
        if (isInited) {
            return
        }
        initDrawWidget()
        // Set even when initDrawWidget only scheduled a retry, so later init calls do not start a
        // second retry chain.
        isInited = true
    }

    private fun initDrawWidget() {
        // Polls every 100 ms until the SDK reports ready; because it uses view?.postDelayed, no
        // retry is scheduled if the view is gone.
        if (!MediaInitHelper.isDPInited()) {
            // SDK not ready yet, retry shortly
            view?.postDelayed({

                initDrawWidget()
            }, 100)
            return
        }


        // The widget is built with the offsets given below, its close button hidden, and listeners
        // that drive the timer and the float animation.
        dpWidget = WmDPHolder.getInstance()
            .buildDrawWidget(
                DPWidgetDrawParams.obtain().adOffset(49).titleTopMargin(40)
                    .hideClose(
                        true,
                        null
                    )
                    .listener(object : IDPDrawListener() {
                        override fun onDPRefreshFinish() {
                            Log.d("HomeSmallVideoFragment", "onDPRefreshFinish")
                        }

                        override fun onDPPageChange(position: Int) {
                            Log.d("HomeSmallVideoFragment", "onDPPageChange: $position")
                        }

                        override fun onDPVideoPlay(data: Map<String, Any>) {
                            Log.d("HomeSmallVideoFragment", "onDPVideoPlay")
                            // 视频开始/继续播放
                            // data里有对应剧目信息
                            isPlaying = true
                            // Playing calls canelTimer, the counterpart of the setTimeTask call
                            // made on pause.
                            canelTimer()
                            if(!isDialogShow) {
                                requireView().findViewById<EntertainmentFloatView>(R.id.custom_entertainment_view).resumeFloatRedLottie()
                            }
                        }

                        override fun onDPVideoCompletion(data: Map<String, Any>) {
                            Log.d("HomeSmallVideoFragment", "onDPVideoCompletion: ")
                            // 视频自然播放结束时回调
                            // data里有对应剧目信息
                        }

                        override fun onDPVideoOver(data: Map<String, Any>) {
                            Log.d("HomeSmallVideoFragment", "onDPVideoOver")
                            // 视频达到短剧末尾时回调
                            // data里有对应剧目信息
                        }

                        override fun onDPClose() {
                            Log.d("HomeSmallVideoFragment", "onDPClose")
                        }

                        override fun onDPRequestStart(data: Map<String, Any>?) {
                            Log.d("HomeSmallVideoFragment", "onDPRequestStart")
                            // 请求剧目开始时回调
                            // data里有对应剧目信息
                        }

                        override fun onDPRequestSuccess(data: List<Map<String, Any>>) {
                            Log.d("HomeSmallVideoFragment", "onDPRequestSuccess")
                            // 请求剧目成功时回调
                            // data列表包含返回剧目信息
                        }

                        override fun onDPRequestFail(code: Int, msg: String, data: Map<String, Any>?) {
                            Log.d("HomeSmallVideoFragment", "onDPRequestFail")
                            // 请求剧目失败时回调
                            // code为错误码，msg为对应信息
                            // data里有对应剧目信息
                        }

                        override fun onDPClickAuthorName(data: Map<String, Any>) {
                            Log.d("HomeSmallVideoFragment", "onDPClickAuthorName")
                            // 视频作者的名字点击事件回调
                            // data里有对应剧目信息
                        }

                        override fun onDPClickAvatar(data: Map<String, Any>) {
                            Log.d("HomeSmallVideoFragment", "onDPClickAvatar")
                            // 视频作者的头像点击事件回调
                            // data里有对应剧目信息
                        }

                        override fun onDPClickComment(data: Map<String, Any>) {
                            Log.d("HomeSmallVideoFragment", "onDPClickComment")
                            // 视频的评论点击事件回调
                            // data里有对应剧目信息
                        }

                        override fun onDPClickLike(isLike: Boolean, data: Map<String, Any>) {
                            Log.d("HomeSmallVideoFragment", "onDPClickLike")
                            // 视频的点赞点击事件回调
                            // isLike为当前点赞状态
                            // data里有对应剧目信息
                        }

                        override fun onDPVideoPause(data: Map<String, Any>) {
                            Log.d("HomeSmallVideoFragment", "onDPVideoPause")
                            // Pausing clears isPlaying, calls setTimeTask, and stops the float
                            // lottie, the reverse of the play and continue callbacks.
                            isPlaying = false
                            Log.d("HomeSmallVideoFragment", "onDPVideoPause-----setTimeTask")
                            setTimeTask(requireActivity())
                            requireView().findViewById<EntertainmentFloatView>(R.id.custom_entertainment_view).stopFloatRedLottie()
                            // 视频暂停
                            // data里有对应剧目信息
                        }

                        override fun onDPVideoContinue(data: Map<String, Any>) {
                            Log.d("HomeSmallVideoFragment", "onDPVideoContinue")
                            // 视频继续
                            // data里有对应剧目信息
                            isPlaying = true
                            // Same handling as onDPVideoPlay, so resuming after a pause restores
                            // the float lottie unless the reward animation is showing.
                            canelTimer()
                            if(!isDialogShow) {
                                requireView().findViewById<EntertainmentFloatView>(R.id.custom_entertainment_view).resumeFloatRedLottie()
                            }
                        }

                        override fun onDPClickShare(data: MutableMap<String, Any>?) {
                            Log.d("HomeSmallVideoFragment", "onDPClickShare $data")

                        }
                    }).adListener(object : IDPAdListener() {
                        override fun onDPAdRequest(data: Map<String, Any>?) {
                            super.onDPAdRequest(data)
                            Log.d("HomeSmallVideoFragment", "onDPAdRequest")

                        }

                        override fun onDPAdRequestSuccess(data: Map<String, Any>?) {
                            super.onDPAdRequestSuccess(data)
                            Log.d("HomeSmallVideoFragment", "广告请求成功")
                        }

                        override fun onDPAdRequestFail(
                            code: Int,
                            msg: String?,
                            data: Map<String, Any>?
                        ) {
                            super.onDPAdRequestFail(code, msg, data)
                            Log.d("HomeSmallVideoFragment", "广告请求失败")
                        }
                    })
            )?.apply {
                // Copies this fragment's current visibility hint to the new widget fragment,
                // because setUserVisibleHint calls made before the build had no widget to forward
                // to.
                fragment?.userVisibleHint = userVisibleHint
            }

        dpWidget?.let {
            // A retry can run after the fragment is detached, and using childFragmentManager then
            // would throw, so it stops here.
            if (isAdded.not()) {
                return
            }
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.layout_content, it.fragment)
            // Runs the replace immediately and does not throw if state has already been saved.
            transaction.commitNowAllowingStateLoss()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("HomeSmallVideoFragment", "onResume")
        // The widget fragment gets onResume forwarded by hand, since the SDK fragment follows the
        // host's calls.
        dpWidget?.fragment?.onResume()
        // A hidden fragment leaves the timer alone; a visible one calls setTimeTask while paused
        // and canelTimer while playing.
        if(!isHidden){
            if(!isPlaying){
                Log.d("HomeSmallVideoFragment", "onResume-----setTimeTask")
                setTimeTask(requireActivity())
            } else {
                canelTimer()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d("HomeSmallVideoFragment", "onPause")
        dpWidget?.fragment?.onPause()
        // canelTimer is called on every pause, whatever isPlaying is.
        canelTimer()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        Log.d("HomeSmallVideoFragment", "setUserVisibleHint $isVisibleToUser")
        // Forwarded after the super call so the widget sees the same visibility as the host.
        dpWidget?.fragment?.setUserVisibleHint(isVisibleToUser)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        Log.d("HomeSmallVideoFragment", "onHiddenChanged $hidden")
        // The widget fragment is told about the change, and becoming visible again reloads the
        // account so the float view shows fresh gold.
        dpWidget?.fragment?.onHiddenChanged(hidden)
        if(!hidden && !hidden){
            mainViewModel.getUserAccount()
        }

    }

    /**
     * A single stored lambda, so the same reference can be passed to addListener and
     * removeListener; it ignores every event except a successful DPInitEvent.
     */
    val function: (BusEvent) -> Unit = {
        when (it) {
            is DPInitEvent -> {
                if (it.isSuccess) {
                    init()
                }
            }

            else -> {
            }
        }
    }



     /**
      * After the ad callback, isFloatTask is set to 2 so the next data emission opens the
      * double-reward dialog; the task code is "1014" when doubleCount is 0 and "1115" otherwise,
      * and the callback value is passed through to doTask.
      */
     fun showAdert() {
        showAdvertisement(requireActivity(), 2) {
            isFloatTask = 2
            mainViewModel.doTask(if (doubleCount == 0) "1014" else "1115", it, 1)
        }
    }

    private fun showWatchAlertDialog() {
        // Builds a dialog that cannot be cancelled by back or outside touch; the confirm button
        // dismisses it and starts the ad flow, and the close button only dismisses it.
        mAlertShowMoneyDialog = ImageCommonDialog.Builder(activity, activity)
            .setTitle("观看视频广告")
            .setSubTitle("最高可获得")
            .setImageHead(ResourcesCompat.getDrawable(resources, R.mipmap.ic_dialog_watct_video_head, null))
            .setMoney("999")
            .setIshome()
            .setKnowButton(resources.getString(R.string.take_it_watch)) { dialog: View? ->
                mAlertShowMoneyDialog?.dismiss()
                showAdert()
            }
            .setCloseBtnVisible(true)
            .setCloseListener { closeview -> mAlertShowMoneyDialog?.dismiss() }
            .create()
        mAlertShowMoneyDialog?.setCanceledOnTouchOutside(false)
        mAlertShowMoneyDialog?.setCancelable(false)
        // Calls show only if the dialog is not already showing.
        if (!mAlertShowMoneyDialog!!.isShowing) {
            mAlertShowMoneyDialog!!.show()
        }
        mAlertShowMoneyDialog?.setOnDismissListener {
        }
    }
}
