/*
 * Describes each row of the lockbox checklist as a set of functions over a LockboxProgress
 * snapshot: a title, a completion test, a status subtitle, whether that subtitle is negative, and
 * how to open the row's screen. The companion builds six shared instances, and each one wires
 * private helpers that read fields such as dsn, mountingMethod and the physical-key flags and map
 * them to ChecklistStepText. A caller passes the current progress to the getters to render a row,
 * and passes an Activity and Job to navigateToSubStepScreen when the row is tapped. The helpers
 * only read the progress they are given, so the same instances can be reused for any job.
 */
package com.amazon.kfb.install.activityflows.lockbox.checklist

import android.app.Activity
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.lockbox.assignnfc.LockboxAssignNfcActivity
import com.amazon.kfb.install.activityflows.lockbox.mounting.selection.LockboxMountingMethodSelectionActivity
import com.amazon.kfb.install.activityflows.lockbox.placephysicalkey.PlacePhysicalKeyActivity
import com.amazon.kfb.install.activityflows.lockbox.testunlock.LockboxTestUnlockActivity
import com.amazon.kfb.install.activityflows.lockbox.verifyphysicalkey.VerifyPhysicalKeyActivity
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.persistence.proguardexempt.LockboxProgress

/**
 * Behaviour is supplied as function values rather than subclasses. If a step supplies no status
 * text, it always shows the incomplete subtitle, even after isSubStepCompleted returns true. If a
 * step supplies no negative flag, its status is never marked negative.
 */
