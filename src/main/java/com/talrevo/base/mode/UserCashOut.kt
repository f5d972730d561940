package com.talrevo.base.mode

/**
 * A cash-out event: the amount, the account it went to and the business id.
 */
class UserCashOut(var amount: String, var account: String, var biz_id: String)
