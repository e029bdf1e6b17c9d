/*
 * Serves feature flags read from device-local debug-menu preferences with overrides applied,
 * wrapped in an already-completed Single so callers get the same reactive contract as other
 * repositories.
 */
package com.amazon.kfb.install.service.featureflags

import com.amazon.kfb.install.data.proguardexempt.model.FeatureFlags
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import io.reactivex.Single

/** A [FeatureFlagRepository] which uses [FeatureFlags] stored locally on the device. */
class LocalFeatureFlagRepository(private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper) : FeatureFlagRepository() {
    override fun getAllFeatureFlags(): Single<FeatureFlags> =
        Single.just(debugMenuSharedPrefsHelper.getLocalFeatureFlagsWithOverrides())
}
