/*
 * Checks that Text resolves a string resource through the context, that a literal text wins over
 * textRes, and that an empty Text gives "".
 */
package com.quarolor.safe.core

import android.content.Context
import com.amazon.kfb.install.R
import com.quarolor.safe.core.common.Text
import com.quarolor.safe.core.utils.isTablet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The resource pipeline: aapt's R and resources reach Robolectric, and the core value types read them. */
@RunWith(RobolectricTestRunner::class)
class TextResourceTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun resourceTextResolvesAndLiteralTextWins() {
        assertEquals("KFB Install", Text(textRes = R.string.app_name).getText(context).toString())
        assertEquals("literal", Text(text = "literal", textRes = R.string.app_name).getText(context))
        assertEquals("", Text().getText(context))
        // Robolectric's default device settings describe a phone-sized screen.
        assertFalse(context.isTablet)
    }
}
