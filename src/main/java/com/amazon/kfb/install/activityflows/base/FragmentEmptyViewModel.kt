/*
 * A single shared ViewModel instance that holds no state.
 */
package com.amazon.kfb.install.activityflows.base

import androidx.lifecycle.ViewModel

object FragmentEmptyViewModel : ViewModel()
