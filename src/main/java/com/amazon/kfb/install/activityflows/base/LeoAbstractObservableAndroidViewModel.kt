/*
 * Base view model that ties background work to its lifetime: each Disposable given to
 * addDisposable, plus the progress tracker subscription made at construction, is cleared in
 * onCleared. It resolves resources through the Application rather than an Activity, and exposes
 * errors and progress as LiveData for the view to observe.
 */
package com.amazon.kfb.install.activityflows.base

import android.app.Application
import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.amazon.kfb.install.data.proguardexempt.event.Event
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.RequestInProgressTracker
import com.quarolor.safe.core.utils.getResIdFromAttribute
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class LeoAbstractObservableAndroidViewModel(application: Application) :
    AbstractObservableAndroidViewModel(application) {

    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
    protected fun getDisposables() = disposables

    fun getAttributeResId(id: Int) = getApp().getResIdFromAttribute(id)

    fun getDrawableById(@DrawableRes id: Int) = getApp().getDrawable(id)

    /**
     * formatArgs goes in as one vararg element, so the string should have a single placeholder
     * such as %1$s.
     */
    fun getFormattedString(@StringRes id: Int, formatArgs: Any): String = getApp().getString(id, formatArgs)

    fun getIntegerById(@IntegerRes id: Int) = getApp().resources.getInteger(id)

    fun getStringArrayById(@ArrayRes id: Int) = getApp().resources.getStringArray(id)

    fun getStringById(@StringRes id: Int) = getApp().getString(id)

    /**
     * Posts an error to [errors] to be responded to by the view.
     *
     * @param error The error that occurred
     */
    fun postError(error: Throwable) {
        // Assigns value directly, so this must be called on the main thread.
        mutableErrors.value = Event(error)
    }

    private val mutableErrors = MutableLiveData<Event<Throwable>>()

    /**
     * View should observe this [LiveData] and display the error appropriately.
     */
    val errors: LiveData<Event<Throwable>> = mutableErrors

    private fun getApp() = getApplication<Application>()

    override fun onCleared() {
        LogUtils.logInfoWithTag(
            this::class.simpleName ?: "LeoAbstractObservableAndroidViewModel",
            "onCleared called"
        )
        // clear disposes everything added so far but, unlike dispose, leaves the container usable.
        disposables.clear()
        super.onCleared()
    }

    private val progressTracker = RequestInProgressTracker()

    val inProgress
        get() = progressTracker.mergedData

    protected fun getProgressTracker() = progressTracker

    /**
     * Kotlin runs initializers and init blocks in declaration order, so this block must stay below
     * disposables and progressTracker or it would read uninitialized fields.
     */
    init {
        disposables.add(progressTracker.subscribeToProgress())
    }
}
