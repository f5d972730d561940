/*
 * Turns the two views it holds into a highlight parameter for the task guide: the highlight view
 * gets a rectangle shape, and the tips view gets two combined placement constraints and a scale
 * display animation.
 */
package com.norretia.look.playlet.ui.makemoney

import android.view.View
import com.hyy.highlightpro.parameter.Constraints
import com.hyy.highlightpro.parameter.HighlightParameter
import com.hyy.highlightpro.shape.RectShape
import com.hyy.highlightpro.util.dp
import com.norretia.look.playlet.util.AnimUtil

/**
 * Highlight parameters for the task guide shown by MakeMoneyFragment.showTaskHighLight.
 */
internal class MakeMoneyTaskHighlightParams(
    private val highlightView: View,
    private val tipsView: View,
) : () -> HighlightParameter {
    override fun invoke(): HighlightParameter {
        // A new parameter is built on every call, so callers get no shared instance.
        return HighlightParameter.Builder()
            .setHighlightView(highlightView)
            .setTipsView(tipsView)
            .setHighlightShape(RectShape(15F.dp, 15F.dp, 30F))
            .setConstraints(Constraints.EndToEndOfHighlight + Constraints.BottomToTopOfHighlight)
            .setTipViewDisplayAnimation(AnimUtil.getScaleAnimation())
            .build()
    }
}
