/*
 * Builds the closed outline of a tooltip bubble: a rounded rectangle plus an arrow. The arrow sits
 * above the top edge for Tooltip.Position.BOTTOM and below the bottom edge for
 * Tooltip.Position.TOP. The outline is traced clockwise from the top-left corner: top edge, right
 * side, bottom edge, left side. If the arrow would cross a rounded corner, it replaces that corner
 * and lies flush with the side, rather than being centred on arrowTargetX.
 */
package com.quarolor.android.safe.feedback.tooltip

import android.graphics.Path

object TooltipPathDelegate {

    @JvmStatic
    fun buildPath(args: Args) = Path().apply {
        // arrowWidth / 2 is integer division, so an odd width of 21 gives 10. Example: left=0,
        // cornerRadius=8, arrowWidth=20, arrowTargetX=15 gives 15-10-8 = -3 < 0, so the arrow
        // moves to the left corner.
        val nipSpaceNeededLeft = args.arrowTargetX - args.arrowWidth / 2 - args.cornerRadius < args.left
        val nipSpaceNeededRight = args.arrowTargetX + args.arrowWidth / 2 + args.cornerRadius > args.right

        // The arrow replaces the top-left corner. The path starts on the left side near the arrow
        // tip, curves over the tip at left+arrowCornerRadius and returns to the top edge at
        // left+arrowWidth.
        if (nipSpaceNeededLeft && args.position == Tooltip.Position.BOTTOM) {
            moveTo(args.left, args.top - args.arrowHeight + args.arrowCornerRadius)
            quadTo(
                args.left + args.arrowCornerRadius,
                args.top - args.arrowHeight,
                args.left + args.arrowCornerRadius * 2,
                args.top - args.arrowHeight + args.arrowCornerRadius
            )
            lineTo(args.left + args.arrowWidth, args.top)
        } else {
            // A quadratic curve with its control point at the exact corner gives a rounded corner
            // of radius cornerRadius.
            moveTo(args.left, args.top + args.cornerRadius)
            quadTo(args.left, args.top, args.left + args.cornerRadius, args.top)
        }

        // The arrow is centred on the target only when neither side flag is set. The tip is
        // rounded by a quad whose control point is the sharp apex at top-arrowHeight.
        if (args.position == Tooltip.Position.BOTTOM
            && !nipSpaceNeededLeft && !nipSpaceNeededRight
        ) {
            lineTo(args.arrowTargetX - args.arrowWidth / 2, args.top)

            lineTo(
                args.arrowTargetX - args.arrowCornerRadius,
                args.top - args.arrowHeight + args.arrowCornerRadius
            )
            quadTo(
                args.arrowTargetX,
                args.top - args.arrowHeight,
                args.arrowTargetX + args.arrowCornerRadius,
                args.top - args.arrowHeight + args.arrowCornerRadius
            )
            lineTo(args.arrowTargetX + args.arrowWidth / 2, args.top)
        }

        // The mirror image of the left-flush case. The path ends on the right side at arrow
        // height, so the next lineTo runs straight down the right side.
        if (args.position == Tooltip.Position.BOTTOM && nipSpaceNeededRight) {
            lineTo(args.right - args.arrowWidth, args.top)

            lineTo(
                args.right - args.arrowCornerRadius * 2,
                args.top - args.arrowHeight + args.arrowCornerRadius
            )
            quadTo(
                args.right - args.arrowCornerRadius,
                args.top - args.arrowHeight,
                args.right,
                args.top - args.arrowHeight + args.arrowCornerRadius
            )
        } else {
            lineTo(args.right - args.cornerRadius, args.top)
            quadTo(args.right, args.top, args.right, args.top + args.cornerRadius)
        }

        // For TOP the arrow hangs below the bottom edge. The bottom edge is traced right to left,
        // so the path leaves the right side at arrow depth and returns to the bottom at
        // right-arrowWidth.
        if (args.position == Tooltip.Position.TOP && nipSpaceNeededRight) {
            lineTo(args.right, args.bottom + args.arrowHeight - args.arrowCornerRadius)
            quadTo(
                args.right - args.arrowCornerRadius,
                args.bottom + args.arrowHeight,
                args.right - args.arrowCornerRadius * 2,
                args.bottom + args.arrowHeight - args.arrowCornerRadius
            )
            lineTo(args.right - args.arrowWidth, args.bottom)
        } else {
            lineTo(args.right, args.bottom - args.cornerRadius)
            quadTo(args.right, args.bottom, args.right - args.cornerRadius, args.bottom)
        }

        // Because the bottom edge is traversed right to left, the + and − offsets are in the
        // opposite order from the top-edge arrow.
        if (args.position == Tooltip.Position.TOP
            && !nipSpaceNeededLeft && !nipSpaceNeededRight
        ) {
            lineTo(args.arrowTargetX + args.arrowWidth / 2, args.bottom)

            lineTo(
                args.arrowTargetX + args.arrowCornerRadius,
                args.bottom + args.arrowHeight - args.arrowCornerRadius
            )
            quadTo(
                args.arrowTargetX,
                args.bottom + args.arrowHeight,
                args.arrowTargetX - args.arrowCornerRadius,
                args.bottom + args.arrowHeight - args.arrowCornerRadius
            )
            lineTo(args.arrowTargetX - args.arrowWidth / 2, args.bottom)
        }

        if (args.position == Tooltip.Position.TOP && nipSpaceNeededLeft) {
            lineTo(args.left + args.arrowWidth, args.bottom)

            lineTo(
                args.left + args.arrowCornerRadius * 2,
                args.bottom + args.arrowHeight - args.arrowCornerRadius
            )
            quadTo(
                args.left + args.arrowCornerRadius,
                args.bottom + args.arrowHeight,
                args.left,
                args.bottom + args.arrowHeight - args.arrowCornerRadius
            )
        } else {
            lineTo(args.left + args.cornerRadius, args.bottom)
            quadTo(args.left, args.bottom, args.left, args.bottom - args.cornerRadius)
        }

        // close() joins the current point back to the moveTo start, which seals the outline for
        // filling.
        lineTo(args.left, args.top + args.cornerRadius)
        close()
    }

    /**
     * Arrow sizes are whole pixels, while arrowTargetX and the bubble bounds are floats in the
     * same coordinate space as the path.
     */
    data class Args(
        val position: Tooltip.Position,
        val arrowHeight: Int,
        val arrowWidth: Int,
        val arrowCornerRadius: Int,
        val arrowTargetX: Float,
        val cornerRadius: Int,
        val left: Float,
        val top: Float,
        val right: Float,
        val bottom: Float,
    )
}
