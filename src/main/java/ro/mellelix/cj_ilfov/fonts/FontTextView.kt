/*
 * AppCompatTextView subclass used for the layouts' text; its three constructors only forward to
 * the matching super constructors, so XML inflation with attributes works.
 */
package ro.mellelix.cj_ilfov.fonts

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * The app's text view. It keeps the default typeface.
 */
class FontTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
