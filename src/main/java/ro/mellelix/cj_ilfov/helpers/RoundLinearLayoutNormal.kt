/*
 * Extends LinearLayout so that each constructor replaces the background with a rounded, shadowed
 * drawable built by ViewUtils.
 */
package ro.mellelix.cj_ilfov.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

import ro.mellelix.cj_ilfov.R

class RoundLinearLayoutNormal : LinearLayout {

    constructor(context: Context?) : super(context) {
        initBackground()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initBackground()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initBackground()
    }

    private fun initBackground() {
        // Passes a white fill, corner radius, shadow color and elevation as resource ids, with the
        // shadow at BOTTOM; it runs after the super constructor, so any XML background is
        // overwritten.
        background = ViewUtils.generateBackgroundWithShadow(this, R.color.white_color, R.dimen.round_corner_radius,
                R.color.colorPrimaryDark, R.dimen.round_elevation, Gravity.BOTTOM)
    }
}
