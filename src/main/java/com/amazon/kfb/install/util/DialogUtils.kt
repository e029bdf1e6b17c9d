/*
 * Builds and shows feedback dialogs and butter bars on an activity's support fragment manager, and
 * builds the intent for the serial-number barcode scanner. Most methods resolve string and
 * drawable resources through the activity and pass them to showFeedbackDialog with a numeric id,
 * button labels, severity flags and sometimes an icon tint or payload. A few build a
 * DialogFragment or ButterBarFragment through its builder and call show themselves. Each dialog
 * gets a numeric id, and several dialogs share one, so the id alone does not always identify which
 * dialog was shown.
 */
package com.amazon.kfb.install.util

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.amazon.kfb.install.R
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeDetectionMode
import com.amazon.kfb.install.barcodereader.buildable.BuildableBarcodeCaptureActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.accesspoint.AccessPoint
import com.quarolor.android.safe.feedback.butterbar.ButterBarFragment
import com.quarolor.android.safe.feedback.dialog.Button
import com.quarolor.android.safe.feedback.dialog.DialogFragment
import com.quarolor.safe.core.utils.getResIdFromAttribute
import java.io.Serializable

object DialogUtils {

    /**
     * Shared by the already-provisioned, already-scanned and fully-provisioned-elsewhere dialogs,
     * so this id alone does not tell those three apart.
     */
    private const val generalErrorFeedbackDialogId = 19843
    /**
     * Used only as the id of the virtual-callbox cannot-abandon dialog, which is shown through
     * showFeedbackDialog like the others.
     */
    private const val generalErrorFeedbackButterbarId = 1283

    /**
     * Passes only an OK label; the secondary text is null.
     */
    fun showAlreadyProvisionedDialog(activity: FragmentActivity) {
        activity.supportFragmentManager.showFeedbackDialog(
            title = activity.getString(R.string.device_already_provisioned_at_this_property),
            id = generalErrorFeedbackDialogId,
            message = activity.getString(R.string.please_contact_ops_to_deprovision),
            primaryButtonText = activity.getString(R.string.ok),
            secondaryButtonText = null
        )
    }

    fun showDeviceNotRecognizedDialog(activity: FragmentActivity) {
        // 48366 is also the id of the Pictor-not-recognized dialog, so the two dialogs share one
        // id.
        activity.supportFragmentManager.showFeedbackDialog(
            title = activity.getString(R.string.device_not_recognized_title),
            id = 48366,
            message = activity.getString(R.string.please_try_scanning_device_again),
            primaryButtonText = activity.getString(R.string.try_again),
            secondaryButtonText = null
        )
    }

    /**
     * Has no message, only a title and the two button labels.
     */
    fun showDeletePhotoDialog(activity: FragmentActivity) {
        // Delete is the primary button and cancel the secondary.
        activity.supportFragmentManager.showFeedbackDialog(
            title = activity.getString(R.string.request_to_delete_photo),
            id = 1000,
            message = null,
            primaryButtonText = activity.getString(R.string.delete_photo),
            secondaryButtonText = activity.getString(R.string.cancel)
        )
    }

    /**
     * Reuses generalErrorFeedbackDialogId, although its message reports that the device is ready
     * rather than an error, and its button reads continue.
     */
    fun showAlreadyScannedDialog(activity: FragmentActivity) {
        activity.supportFragmentManager.showFeedbackDialog(
            title = activity.getString(R.string.device_already_scanned_at_this_property),
            id = generalErrorFeedbackDialogId,
            message = activity.getString(R.string.it_is_ready_to_be_provisioned),
            primaryButtonText = activity.getString(R.string.continue_),
            secondaryButtonText = null
        )
    }

    /**
     * Returns the intent without starting it, so the caller must launch it. The screen is tied to
     * the given job and has both a scan area and a manual-entry area, each with its own texts and
     * button.
     */
    fun createSerialNumberScanIntent(activity: FragmentActivity, job: Job): Intent {
        // Minimum and maximum length are both 16, so only a barcode of exactly 16 characters fits
        // those bounds; a 15- or 17-character code falls outside them. Detection is limited to QR
        // codes.
        return BuildableBarcodeCaptureActivity.Builder(activity)
                //Initialize Values
                .withJob(job)
                .withToolbarTitleId(R.string.enter_dsn)
                // Barcode Scan Area
                .withDescriptionAreaText(activity.getString(R.string.scan_device_serial_number))
                .withDescriptionAreaSubtext(activity.getString(R.string.scan_dsn_to_make_changes_message))
                .withDescriptionAreaButtonText(activity.getString(R.string.scan_device_serial_no_button))
                // User Input Area
                .withManualDescriptionAreaText(activity.getString(R.string.enter_device_serial_number))
                .withManualDescriptionAreaSubtext(activity.getString((R.string.enter_dsn_to_make_changes_message)))
                .withManualDescriptionAreaButtonText(activity.getString(R.string.scan_device))
                .withManualTextfieldHint(activity.getString(R.string.serial_number))
                // set Scanner Parameters
                .withMinBarcodeLen(16)
                .withMaxBarcodeLen(16)
                .withBarcodeDetectionMode(BarcodeDetectionMode.QR_CODE_ONLY)

                .toIntent()
    }

