/*
 * Renders a "mine" profile screen: it fetches the user account through MainViewModel, then shows
 * the avatar, nickname, coin balance and VIP state, offers WeChat binding, and places native ads
 * in a container. Account loads start from initData, pull-to-refresh, onHiddenChanged and the
 * EventBus refresh events; every result returns through the userAccountBeanData observer, which
 * caches it in userAccountBean and calls setUserMessage. Binding is a round trip: bindWx sets
 * isBind and sends a WeChat auth request, and a later MessageEvent success (accepted only while
 * isBind is set) triggers getWeChatBind, whose wxData result patches the cached bean. initView
 * registers with EventBus and onDestroy unregisters, while the timer started by setTimeTask in
 * onResume is cancelled in onPause.
 */
package com.norretia.look.playlet.ui.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.anythink.core.api.ATAdInfo
import com.anythink.publish.core.api.APExtraInfo
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.Transition
import com.talrevo.base.YSky
import com.talrevo.base.mode.LuckTypeId
import com.talrevo.base.mode.YBean
import com.talrevo.luck.ads.LuckSource
import com.talrevo.luck.listener.OnNativeAdCallBack
import com.talrevo.luck.listener.YResultCallBack
import com.norretia.look.playlet.R
import com.norretia.look.playlet.adapter.PersonalSettingAdapter
import com.norretia.look.playlet.bean.MessageEvent
import com.norretia.look.playlet.bean.RefreshUserEvent
import com.norretia.look.playlet.bean.SettingFinishEvent
import com.norretia.look.playlet.bean.ShareType
import com.norretia.look.playlet.bean.hgBean.UserAccountBean
import com.norretia.look.playlet.bean.video.RefreshHomeVipEvent
import com.norretia.look.playlet.bean.video.RefreshVipEvent
import com.norretia.look.playlet.dialog.CkPermissionsTipDialogWm
import com.norretia.look.playlet.ext.canelTimer
import com.norretia.look.playlet.ext.getMoneyDouble
import com.norretia.look.playlet.ext.setTimeTask
import com.norretia.look.playlet.ext.showXV
import com.norretia.look.playlet.ext.userIsVip
import com.norretia.look.playlet.ui.base.BaseVMFragment
import com.norretia.look.playlet.ui.invite.InviteActivity
import com.norretia.look.playlet.ui.makemoney.WithdrawActivity
import com.norretia.look.playlet.util.DateUtil
import com.norretia.look.playlet.util.PermissionUtil
import com.norretia.look.playlet.util.ShareImageTarget
import com.norretia.look.playlet.util.WxShare
import com.norretia.look.playlet.vm.MainViewModel
import com.norretia.look.playlet.widget.CopyTextDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CkMineFragment : BaseVMFragment<MainViewModel>() {
    /**
     * Mirrors the last value passed to onHiddenChanged; onResume checks the framework's isHidden
     * instead.
     */
    var hidden = false
    /**
     * Last account received from the observer, null until the first load arrives; the header click
     * handler compares bindWx == true, so a missing bean counts as unbound.
     */
    var userAccountBean: UserAccountBean? = null
    /**
     * Created on first access, which happens in initView when it is set on the list; it reads
     * mViewModel.personalSettingBean and requireActivity() at that moment.
     */
    private val personalSettingAdapter: PersonalSettingAdapter by lazy {
        PersonalSettingAdapter(requireActivity(), mViewModel.personalSettingBean)
    }

    /**
     * Built once by showPermissionDialog and reused on later calls.
     */
    private var wmPermissionsDialog: CkPermissionsTipDialogWm? = null
    /**
     * Set by bindWx and cleared by the first login-success MessageEvent, so success events that
     * bindWx in this fragment did not start are ignored.
     */
    private var isBind = false
    /**
     * Created on the first bindWx call and reused afterwards.
     */
    var api: IWXAPI? = null
    val ss = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    var mCopyDialog: CopyTextDialog? = null


    /**
     * Koin supplies the MainViewModel instance used as mViewModel.
     */
    override fun initVM(): MainViewModel = getViewModel<MainViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rl = requireView().findViewById<RelativeLayout>(R.id.rl)
        setTitleCardMarginTop(rl)
    }

    override fun startObserve() {
        // Null emissions are ignored. The bind flag is persisted under "bind_wx" because onEvent
        // reads that preference to choose between binding and a plain refresh; the coin value is
        // shown after conversion by getMoneyDouble.
        mViewModel.userAccountBeanData.observe(this) {
            it ?: return@observe
            userAccountBean = it
            setUserMessage(userAccountBean!!)
            SPUtils.getInstance().put("bind_wx", userAccountBean?.bindWx!!)
            requireView().findViewById<TextView>(R.id.tv_account).setText(getMoneyDouble(it.coin).toString())
        }
        // Result of getWeChatBind: it patches the cached bean's nick and pic instead of
        // refetching. If no account has loaded yet, the !! inside the try throws and the exception
        // is swallowed, so only the toast and the preference change take effect.
        mViewModel.wxData.observe(this) {
            it ?: return@observe
            ToastUtils.showLong(getString(R.string.login_success))
            SPUtils.getInstance().put("bind_wx", true)
            userAccountBean?.bindWx = true
            userAccountBean?.pic = it.pic
            userAccountBean?.nick = it.nick
            try {
                setUserMessage(userAccountBean!!)
            } catch (e: Exception) {
            }
        }

        mViewModel.errorMessageBean.observe(this) {
            ToastUtils.showShort(it)
        }
    }

    /**
     * Switches between two headers: mine_rl_photo_wx for bound accounts and mine_rl_photo for
     * unbound ones. Only the bound branch calls setVipMessage, so the VIP cards stay as they were
     * for unbound users. Both avatars are circle-cropped and fall back to ic_head_default if
     * loading fails.
     */
    private fun setUserMessage(result: UserAccountBean) {
        if (result.bindWx) {
            requireView().findViewById<LinearLayout>(R.id.mine_rl_photo_wx).setVisibility(View.VISIBLE)
            requireView().findViewById<RelativeLayout>(R.id.mine_rl_photo).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.tv_user_wx_name).setText(result.nick)
            val options1 = RequestOptions.circleCropTransform().error(R.mipmap.ic_head_default)
            Glide.with(this@CkMineFragment).load(result.pic).apply(options1)
                .into(requireView().findViewById<ImageView>(R.id.ic_user_wx_head))
            setVipMessage(result)
        } else {
            // When getYIsShow is false the unbound header is not made visible here, so it keeps
            // the GONE state that initView gave it.
            if (YSky.getYIsShow()) {
                requireView().findViewById<RelativeLayout>(R.id.mine_rl_photo).setVisibility(View.VISIBLE)
            }
            requireView().findViewById<LinearLayout>(R.id.mine_rl_photo_wx).setVisibility(View.GONE)
            requireView().findViewById<TextView>(R.id.tv_user_name).setText(result.nick)
            val options1 = RequestOptions.circleCropTransform().error(R.mipmap.ic_head_default)
            Glide.with(this@CkMineFragment).load(result.pic).apply(options1)
                .into(requireView().findViewById<ImageView>(R.id.ic_user_head))
            // For unbound users this field shows a bind prompt instead of an identifier.
            requireView().findViewById<TextView>(R.id.tv_userId).setText(getString(R.string.finish_bind_get_redpaper))
        }

    }

    /**
     * VIP state comes from userIsVip(), not from result; result only supplies the expiry date.
     * Each branch wires a different image (iv_vip_membership or iv_membership) to open
     * ActivateMembershipActivity.
     */
    private fun setVipMessage(result: UserAccountBean) {
        if (userIsVip()) {
            requireView().findViewById<RelativeLayout>(R.id.rl_vip).setVisibility(View.VISIBLE)
            requireView().findViewById<RelativeLayout>(R.id.rl_no_vip).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.ic_member).setVisibility(View.VISIBLE)
            requireView().findViewById<ImageView>(R.id.iv_vip_membership).setOnClickListener {
                Log.d("CkMineFragment", "rl_vip setOnClickListener")
                ActivityUtils.startActivity(
                    requireActivity(), ActivateMembershipActivity::class.java
                )
            }
            // Every entry whose accountType is "VIP" rewrites tv_vip_time, so the last matching
            // entry wins. The deadline string is parsed and then re-formatted by DateUtil before
            // the label is prefixed.
            if (!result.otherAccounts.isNullOrEmpty()) {
                for (accounts in result.otherAccounts) {
                    if (accounts.accountType == "VIP") {
                        requireView().findViewById<TextView>(R.id.tv_vip_time).setText(
                            "到期时间:" + DateUtil.dateToStrLong(DateUtil.strToDateLong(accounts.deadlineTime))
                        )
                    }
                }
            }
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_no_vip).setVisibility(View.VISIBLE)
            requireView().findViewById<RelativeLayout>(R.id.rl_vip).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.ic_member).setVisibility(View.GONE)
            requireView().findViewById<ImageView>(R.id.iv_membership).setOnClickListener {
                ActivityUtils.startActivity(
                    requireActivity(), ActivateMembershipActivity::class.java
                )
            }
        }
    }

    /**
     * A fragment hidden through a hide transaction still resumes along with its host, so the timer
     * starts only when the fragment is visible; activity!! throws if it is detached.
     */
    override fun onResume() {
        super.onResume()

            LogUtils.e("CkMineFragmentonResume")
        if (!isHidden) {
            setTimeTask(activity!!)

        }

    }

    /**
     * The timer is cancelled on every pause, whether or not the fragment is hidden.
     */
    override fun onPause() {
        super.onPause()
        canelTimer()


            LogUtils.e("CkMineFragmentonPause")

    }

    override fun setLayoutResId(): Int = R.layout.mine_fragment_wm

    override fun initView() {
        // Must stay paired with the isRegistered check and unregister in onDestroy.
        EventBus.getDefault().register(this)
        // When getYIsShow is false, the ad container and both profile headers are hidden, and
        // setUserMessage keeps the unbound header hidden later too.
        if (YSky.getYIsShow()) {
            requireView().findViewById<FrameLayout>(R.id.fl_ad_container).setVisibility(View.VISIBLE)
        } else {
            requireView().findViewById<FrameLayout>(R.id.fl_ad_container).setVisibility(View.GONE)
            requireView().findViewById<RelativeLayout>(R.id.mine_rl_photo).setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.mine_rl_photo_wx).setVisibility(View.GONE)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_personal_setting_recycleView).apply {
            this.layoutManager =
                LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            this.adapter = personalSettingAdapter
        }


        requireView().findViewById<ImageView>(R.id.ic_seting).setOnClickListener {
            startActivity(Intent(requireActivity(), MineSettingActivity::class.java))
        }

        // A bound user gets a toast and an unbound one starts bindWx; the timer is restarted after
        // either case.
        requireView().findViewById<RelativeLayout>(R.id.mine_rl_photo).setOnClickListener {
            if (userAccountBean?.bindWx == true) {
                Toast.makeText(
                    requireActivity(), getString(R.string.unbind_wx), Toast.LENGTH_SHORT
                ).show()
            } else {
                bindWx()
            }
            setTimeTask(activity!!)

        }

        requireView().findViewById<LinearLayout>(R.id.rl_withdraw).setOnClickListener {
            ActivityUtils.startActivity(
                requireActivity(), WithdrawActivity::class.java
            )
        }

        requireView().findViewById<LinearLayout>(R.id.rl_invite).setOnClickListener {
            ActivityUtils.startActivity(
                requireActivity(), InviteActivity::class.java
            )
        }
        setSmartRefreshView()
    }

    /**
     * Disables load-more and installs the refresh handler, then runs the same ad load once at
     * setup. The refresh handler refetches the account and cancels the timer, and it ends the
     * refresh animation synchronously in every branch, so the account result reaches the observer
     * after the spinner has stopped.
     */
    fun setSmartRefreshView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
            mViewModel.getUserAccount()
            canelTimer()
            if (YSky.getYIsShow()) {
                // VIP users get no ad and the refresh simply ends.
                if (userIsVip()) {
                    it.finishRefresh()
                    return@setOnRefreshListener
                }
                LuckSource.Builder(
                    requireActivity(), YSky.findXBeanByPositionId(YSky.decode(""))?.run {
                        YBean(
                            LuckTypeId.NATIVE, this.luckId
                        )
                    }).setViewGroup(requireView().findViewById<FrameLayout>(R.id.fl_ad_container))
                    .setAPNativeEventListener(object : OnNativeAdCallBack {
                        override fun onAdImpressed(
                            p0: String?, p1: ATAdInfo?, extInfo: APExtraInfo?
                        ) {
                            Log.e("yk", " screen ad is onAdImpressed")

                        }

                        override fun onAdClicked(
                            p0: String?, p1: ATAdInfo?, extInfo: APExtraInfo?
                        ) {
                            Log.e("yk", " screen ad is onAdClicked")

                        }

                        override fun onAdVideoStart(p0: String?) {
                            Log.e("yk", " screen ad is onAdVideoStart")
                        }

                        override fun onAdVideoEnd(p0: String?) {
                            Log.e("yk", " screen ad is onAdVideoEnd")

                        }

                        override fun onAdClose(
                            p0: String?, p1: ATAdInfo?, extInfo: APExtraInfo?
                        ) {
                            Log.e("yk", " screen ad is onAdClose")
                            // showXV runs again when the refresh ad is closed.
                            showXV(requireActivity())

                        }

                        override fun onAdVideoProgress(p0: String?, p1: Int) {
                            Log.e("yk", " screen ad is onAdVideoProgress")

                        }

                    }).builder().load()
                // Called right after load() without waiting for any ad callback.
                showXV(requireActivity())
                it.finishRefresh()
            } else {
                mViewModel.getUserAccount()
                it.finishRefresh()
            }


        }
        // Initial ad on setup, using the same getYIsShow and VIP gates; a VIP user leaves
        // fl_ad_container empty.
        if (YSky.getYIsShow()) {
            if (userIsVip()) {
                return
            }
            LuckSource.Builder(
                requireActivity(), YSky.findXBeanByPositionId(YSky.decode(""))?.run {
                    YBean(
                        LuckTypeId.NATIVE, this.luckId
                    )
                }).setViewGroup(requireView().findViewById<FrameLayout>(R.id.fl_ad_container))
                .setAPNativeEventListener(object : OnNativeAdCallBack {
                    override fun onAdImpressed(
                        p0: String?, p1: ATAdInfo?, extInfo: APExtraInfo?
                    ) {
                        // Unlike the refresh listener, the setup ad ends any running refresh once
                        // it is shown or closed.
                        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
                    }

                    override fun onAdClicked(
                        p0: String?, p1: ATAdInfo?, extInfo: APExtraInfo?
                    ) {
                        Log.e("yk", " screen ad is onAdClicked")

                    }

                    override fun onAdVideoStart(p0: String?) {
                        Log.e("yk", " screen ad is onAdVideoStart")
                    }

                    override fun onAdVideoEnd(p0: String?) {
                        Log.e("yk", " screen ad is onAdVideoEnd")

                    }

                    override fun onAdClose(
                        p0: String?, p1: ATAdInfo?, extInfo: APExtraInfo?
                    ) {
                        Log.e("yk", " screen ad is onAdClose")
                        requireView().findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()

                    }

                    override fun onAdVideoProgress(p0: String?, p1: Int) {
                        Log.e("yk", " screen ad is onAdVideoProgress")

                    }

                }).builder().load()

        }
    }

    override fun initData() {
        // First account fetch; the result arrives through the observer registered in startObserve.
        mViewModel.getUserAccount()
    }

    /**
     * isBind is set before the install check, so it stays true even when no request is sent. The
     * auth outcome is handled by onEvent(MessageEvent) as "event_wx_login_success" or
     * "event_wx_login_fail".
     */
    fun bindWx() {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(
                requireActivity(), "", true
            )
        }

        isBind = true
        if (!api!!.isWXAppInstalled) {
            Toast.makeText(
                requireActivity(), getString(R.string.no_wx_client), Toast.LENGTH_SHORT
            ).show()
        } else {
            val req = SendAuth.Req()
            // The scope asks for user info; the state string travels with the request and comes
            // back with the response.
            req.scope = "snsapi_userinfo"
            req.state = "wx_login_step"
            api!!.sendReq(req)
        }

    }


    companion object {

        /**
         * Static helper that lets other screens load the same native ad into any container, with
         * the same getYIsShow and VIP gates. The empty YResultCallBack means no refresh handling
         * or showXV follows. The safe-call chain passes a null YBean when either the slot or its
         * luckId is missing.
         */
        fun showAd(activity: Activity, flAdContainer: ViewGroup) {
            if (YSky.getYIsShow()) {
                if (userIsVip()) {
                    return
                }
                LuckSource.Builder(
                    activity, YSky.findXBeanByPositionId(YSky.decode(""))?.luckId?.run {
                        YBean(
                            LuckTypeId.NATIVE, this
                        )
                    }).setViewGroup(flAdContainer).setYResultCallBack(object : YResultCallBack() {
                }).builder().load()
            }
        }

    }

    /**
     * Hide and show transactions do not call onResume, so a tab that becomes visible refreshes its
     * account here; the timer is not restarted in this path.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        this.hidden = hidden
        Log.d("CkMineFragment", "onHiddenChanged $hidden")
        if (!hidden) {
            if (!hidden) {
                mViewModel.getUserAccount()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered guard keeps unregister from failing when initView never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * The listener is replaced on each call; sure() opens the app settings page unless index is 1.
     */
    private fun showPermissionDialog(index: Int, type: Int) {
        if (wmPermissionsDialog == null) {
            wmPermissionsDialog = CkPermissionsTipDialogWm(requireContext())
        }
        wmPermissionsDialog!!.setOnSelectButtonListener(object : CkPermissionsTipDialogWm.OnSelectQuitListener {
            override fun sure() {
                if (index != 1) {
                    PermissionUtil.GoToSetting(requireActivity())
                }
            }
        })
        wmPermissionsDialog!!.show()
    }

    /**
     * Builds a new dialog on each call, which cannot be dismissed by touching outside it.
     */
    private fun showCopyDialog() {
        mCopyDialog = CopyTextDialog.Builder(requireActivity())
            .setTitle(getString(R.string.service_qq)).setIshome(true)
            .setMessage(getString(R.string.service_contact)).create()
        if (mCopyDialog != null) {
            mCopyDialog!!.setCanceledOnTouchOutside(false)
        }
        if (!mCopyDialog!!.isShowing) {
            mCopyDialog!!.show()
        }
    }

    /**
     * Holds the code from the most recent accepted login-success event.
     */
    private var weChatCode: String? = null

    /**
     * Delivered on the main thread. A success clears isBind, so one bindWx call accepts at most
     * one success event, while a fail event leaves isBind set. If the preference already marks the
     * account as bound, the handler only refetches; otherwise it sends the device id as
     * "wxUnionid" plus the code to getWeChatBind, and the result arrives through wxData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        LogUtils.e("EVENT_WX_LOGIN_SUCCESS1")
        when (messageEvent.event) {
            "event_wx_login_success" -> {
                if (!isBind) {
                    return
                }

                isBind = false
                if (!SPUtils.getInstance().getBoolean("bind_wx")) {
                    LogUtils.e("EVENT_WX_LOGIN_SUCCESS2")

                    weChatCode = messageEvent.code
                    val map = mutableMapOf<String, Any>()
                    // If getting the device id throws, the "wxUnionid" key is left out and only
                    // the code is sent.
                    try {
                        map["wxUnionid"] = "${DeviceUtils.getUniqueDeviceId()}"
                    } catch (e: Exception) {
                    }
                    map["code"] = "${messageEvent.code ?: ""}"
                    mViewModel.getWeChatBind(map)
                } else {
                    mViewModel.getUserAccount()

                }

            }

            "event_wx_login_fail" -> {

            }
        }
    }

    /**
     * Decodes a bitmap with Glide and, once it is ready, shares it with WxShare as a friend share
     * using the bitmap's own width and height.
     */
    fun shareInviteImage() {

        Glide.with(requireContext()).asBitmap().load("").into(object : ShareImageTarget<Bitmap>() {
            override fun onResourceReady(
                bmp: Bitmap, transition: Transition<in Bitmap>?
            ) {
                WxShare.shareToWeChatImage(
                    bmp = bmp, shareType = ShareType.Friend, bmp.width, bmp.height
                )
            }
        })
    }

    /**
     * Refetches the account whenever another screen posts RefreshUserEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshUserEvent) {

        mViewModel.getUserAccount()

    }

    /**
     * A VIP change refetches the account, and setVipMessage then redraws the VIP cards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshVipEvent) {

        mViewModel.getUserAccount()

    }

    /**
     * Handled exactly like RefreshVipEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshHomeVipEvent) {

        mViewModel.getUserAccount()

    }

    /**
     * Calls showXV when settings finish; activity!! throws if the fragment is detached at that
     * moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SettingFinishEvent) {

        showXV(activity!!)

    }

}
