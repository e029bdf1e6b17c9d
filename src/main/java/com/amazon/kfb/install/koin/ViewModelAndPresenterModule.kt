package com.amazon.kfb.install.koin

import com.amazon.kfb.install.activityflows.base.EmptyViewModel
import com.amazon.kfb.install.activityflows.basiclonglistpicker.BasicLongListPickerViewModel
import com.amazon.kfb.install.activityflows.basictextentry.BasicTextEntryViewModel
import com.amazon.kfb.install.activityflows.settings.NavigateToSettingsViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view models that the screens obtain with `by viewModel()`, `by activityViewModel()` or
 * `by sharedViewModel()`. Each screen's view model is declared here with `viewModel { ... }` when
 * the screen comes into the build. A SavedStateHandle is resolved by `get()` from the screen's
 * intent extras.
 */
val viewModelAndPresenterModule = module {
    viewModel { EmptyViewModel(androidApplication()) }
    viewModel { BasicLongListPickerViewModel(get(), androidApplication()) }
    viewModel { BasicTextEntryViewModel(get(), androidApplication()) }
    viewModel { NavigateToSettingsViewModel(get(), androidApplication()) }
}
