/*
 * Works out whether the installed app needs an update prompt by comparing its version with the
 * supported versions that a config service returns, and opens the app's Play Store listing.
 * checkForAppUpdate reads the current version, which a debug-menu override can replace, and the
 * default locale up front. It then maps the config response for that locale through
 * resolveUpdateType to get an AppUpdateType. getPackageInfo is shared by the version lookup and
 * the store-listing helper.
 */
package com.amazon.kfb.install.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.data.proguardexempt.model.ValidatedTextInputDebugItemData
import com.amazon.kfb.install.data.proguardexempt.model.passivedata.appconfig.GetInstallAppConfigResponse
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.preference.IPreferenceService
import io.reactivex.Single
import java.util.Locale

object AppUpdateUtils {

    fun getCurrentVersionNumber(
        context: Context,
        debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper
    ): VersionNumber {
        // A blank override is ignored. An override that fails to parse is logged and dropped, so
        // the real installed version is used instead.
        val versionNumberOverride =
            debugMenuSharedPrefsHelper.readTextSetting(ValidatedTextInputDebugItemData.AppVersionNumberOverride)
        if (versionNumberOverride.isNotBlank()) {
            try {
                return VersionNumber(versionNumberOverride)
            } catch (e: Exception) {
                LogUtils.logError("Failed to parse override version number: $versionNumberOverride", e)
            }
        }

        // When the package has no versionName, the version is parsed from "-1".
        return VersionNumber(getPackageInfo(context).versionName ?: "-1")
    }

    fun getPackageInfo(context: Context): PackageInfo {
        return context.packageManager.run {
            val appId = context.packageName
            // API 33 and later take the flags-object overload. Older releases take the int
            // overload. A flag value of 0 asks for no extra package data.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getPackageInfo(appId, PackageManager.PackageInfoFlags.of(0))
            }  else {
                getPackageInfo(appId, 0)
            }
        }
    }

    fun checkForAppUpdate(
        context: Context,
        lamsRepository: LamsRepository,
        localeService: ILocaleService,
        preferenceService: IPreferenceService,
        debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper
    ): Single<AppUpdateType> {
        // The version and locale are read once, when this is called, not each time the returned
        // Single is subscribed.
        val currentVersion = getCurrentVersionNumber(context, debugMenuSharedPrefsHelper)
        val locale: Locale = localeService.getDefaultLocale()

        // If a supported-version string fails to parse inside map, the Single ends with that error
        // rather than an update type.
        return lamsRepository.getInstallAppConfig(
            locale.country,
            locale.language
        ).map { config ->
            resolveUpdateType(currentVersion, preferenceService, config)
        }
    }

    fun openPlayStoreListing(context: Context) {
        val appPackageName: String = getPackageInfo(context).packageName
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")).apply {
                    // Pinning the intent to the store app's package makes startActivity throw
                    // ActivityNotFoundException when that app is absent, which triggers the
                    // browser fallback below.
                    setPackage("com.android.vending")
                }
            )
        } catch (e: ActivityNotFoundException) {
            // This fallback is not wrapped in a try, so a device with no handler for web URLs
            // still throws here.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName"))
            )
        }
    }

    private fun resolveUpdateType(
        number: VersionNumber,
        service: IPreferenceService,
        config: GetInstallAppConfigResponse
    ): AppUpdateType {
        // An empty supported list leaves latestVersion null, which means no prompt.
        val supportedVersions: List<VersionNumber> = config.androidSupportedVersions.map { VersionNumber(it) }
        val latestVersion: VersionNumber? = supportedVersions.maxOrNull()
        val versionIsSupported: Boolean = supportedVersions.contains(number)

        return if (latestVersion == null) {
            AppUpdateType.NoPromptNeeded
        } else if (number > latestVersion) {
            // current version is newer than every supported version
            AppUpdateType.NoPromptNeeded
        } else if (versionIsSupported && number < latestVersion) {
            // For example, with supported versions 1.2 and 1.3, a current version of 1.2 yields
            // Soft(1.3).
            AppUpdateType.Soft(latestVersion)
        } else if (!versionIsSupported) {
            // Any version missing from the list and not newer than the latest is forced. For
            // example, 1.1 against 1.2 and 1.3 yields Forced(1.3, postponeCount minus the
            // preference service's comparison result). With postponeCount 3 and a result of 1,
            // that gives 2.
            val versionsBehind = service.compareInstalledVersion(latestVersion)
            AppUpdateType.Forced(
                latestVersion,
                config.postponeCount - versionsBehind
            )
        } else {
            // Reached only when the current version is supported and equals the latest.
            AppUpdateType.NoPromptNeeded
        }
    }
}
