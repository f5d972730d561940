// Stand-in for the guide-overlay library HighlightPro (not served on Maven Central): show() lays a
// dim mask over the whole window, lights each highlighted view and puts its tips view beside it as
// the constraints say. A tap on a lit view or on its tips closes the guide and calls the matching
// callback; other taps are swallowed, and so is the back key when interceptBackPressed(true).
package com.hyy.highlightpro

import android.app.Activity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.hyy.highlightpro.parameter.Constraints
import com.hyy.highlightpro.parameter.HighlightParameter

class HighlightPro private constructor(private val activity: Activity, private val scope: View?) {
    private val parameters = mutableListOf<() -> HighlightParameter>()
    private var onShow: (Int) -> Unit = {}
    private var onViewClick: (View) -> Unit = {}
    private var onTipViewClick: (View) -> Unit = {}
    private var interceptBack = false

    fun setHighlightParameter(block: () -> HighlightParameter) = apply { parameters += block }
    fun setOnShowCallback(block: (Int) -> Unit) = apply { onShow = block }
    fun setOnViewClickCallback(block: (View) -> Unit) = apply { onViewClick = block }
    fun setOnTipViewClickCallback(block: (View) -> Unit) = apply { onTipViewClick = block }
    fun interceptBackPressed(intercept: Boolean) = apply { interceptBack = intercept }

    fun show() {
        val root = activity.window.decorView as ViewGroup
        root.post { showIn(root) }
    }

    private fun showIn(root: ViewGroup) {
        val mask = FrameLayout(activity).apply {
            setBackgroundColor(0xB3000000.toInt())
            isClickable = true
            isFocusableInTouchMode = true
            setOnKeyListener { _, keyCode, _ -> interceptBack && keyCode == KeyEvent.KEYCODE_BACK }
        }
        val origin = IntArray(2).also { root.getLocationInWindow(it) }
        for (producer in parameters) {
            val p = producer()
            val target = p.highlightView ?: scope?.findViewById<View>(p.highlightViewId)
                ?: activity.findViewById<View>(p.highlightViewId) ?: continue
            val at = IntArray(2).also { target.getLocationInWindow(it) }
            val left = at[0] - origin[0] - p.horizontalPadding.toInt()
            val top = at[1] - origin[1] - p.verticalPadding.toInt()
            val width = target.width + 2 * p.horizontalPadding.toInt()
            val spot = View(activity).apply {
                // The spot is only a pale shape drawn on top of the dim mask, so the view under it
                // stays dimmed, whereas the library clears the shape out of the mask to show the
                // view.
                background = p.highlightShape?.drawable()
                setOnClickListener { root.removeView(mask); onViewClick(target) }
            }
            mask.addView(spot, FrameLayout.LayoutParams(width, target.height + 2 * p.verticalPadding.toInt())
                .apply { leftMargin = left; topMargin = top })

            val tips = p.tipsView ?: LayoutInflater.from(activity).inflate(p.tipsViewId, mask, false)
            (tips.parent as? ViewGroup)?.removeView(tips)
            tips.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            var x = left
            var y = top + target.height
            for (c in p.constraints) when (c) {
                Constraints.StartToStartOfHighlight -> x = left
                Constraints.EndToEndOfHighlight -> x = left + width - tips.measuredWidth
                Constraints.BottomToTopOfHighlight -> y = top - tips.measuredHeight
            }
            tips.setOnClickListener { root.removeView(mask); onTipViewClick(it) }
            val offset = p.marginOffset
            mask.addView(tips, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = maxOf(0, x + offset.start - offset.end)
                topMargin = maxOf(0, y + offset.top - offset.bottom)
            })
            p.tipViewDisplayAnimation?.let { tips.startAnimation(it) }
        }
        root.addView(mask, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mask.requestFocus()
        onShow(0)
    }

    companion object {
        fun with(activity: Activity) = HighlightPro(activity, null)
        fun with(fragment: Fragment) = HighlightPro(fragment.requireActivity(), fragment.view)
    }
}
