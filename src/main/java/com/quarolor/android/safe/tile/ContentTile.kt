/*
 * Makes BaseContentTile's setContent public, so callers can show any view as the tile's content.
 */
package com.quarolor.android.safe.tile

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Tile that renders a custom content view.
 */
class ContentTile @JvmOverloads constructor (
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseContentTile(context, attrs, defStyleAttr) {

    fun setContentView(view: View) {
        setContent(view)
    }
}
