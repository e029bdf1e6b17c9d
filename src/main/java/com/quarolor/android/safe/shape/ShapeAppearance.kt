/*
 * Concrete shapes that each rebuild a reusable Path to fit a bounding rectangle: a rectangle, a
 * centered circle, or a rectangle with per-corner radii. Every getPath rewinds the Path first, so
 * only the latest shape remains when callers reuse it. RoundCorner also exposes its corner radii
 * for conversion into a Material shape model.
 */
package com.quarolor.android.safe.shape

import android.graphics.Path
import android.graphics.RectF
import kotlin.math.min

sealed class ShapeAppearance : PathProvider {
    object Rectangle : ShapeAppearance() {
        override fun getPath(path: Path, rectF: RectF) {
            path.rewind()
            path.addRect(rectF, Path.Direction.CW)
        }
    }

    object Round : ShapeAppearance() {
        override fun getPath(path: Path, rectF: RectF) {
            // The circle fits the shorter side, so a 100x60 rect gives a radius of 30, centered in
            // it.
            val radius = min(rectF.width(), rectF.height()) / 2
            path.rewind()
            path.addCircle(rectF.centerX(), rectF.centerY(), radius, Path.Direction.CW)
        }
    }

    // [topLeft, topRight, bottomRight, bottomLeft]
    class RoundCorner(radius: Array<Float>) : ShapeAppearance() {
        /**
         * Android's addRoundRect takes an x and a y radius for each corner, so each input radius
         * fills two slots: arrayOf(8f) gives [8,8,0,0,0,0,0,0], which rounds only the top-left
         * corner.
         */
        private val radii = floatArrayOf(
            radius.getOrDefault(0),
            radius.getOrDefault(0),
            radius.getOrDefault(1),
            radius.getOrDefault(1),
            radius.getOrDefault(2),
            radius.getOrDefault(2),
            radius.getOrDefault(3),
            radius.getOrDefault(3)
        )

        // Missing corners default to a radius of 0
        private fun Array<Float>.getOrDefault(index: Int): Float = getOrNull(index) ?: 0f

        val topLeftCorner: Float
            get() {
                return radii[0]
            }
        val topRightCorner: Float
            get() {
                return radii[2]
            }
        val bottomLeftCorner: Float
            get() {
                return radii[6]
            }
        val bottomRightCorner: Float
            get() {
                return radii[4]
            }

        val allCornersEqual: Boolean
            get() {
                radii.forEach {
                    if (radii[0] != it) {
                        return false
                    }
                }
                return true
            }

        override fun getPath(path: Path, rectF: RectF) {
            path.rewind()
            path.addRoundRect(rectF, radii, Path.Direction.CW)
        }
    }
}
