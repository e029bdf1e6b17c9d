/*
 * Builds and caches a circular button background: a radial-gradient disc with an oval border drawn
 * over it, chosen by state and wrapped in a ripple. getDrawable is the entry point. It calls
 * roundDrawable once per border color attribute, and each call gets its disc from
 * createRadialGradientDrawable. The first result is stored in drawableInstance and returned on
 * every later call, whatever Context is passed then.
 */
package com.quarolor.android.safe.button.round

import android.content.Context
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.shapes.OvalShape
import androidx.annotation.AttrRes
import com.quarolor.android.safe.button.R
import com.quarolor.android.safe.button.STATE_DISABLED_CLICKABLE
import com.quarolor.safe.core.utils.getColorFromAttributes
import com.quarolor.safe.core.utils.getColorListFromAttrs

/**
 * The deep background color holds out to 65% of the gradient radius, then blends into the shadow
 * color by 100%.
 */
private const val STOP_OF_FIRST_COLOR = 0.65f
private const val STOP_OF_SECOND_COLOR = 1f
/**
 * Example: a 100 px wide disc gets a 65 px radius centered at 50. Its edge, 50 px out, sits near
 * 77% of the radius, so the rim shows a partial blend.
 */
private const val GRADIENT_RADIUS_TO_WIDTH_FRACTION = 0.65f

internal class InnerShadowDrawableDelegate {

    private var drawableInstance: Drawable? = null

    private fun createRadialGradientDrawable(
        colors: IntArray,
        stops: FloatArray
    ) = ShapeDrawable().also { drawable ->
        drawable.shape = OvalShape()
        // The factory builds a new gradient on each resize, so the gradient follows the drawable's
        // current bounds.
        drawable.shaderFactory = object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader =
                RadialGradient(
                    width * 0.5f,
                    height * 0.5f,
                    width * GRADIENT_RADIUS_TO_WIDTH_FRACTION,
                    colors,
                    stops,
                    Shader.TileMode.CLAMP
                )
        }
    }

    private fun roundDrawable(
        context: Context,
        @AttrRes borderColor: Int
    ): LayerDrawable {
        val gradientDrawable = createRadialGradientDrawable(
            colors = intArrayOf(
                context.getColorFromAttributes(R.attr.colorBackgroundDeep),
                context.getColorFromAttributes(R.attr.colorShadow)
            ),
            stops = floatArrayOf(STOP_OF_FIRST_COLOR, STOP_OF_SECOND_COLOR)
        )

        val strokeWidth = context.resources.getDimension(R.dimen.safe_btn_round_dark_stroke_width)

        val strokeDrawable = ShapeDrawable(OvalShape()).apply {
            paint.color = context.getColorFromAttributes(borderColor)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth
        }

        return LayerDrawable(arrayOf(gradientDrawable, strokeDrawable)).apply {
            // Inset the border layer by half the stroke width plus one pixel on every side
            val inset = (strokeWidth * 0.5f).toInt() + 1
            // A stroke is centered on the oval's outline, so without this inset half of it would
            // fall outside the bounds. Example: a 3 px stroke gives (1.5).toInt() + 1 = 2 px.
            setLayerInset(
                1, // Second layer is border
                inset, inset, inset, inset
            )
        }
    }

    fun getDrawable(context: Context): Drawable {
        drawableInstance?.let { return it }

        val themeDrawable = roundDrawable(context, R.attr.colorDepthBorder)
        val disabledDrawable = roundDrawable(context, R.attr.colorDepthBorderDisabled)
        val multiStateDrawable = StateListDrawable()
        // StateListDrawable uses the first matching entry. Both disabled entries must therefore
        // come before the empty set, which matches any state.
        multiStateDrawable.addState(STATE_DISABLED_CLICKABLE, disabledDrawable)
        multiStateDrawable.addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
        multiStateDrawable.addState(IntArray(0), themeDrawable)
        val rippleKolor = context.getColorListFromAttrs(R.attr.colorContentMuted)
        return RippleDrawable(rippleKolor, multiStateDrawable, null).also {
            drawableInstance = it
        }
    }
}
