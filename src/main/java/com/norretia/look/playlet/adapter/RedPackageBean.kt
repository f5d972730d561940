/*
 * Holds one day's red packet: its day number and opened and current-day flags.
 */
package com.norretia.look.playlet.adapter

data class RedPackageBean(val dayIndex: Int, var isOpened: Boolean? = false,
                          var isCurrentDay: Boolean? = false)
