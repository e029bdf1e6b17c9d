package com.amazon.kfb.install.koin

import org.koin.dsl.module

/**
 * The view models that the screens obtain with `by viewModel()`, `by activityViewModel()` or
 * `by sharedViewModel()`. Each screen's view model is declared here with `viewModel { ... }` when
 * the screen comes into the build; no screen is in the build yet.
 */
val viewModelAndPresenterModule = module {
}
