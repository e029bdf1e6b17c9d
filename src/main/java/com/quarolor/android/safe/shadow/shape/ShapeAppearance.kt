package com.quarolor.android.safe.shadow.shape

import android.graphics.Path
import android.graphics.RectF
import kotlin.math.min

sealed class ShapeAppearance : PathProvider {

    /**
     * ShapeAppearance that gives a path of a rect with rounded corners.
     * If some corner radii wasn't provided, radius of such a corner defaults to 0.
     */
    class RoundCorner(radius: Array<Float>) : ShapeAppearance() {
        /**
         * A missing entry becomes 0, so an empty array gives a plain rectangle.
         */
        private fun Array<Float>.getOrDefault(index: Int): Float =
            getOrNull(index) ?: 0f

        /**
         * addRoundRect takes x/y radius pairs in the order top-left, top-right, bottom-right,
         * bottom-left. Each given radius is used for both axes, so [8f] rounds only the top-left
         * corner by 8.
         */
        private val radii = floatArrayOf(
            radius.getOrDefault(0), radius.getOrDefault(0),
            radius.getOrDefault(1), radius.getOrDefault(1),
            radius.getOrDefault(2), radius.getOrDefault(2),
            radius.getOrDefault(3), radius.getOrDefault(3)
        )

        override fun getPath(path: Path, rectF: RectF) {
            // Clears the previous shape so the caller's path object can be reused on every draw.
            path.rewind()
            path.addRoundRect(rectF, radii, Path.Direction.CW)
        }
    }

    /**
     * ShapeAppearance that gives a round path.
     */
    object Round : ShapeAppearance() {
        override fun getPath(path: Path, rectF: RectF) {
            path.rewind()
            // The radius comes from the shorter side, so the circle fits inside a non-square rect.
            // A 100x60 rect gives a centred circle of radius 30.
            path.addCircle(
                rectF.centerX(),
                rectF.centerY(),
                min(rectF.width(), rectF.height()) / 2,
                Path.Direction.CW
            )
        }
    }

    /**
     * ShapeAppearance that gives a rectangular path.
     */
    object Rectangle : ShapeAppearance() {
        override fun getPath(path: Path, rectF: RectF) {
            path.rewind()
            path.addRect(rectF, Path.Direction.CW)
        }
    }
}
