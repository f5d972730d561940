package com.talrevo.base.mode

/**
 * How a recharge was paid.
 */
enum class RechargeTypeId {
    ALIPAY
}
