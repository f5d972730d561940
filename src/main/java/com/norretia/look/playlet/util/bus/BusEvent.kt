package com.norretia.look.playlet.util.bus

/** An event on the app's own [Bus]. */
interface BusEvent
