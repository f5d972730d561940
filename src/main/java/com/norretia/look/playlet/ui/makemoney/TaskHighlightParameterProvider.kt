/*
 * Builds highlight settings for a guide overlay that outlines the given view with a RectShape and
 * shows bg as the tip, entering with a scale animation.
 */
package com.norretia.look.playlet.ui.makemoney

import android.view.View

import com.hyy.highlightpro.parameter.Constraints
import com.hyy.highlightpro.parameter.HighlightParameter
import com.hyy.highlightpro.shape.HighlightShape
import com.hyy.highlightpro.shape.RectShape
import com.hyy.highlightpro.util.dp
import com.norretia.look.playlet.util.AnimUtil

private class TaskHighlightParameterProvider(private val view: View, private val bg: View) :
    Function0<HighlightParameter> {
    override fun invoke(): HighlightParameter {
        // A new parameter is built on every call; the constraints align the tip's end with the
        // highlight's end and its bottom with the highlight's top, placing it above.
        return HighlightParameter.Builder()
            .setHighlightView(view)
            .setTipsView(bg)
            .setHighlightShape(
                RectShape(
                    15f.dp,
                    15f.dp,
                    30f
                ) as HighlightShape
            )
            .setConstraints(
                Constraints.EndToEndOfHighlight +
                        Constraints.BottomToTopOfHighlight
            )
            .setTipViewDisplayAnimation(AnimUtil.getScaleAnimation())
            .build()
    }
}