    /**
     * Same id 48366 and try-again label as showDeviceNotRecognizedDialog, with a Pictor-specific
     * title and subtitle.
     */
    fun showPictorNotRecognizedDialog(activity: FragmentActivity) {
        activity.supportFragmentManager.showFeedbackDialog(
            title = activity.getString(R.string.pictor_not_recognized_title),
            id = 48366,
            message = activity.getString(R.string.pictor_not_recognized_subtitle),
            primaryButtonText = activity.getString(R.string.try_again),
            secondaryButtonText = null
        )
    }

    /**
     * Both buttons are flagged severe and the warning icon is passed.
     */
    fun showLeaveWithoutSavingDialog(activity: FragmentActivity) {
        activity.supportFragmentManager.showFeedbackDialog(
            title = activity.getString(R.string.leave_without_saving_title),
            id = 97816,
            message = activity.getString(R.string.leave_without_saving_message),
            iconRes = R.drawable.ic_warning,
            primaryButtonText = activity.getString(R.string.leave_without_saving_primary_button),
            secondaryButtonText = activity.getString(R.string.leave_without_saving_secondary_button),
            isPrimaryButtonSevere = true, isSecondaryButtonSevere = true
        )
    }

    /**
     * Omits secondaryButtonText, so whatever default showFeedbackDialog declares for it applies.
     */
    fun showFullyProvisionedElsewhereDialog(activity: FragmentActivity) {
        activity.supportFragmentManager.showFeedbackDialog(
            title = activity.getString(R.string.device_fully_provisioned_at_another_address),
            id = generalErrorFeedbackDialogId,
            message = activity.getString(R.string.please_contact_ops_team_for_support),
            primaryButtonText = activity.getString(R.string.ok)
        )
    }

    /**
     * The question-mark icon is tinted with the resource id resolved from the theme attribute
     * colorPrimaryBase on this activity.
     */
    fun showDsnMismatchDialog(activity: FragmentActivity) {
        activity.supportFragmentManager.showFeedbackDialog(
            title = activity.getString(R.string.dsn_doesnt_match),
            id = 1140,
            message = activity.getString(R.string.dsn_doesnt_match_message),
            primaryButtonText = activity.getString(R.string.try_again),
            iconRes = R.drawable.questionmark_circle,
            iconColorResId = activity.getResIdFromAttribute(R.attr.colorPrimaryBase)
        )
    }

    /**
     * The message formats postponesRemaining into the string. The secondary label is supplied only
     * while postponesRemaining > 0: with 2 left both labels are passed, with 0 the secondary text
     * is null. The Forced update type is passed as the payload.
     */
    fun showForcedUpdateDialog(
        activity: FragmentActivity,
        postponesRemaining: Int,
        updateType: AppUpdateType.Forced
    ) = activity.supportFragmentManager.showFeedbackDialog(
        title = activity.getString(R.string.force_update_dialog_title),
        id = 3022,
        message = activity.getString(R.string.force_update_dialog_description, postponesRemaining),
        primaryButtonText = activity.getString(R.string.update_dialog_primary_button_text),
        secondaryButtonText = if(postponesRemaining > 0) activity.getString(R.string.update_dialog_secondary_button_text) else null,
        isPrimaryButtonSevere = false, isSecondaryButtonSevere = false,
        payload = updateType
    )

    /**
     * Unlike the forced variant, this always passes both button labels, with id 3023 and the Soft
     * update type as the payload.
     */
    fun showSoftUpdateDialog(
        activity: FragmentActivity,
        updateType: AppUpdateType.Soft
    ) = activity.supportFragmentManager.showFeedbackDialog(
        title = activity.getString(R.string.soft_update_dialog_title),
        id = 3023,
        message = activity.getString(R.string.soft_update_dialog_description),
        primaryButtonText = activity.getString(R.string.update_dialog_primary_button_text),
        secondaryButtonText = activity.getString(R.string.update_dialog_secondary_button_text),
        isPrimaryButtonSevere = false, isSecondaryButtonSevere = false,
        payload = updateType
    )

    /**
     * Built with ButterBarFragment's builder rather than showFeedbackDialog. It carries one
     * scan-DSN button, and isDismissOnButtonClick is set to true.
     */
    fun showDsnScanRequiredButterBar(activity: FragmentActivity) {
        val fragment = ButterBarFragment.newBuilder().apply {
            dialogId(1982)
            title(R.string.dsn_scan_required)
            description(R.string.dsn_scan_required_butterbar_message)
            // The QR icon is tinted with the resource id resolved from colorPrimaryBase.
            icon(R.drawable.qr_code, activity.getResIdFromAttribute(R.attr.colorPrimaryBase))
            isDismissOnButtonClick = true

            addButton(com.quarolor.android.safe.feedback.butterbar.Button.Builder().apply {
                textRes = R.string.scan_dsn
            }.build())
        }.build()
        val fm = activity.supportFragmentManager
        fragment.show(fm)
    }

