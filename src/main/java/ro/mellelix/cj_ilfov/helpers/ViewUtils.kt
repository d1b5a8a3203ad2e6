/*
 * Builds a rounded background with a drop shadow for a view from color and dimension resources.
 * The gravity sets the padding and the vertical shadow offset, a ShapeDrawable draws the fill and
 * its shadow, and a one-layer LayerDrawable insets it to leave room for that shadow. The passed
 * view is switched to a software layer as a side effect.
 */
package ro.mellelix.cj_ilfov.helpers

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat

object ViewUtils {
    fun generateBackgroundWithShadow(
        view: View, @ColorRes backgroundColor: Int, @DimenRes cornerRadius: Int,
        @ColorRes shadowColor: Int, @DimenRes elevation: Int, shadowGravity: Int
    ): Drawable {
        val ctx = view.context
        val cornersRadius = ctx.resources.getDimension(cornerRadius)
        // Converted from pixels to an int by truncation, because Rect padding and layer insets
        // take whole pixels.
        val elevation = ctx.resources.getDimension(elevation).toInt()
        val shadowColor = ContextCompat.getColor(view.context, shadowColor)
        val backgroundColor = ContextCompat.getColor(view.context, backgroundColor)

        val shadowRadius = cornersRadius

        val paint = Paint()
        paint.style = Paint.Style.FILL

        paint.setShadowLayer(shadowRadius, 0f, 0f, 0)

        val outerRadius =
            floatArrayOf(cornersRadius, cornersRadius, cornersRadius, cornersRadius, cornersRadius, cornersRadius, cornersRadius, cornersRadius)
        val padding = Rect()
        padding.left = elevation
        padding.right = elevation

        var vertOffset = 0

        // Only exact Gravity values match, so Gravity.TOP combined with Gravity.START falls to the
        // else branch, which is the same as BOTTOM. Example: elevation 4 with BOTTOM gives top 4,
        // bottom 8 and an offset of 4/3 = 1 by integer division.
        when (shadowGravity) {
            Gravity.TOP -> {
                padding.top = elevation * 2
                padding.bottom = elevation
                vertOffset = -elevation / 3
            }
            Gravity.BOTTOM -> {
                padding.top = elevation
                padding.bottom = elevation * 2
                vertOffset = elevation / 3
            }
            Gravity.CENTER -> {
                padding.top = elevation
                padding.bottom = elevation
                vertOffset = 0
            }

            else -> {
                padding.top = elevation
                padding.bottom = elevation * 2
                vertOffset = elevation / 3
            }
        }

        val shapeDrawable = ShapeDrawable()
        shapeDrawable.setPadding(padding)
        shapeDrawable.paint.color = backgroundColor
        // The blur radius is a third of the corner radius, and the shadow moves only vertically.
        shapeDrawable.paint.setShadowLayer(
            shadowRadius / 3f, 0f,
            vertOffset.toFloat(), shadowColor
        )
        // Shadow layers on shapes are drawn only with software rendering
        view.setLayerType(
            View.LAYER_TYPE_SOFTWARE,
            shapeDrawable.paint
        )
        // Passing null for the inset and inner radii gives a solid rounded rectangle; the eight
        // values are the x and y radii of the four corners.
        shapeDrawable.shape = RoundRectShape(outerRadius, null, null)

        val drawable = LayerDrawable(arrayOf<Drawable>(shapeDrawable))
        // The insets are elevation on the sides and twice elevation at the top and bottom,
        // whatever the gravity.
        drawable.setLayerInset(0, elevation, elevation * 2, elevation, elevation * 2)

        return drawable
    }
}
