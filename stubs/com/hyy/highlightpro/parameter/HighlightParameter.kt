// Stand-in for the guide-overlay library HighlightPro (not served on Maven Central): what one
// highlight shows, where its tips sit and how they appear.
package com.hyy.highlightpro.parameter

import android.view.View
import android.view.animation.Animation
import com.hyy.highlightpro.shape.HighlightShape

class HighlightParameter private constructor() {
    var highlightViewId = View.NO_ID; private set
    var highlightView: View? = null; private set
    var tipsViewId = 0; private set
    var tipsView: View? = null; private set
    var highlightShape: HighlightShape? = null; private set
    var marginOffset = MarginOffset(); private set
    var horizontalPadding = 0f; private set
    var verticalPadding = 0f; private set
    var constraints: List<Constraints> = emptyList(); private set
    var tipViewDisplayAnimation: Animation? = null; private set

    class Builder {
        private val p = HighlightParameter()
        fun setHighlightViewId(id: Int) = apply { p.highlightViewId = id }
        fun setHighlightView(view: View) = apply { p.highlightView = view }
        fun setTipsViewId(layoutId: Int) = apply { p.tipsViewId = layoutId }
        fun setTipsView(view: View) = apply { p.tipsView = view }
        fun setHighlightShape(shape: HighlightShape) = apply { p.highlightShape = shape }
        fun setMarginOffset(offset: MarginOffset) = apply { p.marginOffset = offset }
        fun setHighlightHorizontalPadding(padding: Float) = apply { p.horizontalPadding = padding }
        fun setHighlightVerticalPadding(padding: Float) = apply { p.verticalPadding = padding }
        fun setConstraints(constraints: List<Constraints>) = apply { p.constraints = constraints }
        fun setTipViewDisplayAnimation(animation: Animation) = apply { p.tipViewDisplayAnimation = animation }
        fun build() = p
    }
}

/** Where the tips sit against the highlighted view; joined with +. */
enum class Constraints {
    StartToStartOfHighlight, EndToEndOfHighlight, BottomToTopOfHighlight;

    operator fun plus(other: Constraints): List<Constraints> = listOf(this, other)
}

/** Pixels that move the tips from the place their constraints give. */
class MarginOffset(val start: Int = 0, val end: Int = 0, val top: Int = 0, val bottom: Int = 0)
