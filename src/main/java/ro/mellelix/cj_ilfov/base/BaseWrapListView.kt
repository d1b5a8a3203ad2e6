package ro.mellelix.cj_ilfov.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ListView

/**
 * ListView that measures to the height of all its rows, for use inside a scroll view.
 */
class BaseWrapListView : ListView {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The largest AT_MOST height makes the list measure every row
        val expandedSpec = View.MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandedSpec)
    }
}
