/*
 * Shows a screen listing the daily invite award coins from an InviteMessageBean passed in the
 * intent under the key "data". initView styles the status bar and reads the bean. When the bean is
 * present, it gives the bean's list to a vertical RecyclerView adapter, attaches an empty-state
 * view, and reveals the alert text. Without the bean, only the back button is wired up. initData
 * does nothing, so all content comes from the intent.
 */
package com.norretia.look.playlet.ui.invite

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norretia.look.playlet.R
import com.norretia.look.playlet.adapter.InviteIncomeListAdapter
import com.norretia.look.playlet.bean.InviteMessageBean
import com.norretia.look.playlet.ui.base.BaseActivity
import com.norretia.look.playlet.util.StatusBarUtil

class InviteIncomeActivity : BaseActivity() {

    private var inviteMessageBean: InviteMessageBean? = null

    private var inviteIncomeListAdapter: InviteIncomeListAdapter? = null
    override fun setLayoutId(): Int {
        return R.layout.activity_invite_income
    }

    override fun initView(savedInstanceState: Bundle?) {
        val mContext = this@InviteIncomeActivity
        StatusBarUtil.setPaddingSmart(mContext, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        // A missing extra gives null and skips the list setup, but an extra of another type would
        // throw on this cast.
        inviteMessageBean = intent.getSerializableExtra("data") as InviteMessageBean?
        if (inviteMessageBean != null) {
            findViewById<RecyclerView>(R.id.recy_list).let {
                it.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                inviteIncomeListAdapter =
                    InviteIncomeListAdapter(inviteMessageBean!!.inviteDayAwardCoinList)
                it.adapter = inviteIncomeListAdapter
                // This view is inflated with no parent and filled with its own image and text
                // before it is handed to the adapter.
                val emptyView = View.inflate(mContext, R.layout.item_withdraw_empty_view, null)
                emptyView.findViewById<ImageView>(R.id.iv_empty_view)
                    .setImageResource(R.mipmap.ic_no_invite_income)
                emptyView.findViewById<TextView>(R.id.tv_empty_view).text = "您暂无邀请收益～"
                inviteIncomeListAdapter!!.setEmptyView(emptyView)

                // The alert is shown only when there is income to list
                if (!inviteMessageBean?.inviteDayAwardCoinList.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_alert).visibility = View.VISIBLE
                }
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    /**
     * Empty because initView already reads everything from the intent.
     */
    override fun initData() {

    }
}
