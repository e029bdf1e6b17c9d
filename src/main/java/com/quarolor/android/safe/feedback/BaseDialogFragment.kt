/*
 * Base for dialog fragments that report cancel and dismiss events to whatever hosts them. onAttach
 * takes listeners from the parent fragment, or else from the hosting context, and saves the
 * activity's system UI flags. onCreateDialog and onViewCreated hand off to a LayoutSetup that must
 * be assigned first. Each cancel or dismiss publishes fragment results under two tags built from
 * the dialog id, then calls the plain and parcelable listeners. onDetach drops the listeners and
 * restores the saved flags, and subclasses supply the configuration and the tag scheme that show
 * uses.
 */
package com.quarolor.android.safe.feedback

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.annotation.Keep as e
import com.quarolor.android.safe.feedback.dialog.Interaction
import com.quarolor.android.safe.feedback.dialog.LayoutSetup
import com.quarolor.android.safe.feedback.dialog.OnCancel
import com.quarolor.android.safe.feedback.dialog.OnCancelListener
import com.quarolor.android.safe.feedback.dialog.OnDismiss
import com.quarolor.android.safe.feedback.dialog.OnDismissListener

abstract class BaseDialogFragment : AppCompatDialogFragment() {

    companion object {

        const val KEY_CONFIG = "config"

        const val DIALOG_ID_DEFAULT = 0

    }

    @e
    var onDismissListener: OnDismissListener? = null

    /**
     * Counterpart of onDismissListener for the parcelable payload; it is private and is set only
     * from the host in onAttach.
     */
    private var onDismissListenerParcelable: com.quarolor.android.safe.feedback.dialog.parcelable.OnDismissListener? = null

    @e
    var onCancelListener: OnCancelListener? = null

    private var onCancelListenerParcelable: com.quarolor.android.safe.feedback.dialog.parcelable.OnCancelListener? = null

    internal var layoutSetup: LayoutSetup? = null

    /**
     * -1 means no flags were captured, so onDetach leaves the window alone.
     */
    private var systemUiVisibilityFlags: Int = -1

    internal abstract val configuration: BaseConfig

    protected abstract fun generateTag(id: Int): String

    /**
     * A parent fragment takes precedence over the context as the listener source, and each of the
     * four interfaces is checked separately, so one host may implement several of them.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (parentFragment ?: context).let { listenerCandidate ->
            if (listenerCandidate is OnDismissListener) onDismissListener = listenerCandidate

            if (listenerCandidate is com.quarolor.android.safe.feedback.dialog.parcelable.OnDismissListener) onDismissListenerParcelable =
                listenerCandidate

            if (listenerCandidate is OnCancelListener) onCancelListener = listenerCandidate

            if (listenerCandidate is com.quarolor.android.safe.feedback.dialog.parcelable.OnCancelListener) onCancelListenerParcelable =
                listenerCandidate
        }

        (context as? Activity)?.let {
            // Saved so that onDetach can give the activity's decor view back the visibility flags
            // it had when the dialog attached.
            systemUiVisibilityFlags = it.window.decorView.systemUiVisibility
        }
    }

    /**
     * A new instance starts with layoutSetup null, so it must be assigned before the dialog is
     * created, or this throws.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        layoutSetup?.getDialog(requireContext(), 0)
            ?: throw RuntimeException("DialogLayoutSetup was not initialized")

    override fun onDestroy() {
        super.onDestroy()
        // Cleared on destroy, so anything that shows this instance again must assign it anew.
        layoutSetup = null
    }

    override fun onDetach() {
        super.onDetach()
        onDismissListener = null
        onDismissListenerParcelable = null
        onCancelListener = null
        onCancelListenerParcelable = null
        if (systemUiVisibilityFlags != -1) {
            activity?.window?.decorView?.let { it.systemUiVisibility = systemUiVisibilityFlags }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (layoutSetup != null) {
            layoutSetup!!.setup(view)
        }
    }

    /**
     * Android follows a cancel with onDismiss, so hosts receive both events. Both use the same
     * result key, and FragmentManager keeps only the latest result per key until a listener is
     * started, so a pending OnCancel result can be replaced by the OnDismiss that follows.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        // This result is keyed by the dialog id and carries the Serializable payload; the
        // parcelable variant below uses its own tag and payloadParcelable.
        parentFragmentManager.setFragmentResult(
            Interaction.generateResultTag(configuration.dialogId),
            bundleOf(
                "com.quarolor.android.safe.feedback.dialog.Interaction" to OnCancel(
                    dialogId = configuration.dialogId,
                    payload = configuration.payload,
                ),
            ),
        )

        parentFragmentManager.setFragmentResult(
            com.quarolor.android.safe.feedback.dialog.parcelable.Interaction.generateResultTag(configuration.dialogId),
            bundleOf(
                "com.quarolor.android.safe.feedback.dialog.parcelable.Interaction" to com.quarolor.android.safe.feedback.dialog.parcelable.OnCancel(
                    dialogId = configuration.dialogId,
                    payload = configuration.payloadParcelable,
                ),
            ),
        )

        onCancelListener?.onCancel(
            dialogId = configuration.dialogId,
            payload = configuration.payload,
        )

        onCancelListenerParcelable?.onCancel(
            dialogId = configuration.dialogId,
            payload = configuration.payloadParcelable,
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        parentFragmentManager.setFragmentResult(
            Interaction.generateResultTag(configuration.dialogId),
            bundleOf(
                "com.quarolor.android.safe.feedback.dialog.Interaction" to OnDismiss(
                    dialogId = configuration.dialogId,
                    payload = configuration.payload,
                ),
            ),
        )

        parentFragmentManager.setFragmentResult(
            com.quarolor.android.safe.feedback.dialog.parcelable.Interaction.generateResultTag(configuration.dialogId),
            bundleOf(
                "com.quarolor.android.safe.feedback.dialog.parcelable.Interaction" to com.quarolor.android.safe.feedback.dialog.parcelable.OnDismiss(
                    dialogId = configuration.dialogId,
                    payload = configuration.payloadParcelable,
                ),
            ),
        )

        onDismissListener?.onDismiss(
            dialogId = configuration.dialogId,
            payload = configuration.payload,
        )

        onDismissListenerParcelable?.onDismiss(
            dialogId = configuration.dialogId,
            payload = configuration.payloadParcelable,
        )
    }

    /**
     * Read straight from the arguments under KEY_CONFIG; with no arguments or no stored config it
     * falls back to DIALOG_ID_DEFAULT, which is 0.
     */
    internal val dialogId: Int
        get() = arguments?.getParcelable<BaseConfig>(KEY_CONFIG)?.dialogId ?: DIALOG_ID_DEFAULT

    fun show(manager: FragmentManager) = super.show(manager, generateTag(dialogId))

    /**
     * Adds the fragment under the same tag as show but commits even after state is saved, and
     * returns the transaction's commit id.
     */
    fun showAllowingStateLoss(manager: FragmentManager): Int =
        manager.beginTransaction().add(this, generateTag(dialogId)).commitAllowingStateLoss()

}