    /**
     * Groups the three values the reassign dialog carries as a single payload; it implements
     * Serializable.
     */
    data class ConfirmReassignPayload(
        val acuId: String,
        val dsn: String,
        val isFirmware623: Boolean
    ): Serializable

    /**
     * Builds the DialogFragment directly, with both buttons severe, id 59123 and a
     * ConfirmReassignPayload made from the arguments.
     */
    fun showConfirmReassignDialog(
        activity: FragmentActivity,
        acuId: String,
        dsn: String,
        isFirmware623: Boolean
    ) {
        val fragment = DialogFragment.newBuilder().apply {
            title(R.string.confirm_reassign_title)
            description(R.string.confirm_reassign_body)
            addPrimaryButton(Button.Builder().apply {
                textRes = R.string.confirm_reassign_primary_button_text
                isSevere = true
            }.build())
            addSecondaryButton(Button.Builder().apply {
                textRes = R.string.cancel
                isSevere = true
            }.build())
            dialogId(59123)
            payload(ConfirmReassignPayload(
                acuId = acuId,
                dsn = dsn,
                isFirmware623 = isFirmware623
            ))
        }.build()
        fragment.show(activity.supportFragmentManager)
    }

    /**
     * The title is formatted with the access point's name, and the AccessPoint itself is passed as
     * the payload under id 112233.
     */
    fun showTestUnlockDialog(activity: FragmentActivity, accessPoint: AccessPoint) {
        activity.supportFragmentManager.showFeedbackDialog(
            title = activity.getString(R.string.cm_test_unlock_dialog_title, accessPoint.accessPointName),
            id = 112233,
            message = null,
            primaryButtonText = activity.getString(R.string.cm_test_unlock_dialog_primary_button_text),
            secondaryButtonText = activity.getString(R.string.cancel),
            iconRes = R.drawable.ic_unlock,
            isPrimaryButtonSevere = true, isSecondaryButtonSevere = true,
            payload = accessPoint,
            iconColorResId = activity.getResIdFromAttribute(R.attr.colorPrimaryBase)
        )
    }

    /**
     * Uses generalErrorFeedbackButterbarId as its dialog id and passes only a primary button
     * label.
     */
    fun showVirtualCallboxCannotAbandonDialog(activity: FragmentActivity) {
        activity.supportFragmentManager.showFeedbackDialog(
            title = activity.getString(R.string.virtual_callbox_cannot_abandon_dialog_text),
            id = generalErrorFeedbackButterbarId,
            message = activity.getString(R.string.virtual_callbox_cannot_abandon_dialog_subtext),
            primaryButtonText = activity.getString(R.string.virtual_callbox_cannot_abandon_dialog_button_text)
        )
    }

    /**
     * The primary and secondary labels are the yes and no strings of the unlock-success
     * confirmation, shown under id 332211 with the unlock icon.
     */
    fun showTestUnlockSuccessDialog(activity: FragmentActivity) {
        activity.supportFragmentManager.showFeedbackDialog(
            title = activity.getString(R.string.cm_test_unlock_success_confirmation_title),
            id = 332211,
            message = null,
            primaryButtonText = activity.getString(R.string.cm_test_unlock_success_confirmation_yes),
            secondaryButtonText = activity.getString(R.string.cm_test_unlock_success_confirmation_no),
            iconRes = R.drawable.ic_unlock,
            iconColorResId = activity.getResIdFromAttribute(R.attr.colorPrimaryBase)
        )
    }

    /**
     * Passes only a primary OK label, with both severity flags true and the alerts icon tinted
     * from colorPrimaryBase.
     */
    fun showPhotoUploadErrorDialog(activity: FragmentActivity) {
        activity.supportFragmentManager.showFeedbackDialog(
            title = activity.getString(R.string.add_photo_upload_image_text_error),
            id = 2000,
            message = activity.getString(R.string.add_photo_upload_image_subtext_error),
            primaryButtonText = activity.getString(R.string.ok),
            iconRes = R.drawable.alerts,
            isPrimaryButtonSevere = true, isSecondaryButtonSevere = true,
            iconColorResId = activity.getResIdFromAttribute(R.attr.colorPrimaryBase)
        )
    }

    /**
     * Shows a butter bar with a warning icon, id 1138 and no buttons added. Unlike the DSN butter
     * bar, its icon gets no tint argument.
     */
    fun showCannotSwitchPortsButterBar(activity: FragmentActivity) {
        val fragment = ButterBarFragment.newBuilder().apply {
            dialogId(1138)
            title(R.string.cannot_switch_ports_butter_bar_title)
            description(R.string.cannot_switch_ports_butter_bar_message)
            icon(R.drawable.ic_warning)
            isDismissOnButtonClick = true
        }.build()
        val fm = activity.supportFragmentManager
        fragment.show(fm)
    }
}
