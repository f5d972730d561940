/*
 * Hosts the home tabs and connects them to MainViewModel. initView registers with EventBus, wires
 * the tab clicks, opens the starting tab and starts the home watcher. startObserve attaches
 * observers to the view model's LiveData, and initData starts the box countdown. The box's state
 * is boxCanAward plus the opening second stored under "box_open_time"; openBox stores that second,
 * restarts the countdown and requests reward type "1114". The guide step stored under
 * "show_guide_TEMP" is read on every resume and moved on when its highlight is clicked.
 */
package com.norretia.look.playlet.ui

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.hyy.highlightpro.HighlightPro
import com.hyy.highlightpro.parameter.HighlightParameter
import com.norretia.look.playlet.R
import com.norretia.look.playlet.app.Analytics
import com.norretia.look.playlet.bean.hgBean.ShowLoginTaskGuideHightMessageEvent
import com.norretia.look.playlet.ext.doubleCount
import com.norretia.look.playlet.ext.getMoneyDouble
import com.norretia.look.playlet.ext.leftCountTime
import com.norretia.look.playlet.ext.showAdvertisement
import com.norretia.look.playlet.ext.sp
import com.norretia.look.playlet.receiver.HomeWatcher
import com.norretia.look.playlet.ui.base.BaseVMActivity
import com.norretia.look.playlet.ui.home.HomeSmallVideoFragment
import com.norretia.look.playlet.ui.makemoney.MakeMoneyFragment
import com.norretia.look.playlet.ui.mine.CkMineFragment
import com.norretia.look.playlet.ui.videoFragment.VideoFragment
import com.norretia.look.playlet.vm.MainViewModel
import com.norretia.look.playlet.vm.MakeMoneyViewModel
import com.norretia.look.playlet.widget.ImageCommonDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The home: four tabs shown and hidden in one container (the drama list, the short-video feed,
 * make-money and mine), opened on the tab that the extra "index" names. Over them sit the box,
 * claimable once a minute, and the guide's steps 3 and 6.
 */
class MainActivity : BaseVMActivity<MainViewModel>() {
    /**
     * Lets a hosted screen see every touch that reaches this activity. dispatchTouchEvent ignores
     * the Boolean it returns.
     */
    interface MyTouchListener {
        fun onTouchEvent(event: MotionEvent?): Boolean
    }

    /**
     * Nothing here removes a listener, so each one is held for the activity's life.
     */
    private val touchListeners = mutableListOf<MyTouchListener>()
    /**
     * Lazy because the views exist only after setContentView. The order matches tags, so tab i
     * shows the fragment tagged tags[i].
     */
    private val tabs by lazy { listOf(R.id.tab_home, R.id.tab_video, R.id.view_make_money, R.id.tab_mine).map { findViewById<TextView>(it) } }
    /**
     * Fragment tags by tab index, in the same order newFragment builds them. A fragment found by
     * its tag is shown again rather than added a second time.
     */
    private val tags = listOf("VideoFragment", HomeSmallVideoFragment.TAG, "MakeMoneyFragment", "CkMineFragment")
    /**
     * -1 means no tab has been shown yet, so the first valid showFragment call never returns
     * early.
     */
    private var current = -1
    /**
     * Becomes true only when the countdown has nothing left. openBox does nothing while it is
     * false.
     */
    private var boxCanAward = false
    private var countDownTimer: MainCountDownTimer? = null
    private val homeWatcher by lazy { HomeWatcher(this) }
    val mMakeMoneyViewModel: MakeMoneyViewModel by lazy { getViewModel<MakeMoneyViewModel>() }

    override fun setLayoutId() = R.layout.activity_main_wm

