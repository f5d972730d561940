/*
 * Loads the invite data once in initData and fills the page from it: the code text, the friend
 * list through the adapter, and the invite kept for both click handlers. Until a successful answer
 * arrives, invite stays null and both clicks do nothing. The request runs on the IO dispatcher and
 * its result is handled on the main thread. onDestroy cancels the job, so a late answer does not
 * touch a finished screen.
 */
package com.norretia.look.playlet.ui.invite

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.norretia.look.playlet.R
import com.norretia.look.playlet.adapter.InviteFrirndListAdapter
import com.norretia.look.playlet.bean.InviteMessageBean
import com.norretia.look.playlet.bean.base.WmResultData
import com.norretia.look.playlet.repository.MainRepository
import com.norretia.look.playlet.ui.base.BaseActivity
import com.norretia.look.playlet.util.CopyUtils
import com.norretia.look.playlet.util.StatusBarUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get

/** The invite page: the user's invite code to hand on, the friends it brought, and their income by day. */
class InviteActivity : BaseActivity() {
    private val friends = mutableListOf<InviteMessageBean.InviteUserList>()
    private val adapter = InviteFrirndListAdapter(friends)
    /**
     * Null until the request succeeds. Both click handlers read it.
     */
    private var invite: InviteMessageBean? = null
    private var loadJob: Job? = null

    override fun setLayoutId() = R.layout.activity_invite

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recy_list).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        findViewById<View>(R.id.tv_invite_code).setOnClickListener {
            // When inviteCode is null, nothing is copied and no toast shows.
            invite?.inviteCode?.let { code ->
                CopyUtils.copyToClipboard(this, code)
                ToastUtils.showShort("邀请码已复制")
            }
        }
        findViewById<View>(R.id.tv_invite_income).setOnClickListener {
            // putExtra accepts the bean only because it is Parcelable or Serializable.
            // InviteIncomeActivity receives it under "data".
            invite?.let { startActivity(Intent(this, InviteIncomeActivity::class.java).putExtra("data", it)) }
        }
    }

    override fun initData() {
        // Uses a scope of its own rather than the lifecycle's, so the job is kept here and
        // cancelled in onDestroy.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            // get resolves MainRepository through Koin. withContext runs the request off the main
            // thread and returns its result to the main thread.
            when (val result = withContext(Dispatchers.IO) { get<MainRepository>().getInviteMessage() }) {
                is WmResultData.Success -> {
                    invite = result.data
                    findViewById<TextView>(R.id.tv_invite_code).text = "我的邀请码：" + result.data.inviteCode
                    adapter.setList(result.data.inviteUserList)
                }
                is WmResultData.ErrorMessage -> ToastUtils.showShort(result.message)
                is WmResultData.Error -> ToastUtils.showShort(result.exception.message)
            }
        }
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy, so the coroutine stops before the views are torn down.
        loadJob?.cancel()
        super.onDestroy()
    }
}
