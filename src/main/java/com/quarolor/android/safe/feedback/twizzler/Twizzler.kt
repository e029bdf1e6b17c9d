/*
 * Wraps a TwizzlerImpl and sends every show and dismiss request through TwizzlerManager. The
 * manager calls back through the delegate to actually show or hide the impl. The impl reports
 * onShown and onHidden back to the manager through the listener installed in init. This completes
 * the loop the manager needs to track what is visible.
 */
package com.quarolor.android.safe.feedback.twizzler

import android.view.ViewGroup
import java.io.Serializable

class Twizzler @JvmOverloads constructor(
    private val parent: ViewGroup,
    listener: ActionClickListener?,
    config: Config,
    listenerParcelable: com.quarolor.android.safe.feedback.twizzler.parcelable.ActionClickListener? = null
) {

    companion object {
        @JvmStatic
        fun newBuilder(parent: ViewGroup) = TwizzlerBuilder(parent)
    }

    private val twizzlerImpl = TwizzlerImpl(parent, listener, config, listenerParcelable)
    /**
     * The duration is copied from config once, at construction, and passed unchanged to every
     * show() and showNow() call.
     */
    private var duration = config.duration

    /**
     * This single instance is the key TwizzlerManager uses to identify this Twizzler on every
     * call, so it must not be recreated.
     */
    private val delegate = object: TwizzlerManager.Delegate {

        override val parent: Any? get() = this@Twizzler.parent

        override fun show(animated: Boolean) {
            twizzlerImpl.show(animated)
        }

        override fun dismiss(animated: Boolean) {
            twizzlerImpl.dismiss(animated)
        }
    }

    /**
     * Initialisers run in textual order, so twizzlerImpl and delegate already exist when this
     * listener is attached.
     */
    init {
        twizzlerImpl.onShowListener = (object : TwizzlerImpl.OnShowListener {
            override fun onHidden() {
                TwizzlerManager.onDismissed(delegate)
            }

            override fun onShown() {
                TwizzlerManager.onShown(delegate)
            }
        })
    }

    fun isShowing() = twizzlerImpl.isShowing

    fun show() {
        TwizzlerManager.show(delegate, duration)
    }

    fun showNow() {
        TwizzlerManager.showNow(delegate, duration)
    }

    fun dismiss() {
        TwizzlerManager.dismiss(delegate)
    }

    fun dismissNow() {
        TwizzlerManager.dismissNow(delegate)
    }

    interface ActionClickListener {
        fun onActionClick(payload: Serializable?)
    }
}
