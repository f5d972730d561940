/*
 * Shows a membership purchase screen: it loads pay products through MainViewModel, lists them in a
 * horizontal RecyclerView and lets the user pick one product and toggle Alipay as the payment
 * method. startObserve wires the ViewModel results to the UI, and initData then requests the
 * product list. When the list arrives, its first item is preselected and its id, cycle-pay flag
 * and price are stored and shown. Tapping a product replaces that selection the same way. The pay
 * button sends the stored productId to the ViewModel and hands the returned pay data to aliayPay.
 */
package com.norretia.look.playlet.ui.mine

import android.content.Context
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.norretia.look.playlet.R
import com.norretia.look.playlet.adapter.ActivateMemberShipProductAdapter
import com.norretia.look.playlet.bean.hgBean.PayProductBean
import com.norretia.look.playlet.bean.hgBean.PayProductList
import com.norretia.look.playlet.ext.aliayPay
import com.norretia.look.playlet.ui.base.BaseVMActivity
import com.norretia.look.playlet.ui.web.WmWebHelper
import com.norretia.look.playlet.util.StatusBarUtil
import com.norretia.look.playlet.vm.MainViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ActivateMembershipActivity : BaseVMActivity<MainViewModel>() {

    override fun initVM(): MainViewModel {
        return getViewModel()
    }

    /**
     * Registers four observers. The pay-message, error and pay-error observers each dismiss the
     * progress dialog that the pay button opens, so whichever result comes back, the dialog
     * closes.
     */
    override fun startObserve() {
        mViewModel.payProductData.observe(this) { result ->
            Log.e("wey", "done Task : result = ${result.productList}")
            // Runs only for a non-null, non-empty list. Item 0 is marked selected and its id and
            // cyclePay are stored, so paying without tapping a product still sends a valid
            // productId.
            result.productList?.let {
                if (it.isNotEmpty()) {
                    result.productList[0].isSelect = true
                    productId = result.productList[0].id
                    isCyclePay = result.productList[0].itemRule.cyclePay
                    // The renewal notice is shown only for cycle-pay products and cleared
                    // otherwise. The product click listener repeats the same rule.
                    if (isCyclePay) {
                        findViewById<TextView>(R.id.tv_pay_desp).text =
                            "到期按季度自动续费，可随时取消"
                    } else {
                        findViewById<TextView>(R.id.tv_pay_desp).text =
                            ""
                    }
                    findViewById<TextView>(R.id.tv_pay_price).text =
                        result.productList[0].showPrice
                    payProductList = result
                    productAdapter?.addData(result.productList)
                }
            }
        }
        mViewModel.payMessageData.observe(this) { result ->
            aliayPay(this, result.payData)
            dismissProgressDialog()
        }
        mViewModel.errorMessageBean.observe(this) { result ->
            ToastUtils.showShort(result)
            dismissProgressDialog()
        }
        mViewModel.payErrorMessageBean.observe(this) { result ->
            ToastUtils.showShort(result)
            dismissProgressDialog()
        }
    }

    /**
     * productId stays "" until the product list arrives or a product is tapped. The pay button
     * sends whatever value it holds at that moment.
     */
    private var isCyclePay = false
    private var payProductList: PayProductList? = null
    private var productAdapter: ActivateMemberShipProductAdapter? = null
    private var productId = ""
    override fun setLayoutId(): Int {
        return R.layout.activity_activate_membership
    }

    /**
     * Alipay is the only payment method. The pay button proceeds only while this is true, and
     * rl_select_pay flips it.
     */
    var isSelectAlipay = true

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.darkMode(this, false)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.recy_pay_product).layoutManager = linearLayoutManager
        productAdapter = ActivateMemberShipProductAdapter(this, ArrayList())
        findViewById<RecyclerView>(R.id.recy_pay_product).adapter = productAdapter
        // Clears isSelect on every item and then sets it on the tapped one, so exactly one item is
        // selected. For example, tapping position 2 of three items leaves items 0 and 1 false and
        // item 2 true. The stored id, cycle flag, price and notice are then taken from that item,
        // and the whole list is redrawn.
        productAdapter?.setOnItemClickListener { adapter, view, position ->
            setDefaultData(adapter.data as MutableList<PayProductBean>)
            (adapter.data[position] as PayProductBean).isSelect = true
            if ((adapter.data[position] as PayProductBean).itemRule.cyclePay) {
                findViewById<TextView>(R.id.tv_pay_desp).text =
                    "到期按季度自动续费，可随时取消"
            } else {
                findViewById<TextView>(R.id.tv_pay_desp).text =
                    ""
            }
            productId = (adapter.data[position] as PayProductBean).id
            isCyclePay = (adapter.data[position] as PayProductBean).itemRule.cyclePay
            findViewById<TextView>(R.id.tv_pay_price).text =
                (adapter.data[position] as PayProductBean).showPrice
            productAdapter?.notifyDataSetChanged()
        }
        // Sets the initial radio icon to match the default isSelectAlipay value of true.
        if (isSelectAlipay) {
            findViewById<ImageView>(R.id.ic_select_alipay).setImageResource(R.mipmap.ic_member_pay_select)
        } else {
            findViewById<ImageView>(R.id.ic_select_alipay).setImageResource(R.mipmap.ic_radio_unselect)
        }
        initClickListener()
    }

    private fun setDefaultData(dataList: MutableList<PayProductBean>) {
        dataList.forEach {
            it.isSelect = false
        }
    }

    private fun initClickListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish() // 返回上一个界面
        }
        initTextProtocol(this, findViewById<TextView>(R.id.tv_member_protocol))
        findViewById<RelativeLayout>(R.id.rl_select_pay).setOnClickListener {
            isSelectAlipay = !isSelectAlipay
            if (isSelectAlipay) {
                findViewById<ImageView>(R.id.ic_select_alipay).setImageResource(R.mipmap.ic_member_pay_select)
            } else {
                findViewById<ImageView>(R.id.ic_select_alipay).setImageResource(R.mipmap.ic_radio_unselect)
            }
        }
        // Builds the request from the current productId with payType "2". The response arrives
        // later through payMessageData, not as a return value.
        findViewById<RelativeLayout>(R.id.tv_btn_pay).setOnClickListener {
            if (isSelectAlipay) {
                showProgressDialog(R.string.alipay_loading)
                val paramsMap = mutableMapOf<String, Any>()
                paramsMap["productId"] = productId
                paramsMap["payType"] = "2"
                mViewModel.getPayMessage(paramsMap)
            } else {
                ToastUtils.showShort("请选择支付方式")
            }
        }
    }

    override fun initData() {
        mViewModel.getPayProductList()
    }

    /**
     * Builds the agreement line from three appended segments, and only the middle one is coloured
     * and clickable. textView must be non-null, because the !! throws otherwise.
     */
    fun initTextProtocol(context: Context, textView: TextView? = null) {
        SpanUtils.with(textView!!)
            .append("开通前请阅读")
            .append("《会员服务协议》")
            .setForegroundColor(context.getColor(R.color.color_f54191))
            .setClickSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // 跳转协议页
                    WmWebHelper.showWeb(
                        context,
                        "https://h5.app-provider.example/protocol-config/member-agreement.html",
                        "会员服务协议"
                    )
                }
                // The empty override replaces ClickableSpan's default drawing, which would apply
                // the link colour and an underline. This way the span keeps the colour set by
                // setForegroundColor.
                override fun updateDrawState(ds: TextPaint) {}
            })
            .append("（含自动续费条款）")
            .create()
    }


}
