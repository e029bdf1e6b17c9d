package com.amazon.kfb.install.debugmenu

import android.app.Application
import com.amazon.kfb.install.activityflows.base.LeoAbstractObservableAndroidViewModel
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository

/**
 * The view model with dependencies, used for the debug menu.
 */
class DebugMenuViewModel(
    app: Application,
    private val environmentManager: EnvironmentManager,
    private val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper,
    private val lamsRepository: LamsRepository,
    private val featureFlagRepository: FeatureFlagRepository
) : LeoAbstractObservableAndroidViewModel(app)
