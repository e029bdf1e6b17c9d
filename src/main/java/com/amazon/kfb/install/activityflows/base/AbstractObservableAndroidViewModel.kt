/*
 * Gives an AndroidViewModel data-binding Observable support: listeners live in a lazily created
 * PropertyChangeRegistry that add and remove edit, and notifyPropertyChanged reports changes to
 * them.
 */
package com.amazon.kfb.install.activityflows.base

import android.app.Application

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.AndroidViewModel

/**
 * Provides plumbing to implement [Observable] functionality.
 */
abstract class AbstractObservableAndroidViewModel(application: Application) : AndroidViewModel(application),
    Observable {
    /**
     * Nothing is allocated until the first registry call, including a remove.
     */
    private val registry: Lazy<PropertyChangeRegistry> = lazy { createRegistry() }
    private fun createRegistry() = PropertyChangeRegistry()
    private fun getRegistry() = registry.value

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        getRegistry().add(callback)
    }

    fun notifyPropertyChanged() {
        // Field id 0 tells data binding that every property may have changed, so bindings re-read
        // all values.
        getRegistry().notifyCallbacks(this, 0, null)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        getRegistry().remove(callback)
    }
}
