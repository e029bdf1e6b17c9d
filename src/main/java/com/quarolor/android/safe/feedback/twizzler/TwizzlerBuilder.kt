/*
 * Collects optional Twizzler settings through fluent setters. Each setter returns the builder
 * through apply, and a later call overwrites an earlier value in the same field. build() packs the
 * values into a Config and constructs the Twizzler. The twizzler() function offers the same steps
 * as a DSL block.
 */
package com.quarolor.android.safe.feedback.twizzler

import android.os.Parcelable
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.quarolor.safe.core.common.BackgroundSetter
import com.quarolor.safe.core.common.ImageSetter
import com.quarolor.safe.core.common.TextSetter
import java.io.Serializable

class TwizzlerBuilder(
    private val parent: ViewGroup
) {

    /**
     * Without a duration() call, the Twizzler uses Config.INFINITY_DURATION.
     */
    private var duration = Config.INFINITY_DURATION
    private var titleTextSetter: TextSetter? = null
    private var imageSetter: ImageSetter? = null
    private var backgroundSetter: BackgroundSetter? = null
    private var payload: Serializable? = null
    private var payloadParcelable: Parcelable? = null
    private var listener: Twizzler.ActionClickListener? = null
    private var listenerParcelable: com.quarolor.android.safe.feedback.twizzler.parcelable.ActionClickListener? = null

    fun title(title: String) = apply {
        titleTextSetter = TextSetter.StringTextSetter(title)
    }

    fun title(@StringRes res: Int) = apply {
        titleTextSetter = TextSetter.ResTextSetter(res)
    }

    /**
     * The spread operator passes the caller's format arguments on as separate varargs rather than
     * as a single array.
     */
    fun title(@StringRes res: Int, vararg args: Any) = apply {
        titleTextSetter = TextSetter.ResTextSetter(res, *args)
    }

    fun icon(@DrawableRes res: Int) = apply {
        imageSetter = ImageSetter.ResImageSetter(res)
    }

    fun background(@DrawableRes res: Int) = apply {
        backgroundSetter = BackgroundSetter.ResBackgroundSetter(res)
    }

    fun payload(payload: Serializable) = apply {
        this.payload = payload
    }

    /**
     * The Parcelable payload is stored in its own field, so the Serializable and Parcelable
     * payloads can both be set and both reach Config.
     */
    fun payload(payload: Parcelable) = apply {
        this.payloadParcelable = payload
    }

    fun duration(duration: Int) = apply {
        this.duration = duration
    }

    fun actionListener(listener: Twizzler.ActionClickListener) = apply {
        this.listener = listener
    }

    fun actionListener(listener: com.quarolor.android.safe.feedback.twizzler.parcelable.ActionClickListener) = apply {
        this.listenerParcelable = listener
    }

    /**
     * Wraps the lambda as a Twizzler.ActionClickListener in the same field as the interface
     * overload, so whichever overload is called last wins.
     */
    fun actionListener(listener: (payload: Serializable?) -> Unit) = apply {
        this.listener = object : Twizzler.ActionClickListener {
            override fun onActionClick(payload: Serializable?) {
                listener(payload)
            }
        }
    }

    fun build() = Twizzler(
        parent,
        listener,
        Config(
            titleTextSetter,
            imageSetter,
            backgroundSetter,
            payload,
            duration,
            payloadParcelable
        ),
        listenerParcelable
    )
}

/**
 * Example: twizzler(parent) { title("Saved"); duration(3000) } configures a new builder in the
 * block and returns the built Twizzler, which is not yet shown.
 */
inline fun twizzler(
    parent: ViewGroup,
    builderTwizzler: TwizzlerBuilder.() -> Unit
) = TwizzlerBuilder(parent).apply(builderTwizzler).build()
