/*
 * Declares debug text items whose input is checked before use. Each object passes a name, a
 * preference key, an empty default and a predicate; the default predicate accepts any text. The
 * companion finds every object subclass through reflection, so no hand-kept registry is needed.
 */
package com.amazon.kfb.install.data.proguardexempt.model

import android.net.Uri
import com.amazon.kfb.install.util.VersionNumber

sealed abstract class ValidatedTextInputDebugItemData(
  name: String, preferenceKey: String,
  defaultValue: String,
  allowLocalOverride: Boolean,
  val validatorFunction: (value: String) -> Boolean = { true }
) : TextInputDebugItemData(name, preferenceKey, defaultValue, allowLocalOverride) {
  companion object {
    // All object subclasses of this sealed class
    val validatedTextDebugItemDataList: List<ValidatedTextInputDebugItemData>
      get() {
        // The getter reruns reflection on each read, so a newly added object appears here with no
        // other change. Subclasses that are not objects have a null objectInstance and are dropped
        // by mapNotNull.
        return ValidatedTextInputDebugItemData::class.sealedSubclasses.mapNotNull {
          it.objectInstance as? ValidatedTextInputDebugItemData
        }
      }
  }

  object AppVersionNumberOverride: ValidatedTextInputDebugItemData(
    name = "appVersionNumberOverride",
    preferenceKey = "app_version_number",
    defaultValue = "",
    allowLocalOverride = true,
    validatorFunction = {
      try {
        // Text counts as valid only if the VersionNumber constructor accepts it; any Exception it
        // throws becomes false instead of escaping.
        VersionNumber(it)
        true
      } catch (e: Exception) {
        false
      }
    }
  )

  object OverrideScannedNfcUri: ValidatedTextInputDebugItemData(
    name = "overrideScannedNfcUri",
    preferenceKey = "override_scanned_nfc_uri",
    defaultValue = "",
    allowLocalOverride = true,
    validatorFunction = {
      try {
        Uri.parse(it)
        true
      }
      catch (e: Exception) {
        false
      }
    }
  )
}
