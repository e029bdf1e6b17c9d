/*
 * Lists weblab feature flags that a debug screen can override. Each object passes a name and a
 * preference key, and every object shown sets allowLocalOverride to true. The companion collects
 * all object subclasses by reflection, in the same way as the validated text items.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import com.amazon.kfb.install.service.featureflags.weblab.WeblabOverride

// Weblab feature flags, each with the set of overrides it allows.
sealed abstract class WeblabFeatureFlagDebugItemData(
  name: String, preferenceKey: String,
  val allowedOverrides: Set<WeblabOverride> = setOf(
    WeblabOverride.NO_CHANGE,
    WeblabOverride.CONTROL,
    WeblabOverride.TREATMENT_1
  ),
  allowLocalOverride: Boolean
): DebugItemData(name, preferenceKey, allowLocalOverride) {
  companion object {
    // All object subclasses of this sealed class
    val weblabFeatureFlagItemDataList: List<WeblabFeatureFlagDebugItemData>
      get() {
        // Only subclasses declared as object have an objectInstance, so a class subclass would be
        // skipped here without any error.
        return WeblabFeatureFlagDebugItemData::class.sealedSubclasses.mapNotNull {
          it.objectInstance as? WeblabFeatureFlagDebugItemData
        }
      }
  }

  /**
   * Uses the default allowedOverrides: NO_CHANGE, CONTROL and TREATMENT_1.
   */
  object ServiceJobFeedbackCodesV2: WeblabFeatureFlagDebugItemData(
    "serviceJobFeedbackCodesV2",
    "service_job_feedback_codes_v2_key",
    allowLocalOverride = true
  )

  /**
   * The name and preferenceKey are positional arguments, so swapping them would still compile but
   * store the value under the wrong key.
   */
  object PocWalkThroughEnabled: WeblabFeatureFlagDebugItemData(
    "pocWalkThroughEnabled",
    "poc_walk_through_enabled_key",
    allowLocalOverride = true
  )

  object CollectCallboxDetailsEnabled: WeblabFeatureFlagDebugItemData(
    "collectCallboxDetailsEnabled",
    "collect_callbox_details_enabled_key",
    allowLocalOverride = true
  )

  object PictorMiniInstallEnabled: WeblabFeatureFlagDebugItemData(
    "pictorMiniInstallEnabled",
    "pictor_mini_install_key",
    allowLocalOverride = true
  )

  object PictorPlusInstallEnabled: WeblabFeatureFlagDebugItemData(
    "pictorPlusInstallEnabled",
    "pictor_plus_install_key",
    allowLocalOverride = true
  )

  object PictorMiniDirectoryValidationEnabled: WeblabFeatureFlagDebugItemData(
    "pictorMiniDirectoryValidationEnabled",
    "pictor_mini_directory_validation",
    allowLocalOverride = true,
  )

  object WallcallDirectoryValidationEnabled: WeblabFeatureFlagDebugItemData(
    "wallcallDirectoryValidationEnabled",
    "wallcall_directory_validation",
    allowLocalOverride = true,
  )

  object EnableOta: WeblabFeatureFlagDebugItemData(
    "enableOta",
    "enable_ota",
    allowLocalOverride = true,
  )

  object LockboxInstallationEnabled: WeblabFeatureFlagDebugItemData(
    "lockboxInstallationEnabled",
    "lockbox_installation_flow",
    allowLocalOverride = true,
  )

  object LockboxServiceEnabled: WeblabFeatureFlagDebugItemData(
    "lockboxServiceEnabled",
    "lockbox_service_flow",
    allowLocalOverride = true,
  )

  /**
   * This is the only item here that also offers TREATMENT_2. Any item needing another set of
   * choices must pass its own allowedOverrides, as this one does.
   */
  object IdPrismLoginExperience: WeblabFeatureFlagDebugItemData(
    "idPrismLoginExperience",
    "id_prism_login_experience",
    allowedOverrides = setOf(
      WeblabOverride.NO_CHANGE,
      WeblabOverride.CONTROL,
      WeblabOverride.TREATMENT_1,
      WeblabOverride.TREATMENT_2
    ),
    allowLocalOverride = true,
  )
}
