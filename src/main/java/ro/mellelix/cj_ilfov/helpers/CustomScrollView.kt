package ro.mellelix.cj_ilfov.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * ScrollView whose scrolling can be switched off, so a pager inside it keeps horizontal swipes.
 */
class CustomScrollView : ScrollView {

    private var enableScrolling = true

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setEnableScrolling(enableScrolling: Boolean) {
        this.enableScrolling = enableScrolling
    }

    fun isEnableScrolling(): Boolean = enableScrolling

    // While disabled, touches pass to the children and the view itself does not scroll
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        enableScrolling && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean =
        enableScrolling && super.onTouchEvent(ev)
}
