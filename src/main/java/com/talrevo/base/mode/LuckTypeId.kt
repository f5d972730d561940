package com.talrevo.base.mode

/**
 * The ad kinds that a YBean can name.
 */
object LuckTypeId {
    const val SPLASH = 1
    const val REWARD = 2
    const val NATIVE = 3
    const val INSERT = 4
}
