/*
 * Shows a vertical list of drama pages fetched from DPSdk, with a type-0 row at the top, one
 * type-1 row per fetched page and an optional type-2 advert row after each page. initData loads
 * the user account and either calls init directly or asks the application to start the SDK, whose
 * DPInitEvent later reaches the Bus listener and calls init. init adds the top row once and calls
 * getData. Pull-to-refresh and load-more change the shared page counter, which getData,
 * finishRefresh and requestFailed all read. Resume, pause and touch events start or cancel a timer
 * through setTimeTask and canelTimer.
 */
package com.norretia.look.playlet.ui.videoFragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.talrevo.base.YSky
import com.norretia.look.playlet.R
import com.norretia.look.playlet.adapter.HomeVideoListAdapter
import com.norretia.look.playlet.app.Analytics
import com.norretia.look.playlet.app.CkMyApplication
import com.norretia.look.playlet.bean.RefreshUserEvent
import com.norretia.look.playlet.bean.hgBean.CloseHistoryActivityEvent
import com.norretia.look.playlet.bean.video.HomeVideoBean
import com.norretia.look.playlet.db.VideoRecordHistoryBean
import com.norretia.look.playlet.ext.canelTimer
import com.norretia.look.playlet.ext.getMoneyDouble
import com.norretia.look.playlet.ext.setTimeTask
import com.norretia.look.playlet.ext.showXV
import com.norretia.look.playlet.ui.MainActivity
import com.norretia.look.playlet.ui.base.BaseVMFragment
import com.norretia.look.playlet.ui.makemoney.WithdrawActivity
import com.norretia.look.playlet.util.bus.Bus
import com.norretia.look.playlet.util.bus.BusEvent
import com.norretia.look.playlet.util.bus.event.DPInitEvent
import com.norretia.look.playlet.vm.MainViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_video.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class VideoFragment : BaseVMFragment<MainViewModel>() {
    /**
     * Guards init so the top row and first request happen once, even when both initData and a
     * DPInitEvent reach it.
     */
    private var isInited = false
    private var videoListAdapter: HomeVideoListAdapter? = null

    /**
     * Only a successful DPInitEvent triggers init; a failed one is ignored. Added in onViewCreated
     * and removed in onDestroy.
     */
    private val listener: (BusEvent) -> Unit = {
        when (it) {
            is DPInitEvent -> {
                if (it.isSuccess) {
                    init()
                }
            }
            else -> {}
        }
    }
    private val TAG = "VideoFragment"

    //存储首页所有的数据
    val videDataList: MutableList<HomeVideoBean> = ArrayList()

    //历史倒序记录数据
    var videhistoryDataList: MutableList<VideoRecordHistoryBean> = ArrayList()
    /**
     * A 1-based page index sent to requestAllDrama. Refresh sets it to 1, load-more increments it
     * before the request, and requestFailed rolls it back. finishRefresh also reads it to choose
     * which indicator to stop.
     */
    private var page = 1

    // 每页Drama数量
    private val pageSize = 9

    override fun setLayoutResId(): Int {
        return R.layout.fragment_video
    }

    override fun initVM(): MainViewModel = getViewModel()
    override fun startObserve() {
        mViewModel.userAccountBeanData.observe(requireActivity()
        ) {

            // The coin value is converted with getMoneyDouble before it is shown.
            tv_money_count.text = it.coin.getMoneyDouble().toString()
        }
        mViewModel.errorMessageBean.observe(requireActivity()
        ) {
            ToastUtils.showShort(it)
        }
    }

    companion object {
        const val KEY_DRAMA = "key_drama"
        const val KEY_DRAMA_UNLOCK_INDEX = "key_drama_unlock_index"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Bus.getInstance()
            .addListener(listener)
    }

    override fun initView() {
        // Registered here and unregistered in onDestroy; the two onEvent methods receive posts on
        // the main thread.
        EventBus.getDefault().register(this)

        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.VERTICAL
        recy_video_list.layoutManager = manager
        // The adapter starts empty; rows come only from init and setAdapterData.
        videoListAdapter = HomeVideoListAdapter(activity!!,  ArrayList<HomeVideoBean>())
        recy_video_list.adapter = videoListAdapter

        initRefresh()

        iv_withdraw.setOnClickListener {
            Analytics.view_click("home_page", "cash_click", "")
            ActivityUtils.startActivity(Intent(context, WithdrawActivity::class.java))
        }
        registerTouch()

    }

    override fun initData() {
        mViewModel.getUserAccount()
        // If the SDK is not ready, the request is deferred until the SDK posts DPInitEvent to the
        // listener.
        if (DPSdk.isInitSuccess()) {
            init()
        } else {
            (CkMyApplication.CONTEXT as CkMyApplication).initThridSdk()
        }

    }

    private fun init() {
        if (isInited) {
            return
        }
        val dataArray: MutableList<HomeVideoBean> = ArrayList()
        val bean = HomeVideoBean(0)
        videDataList.add(bean)
        dataArray.add(bean)
        videoListAdapter?.addData(dataArray)
        getData()
        // The flag is set after getData returns, which is before the SDK callback delivers any
        // result.
        isInited = true
    }

    private fun getData() {
        // With the SDK not ready, no request is made and the refresh or load-more indicator is
        // finished right away.
        if (DPSdk.isInitSuccess()) {

            DPSdk.factory().requestAllDrama(page, pageSize,  object : IDPWidgetFactory.DramaCallback {

                // 失败回调
                override fun onError(code: Int, msg: String?) {
                    requestFailed()
                    Log.d(TAG, "request failed, code = $code, msg = $msg")
                }

                override fun onSuccess(dataList: MutableList<DPDrama>?) {
                    Log.d(TAG, "request success, drama size = ${dataList?.size}")
                    dataList?.forEach {
                        Log.d(TAG, "drama:$it")
                    }
                    // Runs before the page-1 check, so the indicator matching the current page is
                    // the one stopped.
                    finishRefresh()
                    // A first-page result (pull-to-refresh) restarts the list below the history row.
                    if(page == 1){
                        videDataList.clear()
                        // Keeps only the adapter rows with itemType 0, dropping every drama and
                        // advert row from earlier pages.
                        videoListAdapter?.setList(videoListAdapter?.data?.filter { it.itemType == 0 })
                    }
                    if(!dataList.isNullOrEmpty()){
                        // A null or empty page turns load-more off. For example, if page 3 comes
                        // back empty, no further pulls are offered, and page stays at 3 until a
                        // refresh resets it.
                        smart_refresh_video_home.setEnableLoadMore(true)
                        setAdapterData(dataList)
                    }else{
                        smart_refresh_video_home.setEnableLoadMore(false)
                    }
                }
            })
        } else {
            requestFailed()
        }
    }

    /** Stops the indicator and steps a load-more page back, so the next pull asks for it again. */
    private fun requestFailed() {
        finishRefresh()
        // A failed first page leaves page at 1, so refresh still asks for page 1.
        if (page > 1) {
            page--
        }
    }



    /**
     * 设置数据
     */
    private fun setAdapterData(dataList: List<DPDrama>) {
        val dataArray: MutableList<HomeVideoBean> = ArrayList()
        // One type-1 row holds the whole page, up to pageSize (9) dramas. addAll is skipped if
        // bean.data is null.
        val  bean = HomeVideoBean(1)
        bean.data?.addAll(dataList)
        videDataList.add( bean)
        dataArray.add(bean)
        // When YSky.getYIsShow() is true, each page adds two rows, so the list runs 0, 1, 2, 1, 2
        // and so on.
        if (YSky.getYIsShow()) {
            val advertBean = HomeVideoBean(2)
            advertBean.setShowAdvert(true)
            videDataList.add(advertBean)
            dataArray.add(advertBean)
        }
        Log.d(TAG, "videDataList:" + videDataList.size)

        videoListAdapter?.addData(dataArray)
    }


    /**
     * 分页设置
     */
    private fun initRefresh() {
        smart_refresh_video_home.setOnRefreshListener {
            page =1
            getData()
        }
        smart_refresh_video_home.setOnLoadMoreListener {
            // Incremented before the request; requestFailed undoes the step if the request fails.
            page++
            getData()
        }
    }


    //查询本地历史播放记录
    fun queryHistory() {
        // map runs the database query on the IO scheduler, and the result is delivered on the main
        // thread. The value 2 is passed to queryHomehistory as is.
        val s = Observable.just(true).map { t ->
            val history =
                (CkMyApplication.CONTEXT as CkMyApplication).db?.dao()?.queryHomehistory(2)
            // If db or dao is null, history is null and the subscriber below leaves the UI
            // unchanged.
            history?.forEach {
                LogUtils.e("查询首页倒序两条：" + it)
            }
            history
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        s.subscribe { t -> // 更新UI的操作
            if (t != null) {
                videhistoryDataList.clear()
                // clear empties the old list object before the field is replaced with the query
                // result, which the adapter is then given.
                videhistoryDataList = t
                videoListAdapter?.setVideoHistoryList(videhistoryDataList)

            }
        }
    }
    //注册事件订阅者
    //接受自己的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshUserEvent) {
        // Reloading the account updates tv_money_count through the observer in startObserve.
        mViewModel.getUserAccount()
    }

    //注册事件订阅者
    //接受自己的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CloseHistoryActivityEvent) {
        // Closing the history screen calls showXV with the host activity.
        showXV(requireActivity())
    }

    fun finishRefresh() {
        // Any exception while stopping the indicator is ignored. The view reference is
        // null-checked because callbacks can arrive after the view is gone.
        try {
            if (page == 1) {
                smart_refresh_video_home?.finishRefresh()
            } else {
                smart_refresh_video_home?.finishLoadMore()
            }
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        queryHistory()
        // The timer starts only while the fragment is visible; onPause cancels it.
        if (!isHidden) {
            setTimeTask(activity!!)
        }
    }

    override fun onPause() {
        super.onPause()
        canelTimer()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        Bus.getInstance().removeListener(listener)
    }

    /**
     * 监听touch 响应用户操作，重置弹窗计时
     */
    fun registerTouch() {
        val listener = object : MainActivity.MyTouchListener {
            // A press cancels the timer and a release restarts it, but only while the fragment is
            // resumed and visible. Every event returns true.
            override fun onTouchEvent(event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_UP) {
                    if (isResumed && !isHidden) {
                        setTimeTask(activity!!)
                    }
                } else if (event?.action == MotionEvent.ACTION_DOWN) {
                    canelTimer()
                }
                return true
            }
        }
        (activity as MainActivity?)!!.registerMyTouchListener(listener)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Coming back into view reloads the account. The timer is not restarted here; it waits for
        // the next touch release or onResume.
        if(!hidden){
            mViewModel.getUserAccount()
        }
    }
}
