/*
 * View model with no behaviour of its own beyond its base class.
 */
package com.amazon.kfb.install.activityflows.base

import android.app.Application

class EmptyViewModel(app: Application) : LeoAbstractObservableAndroidViewModel(app)
