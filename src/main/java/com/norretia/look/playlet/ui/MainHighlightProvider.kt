/*
 * Builds the guide-step parameters that circle the make-money view. It draws a CircleShape(30f)
 * around R.id.view_make_money and lines up the step-three tips layout with the highlight's start,
 * just above it. The tips are offset by a 14 dp margin and appear with a scale animation. Each
 * invoke builds a new parameter.
 */
package com.norretia.look.playlet.ui

import com.hyy.highlightpro.parameter.Constraints
import com.hyy.highlightpro.parameter.HighlightParameter
import com.hyy.highlightpro.parameter.MarginOffset
import com.hyy.highlightpro.shape.CircleShape
import com.hyy.highlightpro.util.dp
import com.norretia.look.playlet.R
import com.norretia.look.playlet.util.AnimUtil

internal object MainHighlightProvider:() -> HighlightParameter {
   override fun invoke(): HighlightParameter {
        return HighlightParameter.Builder()
            //高亮的view的id
            .setHighlightViewId(R.id.view_make_money)
            //提示view
            .setTipsViewId(R.layout.hight_light_step_three)
            //高亮的形状
            .setHighlightShape(CircleShape(30f))
            .setMarginOffset(MarginOffset(14.dp))
            //对准确的位置进行约束
            .setConstraints(
                Constraints.StartToStartOfHighlight + Constraints.BottomToTopOfHighlight
            )
            //出现动画
            .setTipViewDisplayAnimation(AnimUtil.getScaleAnimation())
            .build()
    }

}
