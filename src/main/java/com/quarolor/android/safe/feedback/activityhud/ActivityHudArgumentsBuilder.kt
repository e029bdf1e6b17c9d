package com.quarolor.android.safe.feedback.activityhud

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import com.quarolor.android.safe.feedback.activityhud.ActivityHud.State
import com.quarolor.safe.core.common.TextSetter

/**
 * Builder receiver for the showOrUpdate lambdas. Calling title twice keeps the last value.
 */
@ActivityHudDsl
public class ActivityHudArgumentsBuilder {

    private var isCancelable: Boolean = false
    private var messageTextSetter: TextSetter? = null
    private var state: State = State.LOADING

    /**
     * ARG_MESSAGE maps to null when no title was set, which ActivityHud treats as no message. The
     * enum state is stored as Serializable.
     */
    internal fun build(): Bundle {
        return bundleOf(
            ARG_IS_CANCELABLE to isCancelable,
            ARG_MESSAGE to messageTextSetter,
            ARG_STATE to state
        )
    }

    /**
     * Sets whether an instance of ActivityHud will be cancelable.
     */
    public fun setCancelable(isCancelable: Boolean): ActivityHudArgumentsBuilder = apply {
        this.isCancelable = isCancelable
    }

    /**
     * Sets the state of the HUD image.
     */
    public fun state(state: State): ActivityHudArgumentsBuilder = apply {
        this.state = state
    }

    /**
     * Sets the title from a string resource and allows formatting parameters.
     */
    @JvmOverloads
    public fun title(@StringRes resId: Int, vararg args: Any? = arrayOf()): ActivityHudArgumentsBuilder = apply {
        this.messageTextSetter = TextSetter.ResTextSetter(resId, *args)
    }

    /**
     * Sets the title as a raw string.
     */
    public fun title(title: String): ActivityHudArgumentsBuilder = apply {
        // Replaces any resource title set earlier.
        this.messageTextSetter = TextSetter.StringTextSetter(title)
    }
}
