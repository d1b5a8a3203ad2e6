/*
 * Extends SwipeRefreshLayout so that it stops intercepting a gesture once the gesture has moved
 * sideways more than the system touch slop. Horizontal drags then reach the child views, while
 * short sideways moves still leave vertical pulls to the refresh layout.
 */
package ro.mellelix.cj_ilfov.helpers

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Both uses of context apply !!, so a null context throws during construction.
 */
class CustomSwipeToRefresh(context: Context?, attrs: AttributeSet?) : SwipeRefreshLayout(context!!, attrs) {

    private val mTouchSlop: Int
    private var mPrevX: Float = 0.toFloat()

    init {
        mTouchSlop = ViewConfiguration.get(context!!).scaledTouchSlop
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {

            MotionEvent.ACTION_DOWN -> mPrevX = MotionEvent.obtain(event).x

            MotionEvent.ACTION_MOVE -> {
                val eventX = event.x
                // Measured from the down position, e.g. with a slop of 16 a 20-pixel sideways move
                // returns false.
                val xDiff = Math.abs(eventX - mPrevX)

                // Horizontal drags are left to the child views
                if (xDiff > mTouchSlop) {
                    return false
                }
            }
        }

        return super.onInterceptTouchEvent(event)
    }
}
