/*
 * Shows a camera snapshot bitmap, with a timer badge pinned to the bottom-start corner. The badge
 * is built lazily by addTimeBadge the first time timeBadge is read, through the timer text or the
 * timer content description. The XML attributes read in init can set both content descriptions.
 * Setting the timer description there creates the badge during construction. The snapshot
 * description is stored on the image view from binding, and the timer text and its description are
 * stored on the badge.
 */
package com.quarolor.android.safe.tile

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible

import com.quarolor.android.safe.badge.Badge

/**
 * Tile that renders a camera snapshot with an optional timer badge.
 */
class CameraTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseContentTile(context, attrs, defStyleAttr) {

    /**
     * Tiles that never use the timer never add a badge view.
     */
    private val timeBadge: Badge by lazy { addTimeBadge(context) }

    init {
        // Views built in code pass null attrs, so no styled attributes are read.
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.CameraTile, defStyleAttr, 0)
                .apply {
                    // hasValue stops an absent attribute from overwriting the description with the
                    // null that getString would return.
                    if (hasValue(R.styleable.CameraTile_tile_snapshotTimerContentDescription)) {
                        snapshotTimerContentDescription = getString(
                            R.styleable.CameraTile_tile_snapshotTimerContentDescription
                        )
                    }
                    if (hasValue(R.styleable.CameraTile_tile_snapshotContentDescription)) {
                        snapshotContentDescription = getString(
                            R.styleable.CameraTile_tile_snapshotContentDescription
                        )
                    }
                }.recycle()
        }

        updateSizeConfig()
    }

    private fun addTimeBadge(context: Context): Badge {
        val badgeLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The layout params margins match the margins passed to connect, so both margins equal
            // the same dimension.
            marginStart = resources.getDimensionPixelSize(R.dimen.safe_camera_tile_timer_badge_margin)
            bottomMargin = marginStart
        }

        val badge = Badge(context).also {
            it.id = View.generateViewId()
            it.backgroundTintList = context.getColorListFromAttrs(R.attr.colorScrimBase)
            it.setTextColor(context.getColorListFromAttrs(R.attr.colorContentConstantBase))
            it.isFocusable = false
            // The badge stays hidden until snapshotTimerText is set to a non-null value. It is not
            // focusable, so focus navigation skips it.
            it.isVisible = false
            it.layoutParams = badgeLayoutParams
        }

        // The badge must be a child before clone, because clone records constraints only for
        // current children, and applyTo only updates children that are present.
        addView(badge)

        // clone copies the constraints of every existing child. applyTo writes them back
        // unchanged, together with the badge's two new connections.
        ConstraintSet().apply {
            clone(this@CameraTile)
            connect(badge.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, resources.getDimensionPixelSize(R.dimen.safe_camera_tile_timer_badge_margin))
            connect(badge.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, resources.getDimensionPixelSize(R.dimen.safe_camera_tile_timer_badge_margin))
            applyTo(this@CameraTile)
        }

        // This is called on the badge, not on the tile itself.
        badge.bringToFront()

        return badge
    }

    fun setSnapshotImage(image: Bitmap?) {
        setImageBitmap(image, image == null)
    }

    var snapshotTimerText: String? = null
        set(value) {
            // Setting null still reads timeBadge, so the badge is created, and then it stays
            // hidden.
            field = value
            updateSnapshotTimerValue(field)
        }

    private fun updateSnapshotTimerValue(value: String?) {
        timeBadge.setText(value)
        // Only null hides the badge, so an empty string leaves an empty badge on screen.
        timeBadge.isVisible = value != null
    }

    /**
     * The getter returns a String copy, so any spans in the description are dropped.
     */
    var snapshotContentDescription: CharSequence?
        get() = binding.imageView.contentDescription?.toString()
        set(value) {
            binding.imageView.contentDescription = value
        }

    /**
     * Reading or writing this property creates the badge if it does not exist yet.
     */
    var snapshotTimerContentDescription: CharSequence?
        get() = timeBadge.contentDescription?.toString()
        set(value) {
            timeBadge.contentDescription = value
        }
}