class LockboxChecklistSubStep(
    val getTitleText: (LockboxProgress) -> ChecklistStepText,
    val isSubStepCompleted: (LockboxProgress) -> Boolean,
    val getStatusText: (LockboxProgress) -> ChecklistStepText = { incompleteStatusText(it) },
    val isStatusTextNegative: (LockboxProgress) -> Boolean = { alwaysFalse(it) },
    val navigateToSubStepScreen: (activity: Activity, job: Job) -> Unit
) {

    data class PhotoDetails(
        val categoryCode: String,
        val categoryName: String,
        val guidelineInfo: String,
        val photoUriString: String?,
        val instructionsTitle: String?,
        val instructions: String?
    )

    companion object {

        /**
         * This step always counts as complete, and tapping it opens nothing. It is the only shown
         * step that overrides the negative flag, so its status is marked negative exactly when
         * isLockboxDamaged is true.
         */
        val damageStatusStep = LockboxChecklistSubStep(
            getTitleText = { damageStatusTitle(it) },
            isSubStepCompleted = { alwaysTrue(it) },
            getStatusText = { damageStatusText(it) },
            isStatusTextNegative = { isLockboxDamaged(it) },
            navigateToSubStepScreen = { activity, job -> doNothingNavigate(activity, job) }
        )

        /**
         * Like the mounting, unlock and key steps below, this step keeps the default negative
         * flag, so its subtitle is never marked negative.
         */
        val assignNfcStep = LockboxChecklistSubStep(
            getTitleText = { assignLockboxTitle(it) },
            isSubStepCompleted = { isDsnPresent(it) },
            getStatusText = { dsnStatusText(it) },
            navigateToSubStepScreen = { activity, job -> startAssignNfc(activity, job) }
        )

        val mountingMethodStep = LockboxChecklistSubStep(
            getTitleText = { mountingMethodTitle(it) },
            isSubStepCompleted = { hasMountingMethod(it) },
            getStatusText = { mountingMethodStatusText(it) },
            navigateToSubStepScreen = { activity, job -> startMountingMethod(activity, job) }
        )

        val testUnlockStep = LockboxChecklistSubStep(
            getTitleText = { testUnlockTitle(it) },
            isSubStepCompleted = { isTestUnlockCompleted(it) },
            getStatusText = { testUnlockStatusText(it) },
            navigateToSubStepScreen = { activity, job -> startTestUnlock(activity, job) }
        )

        val placePhysicalKeyStep = LockboxChecklistSubStep(
            getTitleText = { placePhysicalKeyTitle(it) },
            isSubStepCompleted = { isPhysicalKeyInLockbox(it) },
            getStatusText = { placePhysicalKeyStatusText(it) },
            navigateToSubStepScreen = { activity, job -> startPlacePhysicalKey(activity, job) }
        )

        /**
         * Completion reads isPhysicalKeyInLockbox, the same flag placePhysicalKeyStep uses, so the
         * two steps always become complete together.
         */
        val verifyPhysicalKeyStep = LockboxChecklistSubStep(
            getTitleText = { verifyPhysicalKeyTitle(it) },
            isSubStepCompleted = { isVerifyPhysicalKeyComplete(it) },
            getStatusText = { physicalKeyStatusText(it) },
            navigateToSubStepScreen = { activity, job -> startVerifyPhysicalKey(activity, job) }
        )

        private fun assignLockboxTitle(progress: LockboxProgress): ChecklistStepText {
            return ChecklistStepText.ResTitle(R.string.lockbox_checklist_assign_lockbox_item_title)
        }

        private fun isDsnPresent(progress: LockboxProgress): Boolean {
            // A null dsn and an empty dsn both count as missing and leave the step incomplete.
            return !progress.dsn.isNullOrEmpty()
        }

        private fun dsnStatusText(progress: LockboxProgress): ChecklistStepText {
            // Uses the same null-or-empty test as isDsnPresent, so the subtitle and the completion
            // state always agree.
            return if (progress.dsn.isNullOrEmpty()) {
                ChecklistStepText.ResTitle(R.string.lockbox_checklist_incomplete_item_subtitle)
            } else {
                // Builds literal text rather than a resource: for dsn "A1" the subtitle reads "DSN
                // A1".
                ChecklistStepText.StringTitle("DSN ${progress.dsn}")
            }
        }

        private fun startAssignNfc(activity: Activity, job: Job) {
            // Builds the intent through the target activity's createIntent with the caller's
            // activity and job, then starts it from that activity. Each start helper below follows
            // the same pattern.
            activity.startActivity(LockboxAssignNfcActivity.createIntent(activity, job))
        }

        private fun damageStatusTitle(progress: LockboxProgress): ChecklistStepText {
            return ChecklistStepText.ResTitle(R.string.lockbox_checklist_lockbox_damage_status_item_title)
        }

        private fun alwaysTrue(unused: LockboxProgress): Boolean {
            return true
        }

        private fun damageStatusText(progress: LockboxProgress): ChecklistStepText {
            // Completion is fixed at true for this step, so the subtitle is its only varying
            // output: the damaged or the not-damaged text, chosen by isLockboxDamaged.
            return if (progress.isLockboxDamaged) ChecklistStepText.ResTitle(R.string.lockbox_checklist_lockbox_damaged_status_item_subtitle)
            else ChecklistStepText.ResTitle(R.string.lockbox_checklist_lockbox_not_damaged_status_item_subtitle)
        }

        private fun isLockboxDamaged(progress: LockboxProgress): Boolean {
            return progress.isLockboxDamaged
        }

        /**
         * Leaves the damage row inert, so a tap on it opens no screen.
         */
        private fun doNothingNavigate(activity: Activity, job: Job) {
            // nothing
        }

        private fun placePhysicalKeyTitle(progress: LockboxProgress): ChecklistStepText {
            return ChecklistStepText.ResTitle(R.string.lockbox_checklist_place_physical_key_item_title)
        }

        private fun isPhysicalKeyInLockbox(progress: LockboxProgress): Boolean {
            return progress.isPhysicalKeyInLockbox
        }

        private fun placePhysicalKeyStatusText(progress: LockboxProgress): ChecklistStepText {
            // Mirrors isPhysicalKeyInLockbox, so the subtitle flips to complete at the same moment
            // the step does.
            return if (progress.isPhysicalKeyInLockbox)
                ChecklistStepText.ResTitle(R.string.lockbox_checklist_complete_item_subtitle)
            else
                ChecklistStepText.ResTitle(R.string.lockbox_checklist_incomplete_item_subtitle)
        }

        private fun startPlacePhysicalKey(activity: Activity, job: Job) {
            activity.startActivity(PlacePhysicalKeyActivity.createIntent(activity, job))
        }

        private fun mountingMethodTitle(progress: LockboxProgress): ChecklistStepText {
            return ChecklistStepText.ResTitle(R.string.lockbox_checklist_mounting_method_item_title)
        }

        private fun hasMountingMethod(progress: LockboxProgress): Boolean {
            // Any non-null value counts as complete, including values that
            // mountingMethodStatusText does not name explicitly.
            return progress.mountingMethod != null
        }

        private fun mountingMethodStatusText(progress: LockboxProgress): ChecklistStepText {
            // Null is tested first and gives the incomplete subtitle. WALL_MOUNT and HANG get
            // their own subtitles. Any other non-null value, for example "OTHER", falls back to
            // the generic complete subtitle while hasMountingMethod still returns true.
            return when {
                progress.mountingMethod == null -> ChecklistStepText.ResTitle(R.string.lockbox_checklist_incomplete_item_subtitle)
                progress.mountingMethod == "WALL_MOUNT" -> ChecklistStepText.ResTitle(R.string.lockbox_mounting_status_wall)
                progress.mountingMethod == "HANG" -> ChecklistStepText.ResTitle(R.string.lockbox_mounting_status_hang)
                else -> ChecklistStepText.ResTitle(R.string.lockbox_checklist_complete_item_subtitle)
            }
        }

        private fun startMountingMethod(activity: Activity, job: Job) {
            activity.startActivity(LockboxMountingMethodSelectionActivity.createIntent(activity, job))
        }

        private fun testUnlockTitle(progress: LockboxProgress): ChecklistStepText {
            return ChecklistStepText.ResTitle(R.string.lockbox_checklist_test_unlock_item_title)
        }

        private fun isTestUnlockCompleted(progress: LockboxProgress): Boolean {
            return progress.isTestUnlockCompleted
        }

        private fun testUnlockStatusText(progress: LockboxProgress): ChecklistStepText {
            // Mirrors isTestUnlockCompleted, so the subtitle and the completion state switch
            // together.
            return if (progress.isTestUnlockCompleted)
                ChecklistStepText.ResTitle(R.string.lockbox_checklist_complete_item_subtitle)
            else
                ChecklistStepText.ResTitle(R.string.lockbox_checklist_incomplete_item_subtitle)
        }

        private fun startTestUnlock(activity: Activity, job: Job) {
            activity.startActivity(LockboxTestUnlockActivity.createIntent(activity, job))
        }

        private fun verifyPhysicalKeyTitle(progress: LockboxProgress): ChecklistStepText {
            // The title itself depends on progress: once isPhysicalKeyInLockbox is true, the row
            // shows the physical-key title instead of the verify title.
            return if (progress.isPhysicalKeyInLockbox)
                ChecklistStepText.ResTitle(R.string.lockbox_checklist_physical_key_item_title)
            else
                ChecklistStepText.ResTitle(R.string.lockbox_checklist_verify_physical_key_item_title)
        }

        private fun isVerifyPhysicalKeyComplete(progress: LockboxProgress): Boolean {
            return progress.isPhysicalKeyInLockbox
        }

        private fun physicalKeyStatusText(progress: LockboxProgress): ChecklistStepText {
            // isPhysicalKeyReplaced is checked first. So with replaced=true and
            // isPhysicalKeyInLockbox=false, the replaced subtitle shows even though
            // isSubStepCompleted returns false. With neither flag set, the incomplete subtitle
            // shows.
            return when {
                progress.isPhysicalKeyReplaced -> ChecklistStepText.ResTitle(R.string.lockbox_checklist_physical_key_replaced_item_subtitle)
                progress.isPhysicalKeyInLockbox -> ChecklistStepText.ResTitle(R.string.lockbox_checklist_complete_item_subtitle)
                else -> ChecklistStepText.ResTitle(R.string.lockbox_checklist_incomplete_item_subtitle)
            }
        }

        private fun startVerifyPhysicalKey(activity: Activity, job: Job) {
            activity.startActivity(VerifyPhysicalKeyActivity.createIntent(activity, job))
        }

        /**
         * Default for getStatusText: it ignores the progress and always returns the incomplete
         * subtitle.
         */
        private fun incompleteStatusText(unused: LockboxProgress): ChecklistStepText.ResTitle {
            return ChecklistStepText.ResTitle(R.string.lockbox_checklist_incomplete_item_subtitle)
        }

        /**
         * Default for isStatusTextNegative: no progress value ever marks the status negative.
         */
        private fun alwaysFalse(unused: LockboxProgress): Boolean {
            return false
        }

    }
}
