/*
 * Shows withdrawal records in a paged list with pull-to-refresh and load-more. initData requests
 * the first page, and the listeners reset or advance page before each new request. Each page
 * arrives through the view model's data LiveData. The observer uses page to decide whether to
 * clear the list and which refresh animation to stop, then appends the rows the adapter reads.
 */
package com.norretia.look.playlet.ui.makemoney

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.norretia.look.playlet.R
import com.norretia.look.playlet.adapter.WithDrawRecordsListAdapter
import com.norretia.look.playlet.bean.WithDrawRecordsBean
import com.norretia.look.playlet.ui.base.BaseVMActivity
import com.norretia.look.playlet.util.StatusBarUtil
import com.norretia.look.playlet.vm.WithDrawListViewModel
import kotlinx.android.synthetic.main.activity_withdraw_records.*
import org.koin.androidx.viewmodel.ext.android.getViewModel

class WithDrawRecordsActivity : BaseVMActivity<WithDrawListViewModel>() {
    private var withDrawRecordsListAdapter: WithDrawRecordsListAdapter? = null
    /**
     * The observer reads page to tell a first page from a later one, so page must be set before
     * each request is sent.
     */
    private var page: Int = 1
    private val pageSize: Int = 10

    /**
     * The adapter is built on this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    val withDrawDataList: MutableList<WithDrawRecordsBean> = mutableListOf()
    var map: MutableMap<String, Any> = mutableMapOf()

    override fun initVM(): WithDrawListViewModel {
        return getViewModel()
    }

    override fun startObserve() {
        val result = mViewModel.data
        result.observe(this) {
            if (page == 1) {
                withDrawDataList.clear()
                smart_refresh.finishRefresh(1000)
            } else {
                smart_refresh.finishLoadMore()
            }
            // A null or empty page turns load-more off. For example, if page 3 returns nothing,
            // pulling up stops until a refresh brings rows again.
            if (it?.isNotEmpty() == true) {
                smart_refresh.setEnableLoadMore(true) // 重要！启用加载更多
                withDrawDataList.addAll(it)
                withDrawRecordsListAdapter!!.notifyDataSetChanged()
            } else {
                smart_refresh.setEnableLoadMore(false) // 重要！禁用加载更多
                withDrawRecordsListAdapter!!.notifyDataSetChanged()
            }
        }
    }
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this)
        recy_list.layoutManager = LinearLayoutManager(this,
            LinearLayoutManager.VERTICAL,
            false)

        withDrawRecordsListAdapter = WithDrawRecordsListAdapter(withDrawDataList)
        recy_list.adapter = withDrawRecordsListAdapter
        val emptyView = View.inflate(this, R.layout.item_withdraw_empty_view,null)
        withDrawRecordsListAdapter!!.setEmptyView(emptyView)


        smart_refresh.setOnRefreshListener {
            page = 1
            // The one map is reused for every request, so it is cleared and refilled with the
            // current pageNum and pageSize.
            map.clear()
            map["pageNum"] = page
            map["pageSize"] = pageSize
            mViewModel.getWithDrawList(map)
        }
        smart_refresh.setOnLoadMoreListener {
            page += 1
            map.clear()
            map["pageNum"] = page
            map["pageSize"] = pageSize
            mViewModel.getWithDrawList(map)
        }

        iv_back.setOnClickListener {
            finish()
        }

    }

    override fun initData() {
        map.clear()
        map["pageNum"] = page
        map["pageSize"] = pageSize
        mViewModel.getWithDrawList(map)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_withdraw_records
    }

}
