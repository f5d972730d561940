package com.talrevo.base.mode

/**
 * A level event: the level, whether it was passed (1) or not (0), and the business id.
 */
class GamePass(var level: Int, var pass: Int, var biz_id: String)
