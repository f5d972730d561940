package com.norretia.look.playlet.ui.makemoney

/**
 * A stateless singleton, so invoking it never has any effect.
 */
private object EmptyStringConsumer : Function1<String, Unit> {
    // The value is ignored.
    override fun invoke(event: String) {

    }
}
