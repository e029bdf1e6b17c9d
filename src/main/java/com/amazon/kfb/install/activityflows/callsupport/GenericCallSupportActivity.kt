/*
 * Shows a call-support screen whose description-area icon, tint, header and subtext come from
 * intent extras set by createIntent. Each of these falls back to a fixed default resource when its
 * extra is absent or null. The toolbar title comes from the type of the job extra, and the badge
 * shows the support phone number for the default locale. The primary button calls callSupport, and
 * the secondary button finishes with RESULT_OK.
 */
package com.amazon.kfb.install.activityflows.callsupport

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.AbstractBasicInfoActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getToolbarTitle
import com.amazon.kfb.install.util.getSupportPhoneNumber
import java.io.Serializable
import java.util.Locale

class GenericCallSupportActivity : AbstractBasicInfoActivity() {

    override val logTag: String = "GenericCallSupportActivity"

    private val textButtonTextRes: Int = R.string.call_support_textbutton_text

    private val bottomButtonTextRes: Int = R.string.call_support_bottombutton_text

    override val secondaryButtonTextRes: Int? get() = bottomButtonTextRes

    companion object {
        /**
         * The job extra is always set, and getToolbarTitle depends on it. The optional arguments
         * are nullable Int, which selects the Serializable putExtra overload, so they are read
         * back with getSerializableWrapper. A null argument stores a null extra, and the getters
         * below then use their defaults.
         */
        fun createIntent(
            context: Context,
            job: Job,
            @DrawableRes iconRes: Int? = null,
            @ColorRes iconColorRes: Int? = null,
            @StringRes textResId: Int? = null,
            @StringRes subtextResId: Int? = null,
        ) = Intent(context, GenericCallSupportActivity::class.java).apply {
            putExtra("job", job)
            putExtra("description_area_icon", iconRes)
            putExtra("description_area_color", iconColorRes)
            putExtra("description_area_text", textResId)
            putExtra("description_area_subtext", subtextResId)
        }
    }

    override val iconTintRes: Int? get() {
        return intent.extras?.getSerializableWrapper<Int>("description_area_color")
            ?: R.color.safe_primary_base
    }

    override val iconRes: Int? get() {
        return intent.extras?.getSerializableWrapper<Int>("description_area_icon")
            ?: R.drawable.help_center
    }

    @get:StringRes
    override val subTextRes: Int? get() {
        return intent.extras?.getSerializableWrapper<Int>("description_area_subtext")
            ?: R.string.call_support_descriptionarea_subtext
    }

    override val headerTextRes: Int? get() {
        return intent.extras?.getSerializableWrapper<Int>("description_area_text")
           ?: R.string.call_support_descriptionarea_text
    }

    override fun getToolbarTitle(): String {
        // Both non-null assertions throw if the activity was started without a job extra, for
        // example by an intent not built with createIntent.
        return intent.extras!!.getSerializableWrapper<Job>("job")!!
            .type.getToolbarTitle(this)
    }

    override val primaryButtonTextRes: Int? get() = textButtonTextRes

    override fun onSecondaryAction() {
        setResult(RESULT_OK)
        finish()
    }

    override fun onPrimaryAction() {
        callSupport()
    }

    /**
     * This is computed on each read, so a change to the default locale shows the matching number
     * the next time the badge is read.
     */
    override val badgeText: String? get() = Locale.getDefault().getSupportPhoneNumber()

    private var subtextOverride: Int? = null
    override val badgeTextRes: Int? get() = subtextOverride
}

// Reads a Serializable extra with the typed API on Android 13 and newer, falling back to a checked cast.
@Suppress("DEPRECATION")
private inline fun <reified T : Serializable> Bundle.getSerializableWrapper(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, T::class.java)
    } else {
        // A stored value of a different type yields null here rather than a ClassCastException.
        getSerializable(key) as? T
    }
