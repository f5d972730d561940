/*
 * Builds the guide-step parameters that circle the box image. It draws a CircleShape(30f) around
 * R.id.mBoxImg and places the step-six tips layout so its end lines up with the highlight's end
 * and its bottom sits on the highlight's top. The tips appear with a scale animation, and each
 * invoke builds a new parameter.
 */
package com.norretia.look.playlet.ui

import com.hyy.highlightpro.parameter.Constraints
import com.hyy.highlightpro.parameter.HighlightParameter
import com.hyy.highlightpro.shape.CircleShape
import com.norretia.look.playlet.R
import com.norretia.look.playlet.util.AnimUtil

internal object MainBoxHighlightProvider : () -> HighlightParameter {
    override fun invoke(): HighlightParameter {
        return HighlightParameter.Builder() //高亮的view的id
            .setHighlightViewId(R.id.mBoxImg)
            //提示view
            .setTipsViewId(R.layout.hight_light_step_six)
            //高亮的形状
            .setHighlightShape(CircleShape(30f))
            //对准确的位置进行约束
            .setConstraints(
                Constraints.EndToEndOfHighlight + Constraints.BottomToTopOfHighlight)
            //出现动画
            .setTipViewDisplayAnimation(AnimUtil.getScaleAnimation()).build()
    }

}
