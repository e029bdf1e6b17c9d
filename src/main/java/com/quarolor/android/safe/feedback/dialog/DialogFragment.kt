/*
 * Shows a configurable dialog whose content comes from a DialogConfig parcelled under the "config"
 * argument, and lets callers find or change a shown dialog by its id. Each instance is tagged
 * "DialogFragment#<id>", which is how the companion's find, isCreated and update locate it in a
 * FragmentManager. In onAttach the host (parent fragment, else the context) is checked against the
 * listener interfaces and kept until onDetach. On a configuration change the dialog replaces
 * itself with a fresh copy whose arguments carry the checkbox state and scroll offset, which
 * onCreate and onViewCreated read back.
 */
package com.quarolor.android.safe.feedback.dialog

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.quarolor.android.safe.feedback.BaseDialogFragment
import com.quarolor.android.safe.feedback.Change
import com.quarolor.android.safe.feedback.R
import com.quarolor.android.safe.feedback.dialog.parcelable.DontShowAgainListener as ParcelableDontShowAgainListener
import com.quarolor.android.safe.feedback.dialog.parcelable.OnPrimaryButtonClickListener as ParcelableOnPrimaryButtonClickListener
import com.quarolor.android.safe.feedback.dialog.parcelable.OnSecondaryButtonClickListener as ParcelableOnSecondaryButtonClickListener

class DialogFragment : BaseDialogFragment() {
    /**
     * Resolved on the first read of configuration, so a missing "config" argument fails only at
     * that point, with IllegalArgumentException.
     */
    private val dialogConfig: DialogConfig by lazy {
        arguments?.getParcelable<DialogConfig>("config")
            ?: throw IllegalArgumentException("There is no configuration in arguments")
    }

    internal var onPrimaryButtonClickListener: OnPrimaryButtonClickListener? = null

    internal var onPrimaryButtonClickListenerParcelable: ParcelableOnPrimaryButtonClickListener? = null

    internal var onSecondaryButtonClickListener: OnSecondaryButtonClickListener? = null

    internal var onSecondaryButtonClickListenerParcelable: ParcelableOnSecondaryButtonClickListener? = null

    internal var dontShowAgainListener: DontShowAgainListener? = null

    internal var dontShowAgainListenerParcelable: ParcelableDontShowAgainListener? = null

    override val configuration: DialogConfig
        get() = dialogConfig

