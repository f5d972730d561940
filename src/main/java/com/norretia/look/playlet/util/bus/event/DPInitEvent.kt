package com.norretia.look.playlet.util.bus.event

import com.norretia.look.playlet.util.bus.BusEvent

/** The drama SDK finished its start, well or not. */
class DPInitEvent(val isSuccess: Boolean) : BusEvent
