/*
 * Gathers small extension functions used across the app. They cover view visibility and button
 * enabling, string helpers, list search and in-place replacement, and throwable formatting. They
 * also build and show a feedback dialog, map device-state errors to localized error items, and
 * debounce LiveData. The functions share no state, and addOrReplaceItem builds on
 * replaceFirstMatch. The JvmName annotation makes Java callers see them as static methods of a
 * class named Extensions.
 */
@file:JvmName("Extensions")

package com.amazon.kfb.install.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.unifiederror.data.UnifiedErrorItem
import com.amazon.kfb.install.business.proguardexempt.lams.apimodels.responses.AvcDeviceStateError
import com.quarolor.android.safe.button.module.VerticalButtonModule
import com.quarolor.android.safe.feedback.dialog.Button
import com.quarolor.android.safe.feedback.dialog.DialogFragment as FeedbackDialogFragment
import com.quarolor.android.safex.base.state.Disabled
import com.quarolor.android.safex.base.state.Enabled
import com.quarolor.android.safex.base.state.EnabledState
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * View / ViewGroup- Extension Functions
 */

fun View.setViewVisible(visible: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view also stops taking layout space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * Same rule as setViewVisible, for ViewGroup receivers.
 */
fun ViewGroup.setViewGroupVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun VerticalButtonModule.setButtonsEnabled(
    bottomBtnEnabled: Boolean,
    topBtnEnabled: Boolean
) {
    // The argument order is bottom first, then top, which is the reverse of the assignment order
    // here.
    bottomButtonEnabled = bottomBtnEnabled
    topButtonEnabled = topBtnEnabled
}

/**
 * Strings - Extension Functions
 */

// Allow users to pass null and get null out if it was null or empty string, or return the original string
fun String?.nullIfEmpty(): String? = this?.let { if (it.isEmpty()) null else it }

// Gets last extension of a file path or null if there isn't one
fun String.fileExtension(): String? = this.split(".").takeIf { it.size > 1 }?.lastOrNull()?.let { ".$it" }

/**
 * Splits on every "?" and keeps the part before the first one, so "path?a=1?b" gives "path"; a
 * string with no "?" comes back whole.
 */
fun String.substringBeforeQuery(): String {
    return this.split("?")[0]
}

/**
 * List<T> - Extension Functions
 */

/**
 * @param condition a lambda used to determine that a certain [T] fits a certain condition
 * @return list of indices of the list whose items fit the condition
 */
fun <T> List<T>.indicesWhere(condition: (item: T) -> Boolean): List<Int> {
    // For [3, 8, 5] with the condition it > 4 the result is [1, 2]; no match gives an empty list.
    val indices = mutableListOf<Int>()
    forEachIndexed { index, item ->
        if (condition(item)) {
            indices.add(index)
        }
    }
    return indices
}

// Finds first item that fits the first condition, replaces it with a new value generated from the second lambda
fun <T> MutableList<T>.replaceFirstMatch(
    condition: (T) -> Boolean,
    oldToNewValueMapper: (oldValue: T) -> T
): Boolean {
    // Only the first match is changed, and removing then reinserting at the same index keeps its
    // position, so [a, b, c] with b mapped to x becomes [a, x, c]. With no match the list is
    // untouched and false is returned.
    val index = indexOfFirst { condition(it) }
    val found = index > -1
    if (found) {
        val oldVal = removeAt(index)
        add(index, oldToNewValueMapper(oldVal))
    }
    return found
}

// Removes all items from this collection that match the passed filter lambda
fun <T> MutableCollection<T>.removeWhere(filter: (T) -> Boolean) {
    // Matches are first collected into a separate list, so the collection is not modified while it
    // is being iterated; removeAll then removes elements by equals.
    this.filter {
        filter(it)
    }.let { removeAll(it) }
}

inline fun <reified T> MutableList<T>.addOrReplaceItem(
    noinline matcher: (item: T) -> Boolean,
    noinline modifier: (item: T) -> T,
    newItemIfMissing: T
) {
    // The new item is appended at the end only when no existing item matched.
    if (!replaceFirstMatch(condition = matcher, oldToNewValueMapper = modifier)) {
        add(newItemIfMissing)
    }
}

inline fun <reified K, reified V> List<Pair<K, V>>.pairsToMap(): MutableMap<K, V> {
    val map = mutableMapOf<K, V>()
    forEach {
        // A repeated key keeps its last value, so [(a, 1), (a, 2)] gives {a=2}.
        map[it.first] = it.second
    }
    return map
}

/**
 * Throwable - Extension Functions
 */

fun Throwable.describeThrowable(): String {
    // For IllegalStateException("boom") with no cause this yields "IllegalStateException :
    // Message: boom : Cause: null"; simpleName is null for anonymous classes.
    val thisMessage = this::class.simpleName
    return "$thisMessage : Message: ${message} : Cause: ${cause?.message}"
}

/**
 * FragmentManager - Extension Functions
 */

fun FragmentManager.showFeedbackDialog(
    title: String?,
    id: Int,
    message: String? = null,
    primaryButtonText: String? = null,
    secondaryButtonText: String? = null,
    isPrimaryButtonSevere: Boolean = false,
    isSecondaryButtonSevere: Boolean = false,
    @DrawableRes iconRes: Int? = null,
    cancelable: Boolean = true,
    payload: Serializable? = null,
    @ColorRes iconColorResId: Int? = null,
    showAllowingStateLoss: Boolean = false,
    @DrawableRes imageResId: Int? = null,
    isFullWidthImage: Boolean = false
): DialogFragment {
    val builder = FeedbackDialogFragment.newBuilder()
    builder.dialogId(id)
    if (title != null) builder.title(title)
    if (message != null) builder.description(message)
    // Without a colour resource, -1 is passed along with the icon; the colour is not used at all
    // when iconRes is null.
    if (iconRes != null) builder.icon(iconRes, iconColorResId ?: -1)
    if (primaryButtonText != null) {
        // A button is added only when its text is non-null, so its severity flag has no effect
        // otherwise.
        val button = Button.Builder().apply {
            text = primaryButtonText
            isSevere = isPrimaryButtonSevere
        }
        builder.addPrimaryButton(button.build())
    }
    if (secondaryButtonText != null) {
        val button = Button.Builder().apply {
            text = secondaryButtonText
            isSevere = isSecondaryButtonSevere
        }
        builder.addSecondaryButton(button.build())
    }
    builder.isCancelable = cancelable
    if (payload != null) builder.payload(payload)
    if (imageResId != null) builder.image(imageResId, isFullWidthImage)

    val dialog = builder.build()

    // When set, the dialog is shown even if the fragment manager's state was already saved;
    // otherwise the normal show is used.
    if (showAllowingStateLoss) {
        dialog.showAllowingStateLoss(this)
    } else {
        dialog.show(this)
    }
    // The built dialog is returned so callers keep a handle on it.
    return dialog
}

/**
 * Boolean - Extension Functions
 */

fun Boolean.toEnabledState(): EnabledState = if (this) Enabled else Disabled

/**
 * Device State Error- Extension Functions
 */
fun AvcDeviceStateError.toUnifiedErrorItem(context: Context): UnifiedErrorItem {
    // Each branch returns a headline text and a subtext from string resources; because every
    // branch returns, a new enum constant needs its own branch here.
    when (this) {
        AvcDeviceStateError.FRONT_TAMPER -> {
            return UnifiedErrorItem(
                context.getString(R.string.vc_tamper_check_front_tamper_error_description_text),
                context.getString(R.string.vc_tamper_check_front_tamper_error_description_subtext)
            )
        }
        AvcDeviceStateError.REAR_TAMPER -> {
            return UnifiedErrorItem(
                context.getString(R.string.vc_tamper_check_back_tamper_error_description_text),
                context.getString(R.string.vc_tamper_check_back_tamper_error_description_subtext)
            )
        }
        AvcDeviceStateError.POWER_FAILURE -> {
            return UnifiedErrorItem(
                context.getString(R.string.vc_tamper_check_no_power_error_description_text),
                context.getString(R.string.vc_tamper_check_no_power_error_description_subtext)
            )
        }
        AvcDeviceStateError.UNKNOWN_TAMPER -> {
            return UnifiedErrorItem(
                context.getString(R.string.vc_tamper_check_unknown_tamper_error_description_text),
                context.getString(R.string.vc_tamper_check_unknown_tamper_error_description_subtext)
            )
        }
    }
}

/**
 * Live data - Extension Functions
 */

fun <T> LiveData<T>.debounce(
    durationInMillis: Long = 100L,
    coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
) = MediatorLiveData<T>().also { mediatorLiveData ->
    var job: Job? = null
    // Each new source value cancels the pending job and schedules a new one, so bursts collapse
    // into a single emission. With 100 ms, values at 0, 50 and 120 ms publish once at 220 ms.
    mediatorLiveData.addSource(this) { source ->
        job?.cancel()
        job = coroutineScope.launch {
            delay(durationInMillis)
            // Publishes the source's current value at that moment rather than the source
            // parameter; setting value needs the main thread, which the default Dispatchers.Main
            // scope provides.
            mediatorLiveData.value = value
        }
    }
}
