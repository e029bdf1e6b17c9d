/*
 * Supplies a DeviceAccessoryLandingViewModel backed by the activity's view-model store, resolving
 * it in the activity's Koin scope whenever the provider is invoked.
 */
package com.amazon.kfb.install.activityflows.deviceaccessory

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import bo.ScopeResolver
import org.koin.core.parameter.ParametersHolder
import value.Named
import sj.ClickAction
import wo.ViewModelResolver

/**
 * The activity supplies both the store and the fallback extras; the qualifier and both producers
 * may be null, and parametersProducer is handed on without being invoked here.
 */
class DeviceAccessoryLandingViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Named?,
    private val extrasProducer: ClickAction<CreationExtras>?,
    private val parametersProducer: ClickAction<ParametersHolder>?,
) : ClickAction<ViewModel> {
    /**
     * Extras come from extrasProducer when one is given, otherwise from the activity's default
     * creation extras.
     */
    override fun invoke(): ViewModel =
        ViewModelResolver.getViewModel(
            DeviceAccessoryLandingViewModel::class,
            activity.viewModelStore,
            null,
            extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            ScopeResolver.getKoinScope(activity),
            parametersProducer,
            // default mask: the key argument is left unset
            4,
            null,
        )
}