    /**
     * Delegates to the companion so instances and lookups share one format; for example id 7 gives
     * "DialogFragment#7".
     */
    override fun generateTag(dialogId: Int) = Companion.generateTag(dialogId)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (parentFragment ?: context).let {
            if (it is OnPrimaryButtonClickListener) {
                onPrimaryButtonClickListener = it
            }

            if (it is ParcelableOnPrimaryButtonClickListener) {
                onPrimaryButtonClickListenerParcelable = it
            }

            if (it is OnSecondaryButtonClickListener) {
                onSecondaryButtonClickListener = it
            }

            if (it is ParcelableOnSecondaryButtonClickListener) {
                onSecondaryButtonClickListenerParcelable = it
            }

            if (it is DontShowAgainListener) {
                dontShowAgainListener = it
            }

            if (it is ParcelableDontShowAgainListener) {
                dontShowAgainListenerParcelable = it
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only a fragment that is currently added re-creates itself.
        if (isAdded) {
            // State goes into arguments rather than a saved-state bundle because the copy below
            // receives Bundle(arguments) and reads these keys in onCreate and onViewCreated.
            arguments?.putBoolean(
                KEY_DONT_SHOW_CHECKED,
                (layoutSetup as? DialogLayoutSetup)?.dontShowAgainChecked ?: false
            )

            arguments?.putInt(
                KEY_SCROLL_Y,
                view?.findViewById<View>(R.id.scrollViewDialog)?.scrollY ?: 0
            )

            // Re-create the dialog under the same tag, carrying over checkbox and scroll state
            val dialogFragment = DialogFragment()
                .also { it.arguments = Bundle(arguments) }
            // The tag is read before dismiss so the copy is shown under the same tag and stays
            // reachable through find.
            val dialogTag = tag

            dismiss()
            dialogFragment.show(parentFragmentManager, dialogTag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireNotNull(arguments) { "DialogFragment's arguments is null" }

        // A saved bundle wins over arguments. Bundle.getBoolean yields false for a missing key, so
        // whenever savedInstanceState is present the arguments value is ignored.
        val dontShowChecked = savedInstanceState?.getBoolean(KEY_DONT_SHOW_CHECKED)
            ?: arguments?.getBoolean(KEY_DONT_SHOW_CHECKED)

        layoutSetup = DialogLayoutSetup(this, configuration, dontShowChecked ?: false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_layout, container, false)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to its host once detached; onAttach fills
        // them again.
        onPrimaryButtonClickListener = null
        onPrimaryButtonClickListenerParcelable = null
        onSecondaryButtonClickListener = null
        onSecondaryButtonClickListenerParcelable = null
        dontShowAgainListener = null
        dontShowAgainListenerParcelable = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Falls back to false when layoutSetup is not a DialogLayoutSetup.
        outState.putBoolean(
            KEY_DONT_SHOW_CHECKED,
            (layoutSetup as? DialogLayoutSetup)?.dontShowAgainChecked ?: false
        )

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 when the key is absent, so a dialog with no stored offset starts
        // scrolled to the top.
        arguments?.getInt(KEY_SCROLL_Y)?.let { scrollY ->
            view.findViewById<View>(R.id.scrollViewDialog)?.scrollY = scrollY
        }
    }

    /**
     * requireView throws when there is no view; the companion update calls this only on a visible
     * fragment.
     */
    private fun updateView(changes: List<Change>) = layoutSetup?.update(requireView(), changes)

    companion object {
        const val ARG_CHANGE_CONTENT = "ARG_CHANGE_CONTENT"

        @JvmStatic
        fun newBuilder() = DialogBuilder()

        private const val TAG = "DialogFragment"
        private const val KEY_DONT_SHOW_CHECKED = "don't_show_checked"
        private const val KEY_SCROLL_Y = "scroll_y"

        private fun generateTag(dialogId: Int) = "$TAG#$dialogId"

        fun find(fragmentManager: FragmentManager, dialogId: Int) =
            fragmentManager.findFragmentByTag(generateTag(dialogId)) as? DialogFragment

        fun isCreated(fragmentManager: FragmentManager, dialogId: Int) =
            find(fragmentManager, dialogId) != null

        // Returns null when no visible dialog has this id or the built bundle has no change list;
        // otherwise it rewrites the stored config and the live view.
        fun update(
            fragmentManager: FragmentManager,
            dialogId: Int,
            builder: DialogFragmentArgumentsBuilder.() -> Unit
        ): Unit? {
            // The stored config is replaced first, so any later re-creation from arguments (as in
            // onConfigurationChanged) shows the changed content. The current view is then patched
            // in place.
            return find(fragmentManager, dialogId)
                ?.takeIf { it.isVisible }
                ?.let { dialogFragment ->
                    DialogFragmentArgumentsBuilder()
                        .apply(builder)
                        .build()
                        .getParcelableArrayList<Change>(ARG_CHANGE_CONTENT)
                        ?.let { changes ->
                            dialogFragment.arguments?.also { args ->
                                args.getParcelable<DialogConfig>("config")?.let { dialogConfig ->
                                    update(dialogConfig, changes)?.also {
                                        args.putParcelable("config", it)
                                    }
                                }
                            }

                            dialogFragment.updateView(changes)
                        }
                }
        }

        // Changes are applied in list order, so a later change of the same kind overwrites an
        // earlier one. Fields without a change keep their value, and copy leaves every other
        // config field as it was.
        private fun update(dialogConfig: DialogConfig, changes: List<Change>): DialogConfig {
            var title = dialogConfig.title
            var description = dialogConfig.description
            var iconSetter = dialogConfig.iconSetter

            changes.forEach { change ->
                when (change) {
                    is Change.TitleChange -> title = change.action.value
                    is Change.DescriptionChange -> description = change.action.value
                    is Change.IconChange -> iconSetter = change.action.value
                }
            }

            return dialogConfig.copy(
                title = title,
                description = description,
                iconSetter = iconSetter
            )
        }
    }
}
