package com.talrevo.base.mode

/**
 * Only amount and pay_channel are required; every other field is optional and starts empty.
 */
class YRecharge(var amount: String, var pay_channel: RechargeTypeId) {
    var act_cd: String? = ""//活动代码
    var launch_link_id: String? = ""//投放链接
    var launch_plan_id: String? = ""//投放计划
    var product_id: String? = ""//产品编号
    var product_name: String? = ""//产品名称
    var product_value: String? = ""//商品金额
    var desc: String? = ""//描述
    var biz_id: String? = ""//业务标识
}
