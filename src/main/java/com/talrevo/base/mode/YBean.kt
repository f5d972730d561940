package com.talrevo.base.mode

/**
 * One ad unit: its kind (a LuckTypeId) and its id on the ad network.
 */
class YBean(var type: Int, var luckId: String?)
