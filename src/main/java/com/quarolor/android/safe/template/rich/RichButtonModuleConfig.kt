/*
 * Gathers a button area's settings: a primary and a secondary button, optional pagination text and
 * a background attribute. Each button is built by running a lambda on a fresh RichButton. Every
 * pagination overload replaces the earlier text.
 */
package com.quarolor.android.safe.template.rich

import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.common.rawText
import com.quarolor.safe.core.common.resourceText

@RichTemplateDsl
data class RichButtonModuleConfig internal constructor(
    internal var primaryButton: RichButton? = null,
    internal var secondaryButton: RichButton? = null,
    internal var paginationText: Text? = null,
    @AttrRes internal var backgroundColor: Int? = null
) {

    /**
     * Stores a theme attribute id, not a colour value. Null means no background was set.
     */
    fun background(@AttrRes resId: Int) = apply {
        this.backgroundColor = resId
    }

    /**
     * Each call builds a new RichButton, dropping any earlier one instead of editing it.
     */
    fun primaryButton(buildButton: RichButton.() -> Unit): RichButtonModuleConfig {
        this.primaryButton = RichButton().apply(buildButton)
        return this
    }

    fun secondaryButton(buildButton: RichButton.() -> Unit): RichButtonModuleConfig {
        this.secondaryButton = RichButton().apply(buildButton)
        return this
    }

    fun pagination(@StringRes resId: Int) = apply {
        this.paginationText = resourceText(resId)
    }

    /**
     * Passes the args spread to resourceText for formatting. A call with no args resolves to the
     * overload above.
     */
    fun pagination(@StringRes resId: Int, vararg args: Any) = apply {
        this.paginationText = resourceText(resId, *args)
    }

    /**
     * The text is wrapped with rawText and used as given, not looked up as a resource.
     */
    fun pagination(text: CharSequence) = apply {
        this.paginationText = rawText(text)
    }
}
