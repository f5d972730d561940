package com.talrevo.base.mode

/**
 * A consumption event: what was spent, on which product, under which business id.
 */
class YConsumption(var amount: String, var product_id: String, var product_name: String, var biz_id: String)