    override fun initVM() = getViewModel<MainViewModel>()

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { showFragment(index) } }
        // An "index" outside 0..3 is ignored by showFragment, which leaves no tab shown.
        showFragment(intent.getIntExtra("index", 0))
        findViewById<ImageView>(R.id.mBoxImg).setOnClickListener { openBox() }
        homeWatcher.setOnHomePressedListener(MainHomeWatcherListener())
        homeWatcher.startWatch()
    }

    override fun startObserve() {
        mViewModel.data.observe(this, MainDoneTaskObserver(mViewModel, this))
        mViewModel.userAccountBeanData.observe(this, MainUserAccountObserver)
        mViewModel.errorMessageBean.observe(this, MainErrorToastObserver)
    }

    override fun initData() {
        startBoxCountDown()
    }

    /** Shows the tab at index, adding its fragment the first time, and hides the others. */
    fun showFragment(index: Int) {
        // Reselecting the current tab does nothing, and so does any index outside 0..3, such as 4
        // or -1.
        if (index == current || index !in tags.indices) return
        val transaction = supportFragmentManager.beginTransaction()
        // Other tabs are hidden rather than removed, so each fragment keeps its state across tab
        // switches.
        tags.forEachIndexed { i, tag ->
            val fragment = supportFragmentManager.findFragmentByTag(tag)
            if (i == index) {
                if (fragment == null) transaction.add(R.id.fl_main_container, newFragment(i), tag) else transaction.show(fragment)
            } else if (fragment != null) {
                transaction.hide(fragment)
            }
        }
        // commitNow applies the transaction at once, so by the time this method returns the tab
        // selection and current match the fragments on screen.
        transaction.commitNow()
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
        current = index
    }

    private fun newFragment(index: Int): Fragment = when (index) {
        0 -> VideoFragment()
        1 -> HomeSmallVideoFragment.newInstance()
        2 -> MakeMoneyFragment()
        else -> CkMineFragment()
    }

    fun registerMyTouchListener(listener: MyTouchListener) {
        touchListeners.add(listener)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every listener sees each event first. The activity then dispatches it as usual, whatever
        // the listeners return.
        touchListeners.forEach { it.onTouchEvent(ev) }
        return super.dispatchTouchEvent(ev)
    }

    /** The guide's step 3 leads to the make-money tab, step 6 to the box. */
    override fun onResume() {
        super.onResume()
        // Only steps 3 and 6 show a highlight here. A step shows on every resume until its
        // highlight is clicked, and that click stores the next step.
        when (sp.getInt("show_guide_TEMP")) {
            3 -> showGuide(MainHighlightProvider) {
                sp.put("show_guide_TEMP", 4)
                showFragment(2)
            }
            6 -> showGuide(MainBoxHighlightProvider) {
                sp.put("show_guide_TEMP", 7)
                openBox()
                EventBus.getDefault().post(ShowLoginTaskGuideHightMessageEvent())
            }
        }
    }

    /**
     * Posting to mBoxImg waits until layout has run, so the highlighted views have their sizes. A
     * click on either the highlighted view or the tip runs next, and back presses are held while
     * the guide shows.
     */
    private fun showGuide(parameter: () -> HighlightParameter, next: () -> Unit) = findViewById<View>(R.id.mBoxImg).post {
        HighlightPro.with(this).setHighlightParameter(parameter)
            .setOnViewClickCallback { next() }.setOnTipViewClickCallback { next() }
            .interceptBackPressed(true).show()
    }

    /** The box's minute runs from its last opening; tv_count_time counts it down. */
    private fun startBoxCountDown() {
        // The stored opening second is 0 when the box has never been opened. A result of 0 or less
        // makes the box claimable at once.
        val left = leftCountTime(sp.getLong("box_open_time", 0))
        if (left <= 0) return setBoxCanAward()
        boxCanAward = false
        // The old timer is cancelled first, so only one countdown runs when openBox restarts it.
        countDownTimer?.cancel()
        countDownTimer = MainCountDownTimer(left, this).also { it.start() }
    }

    fun setBoxCanAward() {
        boxCanAward = true
        findViewById<TextView>(R.id.tv_count_time).text = "开宝箱"
    }

    private fun openBox() {
        // Taps during the countdown are ignored.
        if (!boxCanAward) return
        setClickEvent("box_click")
        // Stored in seconds since the epoch. startBoxCountDown reads this value back straight
        // away, so the countdown starts again from now.
        sp.put("box_open_time", System.currentTimeMillis() / 1000)
        startBoxCountDown()
        // Resetting doubleCount means the next showAdert reports task type 1014.
        doubleCount = 0
        mViewModel.doneTaskType = "1114"
        mViewModel.getHomeAlert(mutableMapOf("rewardType" to "1114"))
    }

    /** A reward ad that doubles the box's coins. */
    fun showAdert() {
        showAdvertisement(this, 1) {
            // The first doubling after an opening, with doubleCount at 0, reports 1014. Any later
            // doubling, while doubleCount is not 0, reports 1115.
            mViewModel.doneTaskType = if (doubleCount == 0) "1014" else "1115"
            mViewModel.doTask(mViewModel.doneTaskType, it, 1)
        }
    }

    fun setClickEvent(event: String) = Analytics.view_click("home_page", event, "")

    fun showLoginRewards() {
        // Declared before it is built, so the button's click can dismiss this same dialog.
        var dialog: ImageCommonDialog? = null
        dialog = ImageCommonDialog.Builder(this, this).setTitle("登录奖励")
            .setSubTitle("恭喜获得新人登录奖励")
            .setImageHead(ResourcesCompat.getDrawable(resources, R.mipmap.ic_dialog_login_rewards_head, null))
            .setMoney(getMoneyDouble(mViewModel.data.value?.awardCoin ?: 0))
            .setKnowButton(getString(R.string.take_it_now)) { dialog?.dismiss() }
            .create()
        dialog.show()
    }

    /**
     * Runs on the main thread because it switches fragments and shows views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: String) {
        // "go_to_watch_tv" opens tab 0. "click_btn_task_box" shows the box highlight and opens the
        // box when it is clicked, without changing the stored guide step.
        when (msg) {
            "go_to_watch_tv" -> showFragment(0)
            "click_btn_task_box" -> showGuide(MainBoxHighlightProvider) { openBox() }
        }
    }

    /**
     * Undoes initView's EventBus registration and home watching, and stops any running countdown.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        homeWatcher.stopWatch()
        EventBus.getDefault().unregister(this)
    }
}
