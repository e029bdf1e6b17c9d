/*
 * Base view model for a screen tied to one job. It reads the job from saved state, fetches that
 * job's progress from the repository, stores it, and hands it to the subclass through
 * onProgressUpdated. Loading starts in init unless delayJobProgressRetrieval is true; in that case
 * a subclass must call loadJobProgress itself. Failures are logged and posted as errors, and the
 * subscription is added to the shared disposables.
 */
package com.amazon.kfb.install.activityflows.base

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.proguardexempt.JobProgress
import com.amazon.kfb.install.util.Transformers
import io.reactivex.disposables.Disposable

abstract class JobProgressAbstractViewModel(
    protected val installProgressRepository: InstallProgressRepository,
    handle: SavedStateHandle,
    app: Application,
    private val delayJobProgressRetrieval: Boolean = false,
) : LeoAbstractObservableAndroidViewModel(app) {

    /**
     * Construction throws if the "job" entry is missing or is not a Job.
     */
    val job: Job = handle.get<Any>("job") as Job
    /**
     * Reading this before the first successful load throws, because it is only assigned in
     * onJobProgress.
     */
    protected lateinit var jobProgress: JobProgress

    init {
        if (!delayJobProgressRetrieval) {
            loadJobProgress()
        }
    }

    protected abstract fun onProgressUpdated(jobProgress: JobProgress)

    open fun loadJobProgress() {
        val disposable: Disposable = installProgressRepository.getJobProgress(job.id)
            .compose(Transformers.singleTransformer())
            .compose(getProgressTracker().createSingleTransformer())
            .subscribe(
                { jobProgressResource: JobProgress -> onJobProgress(jobProgressResource) },
                { throwable: Throwable -> onJobError(throwable) }
            )
        getDisposables().add(disposable)
    }

    private fun onJobProgress(jobProgress: JobProgress) {
        this.jobProgress = jobProgress
        onProgressUpdated(this.jobProgress)
    }

    private fun onJobError(throwable: Throwable) {
        LogUtils.e(
            "JobProgressAbstractViewModel",
            "Something went wrong while retrieving the job",
            throwable
        )
        postError(throwable)
    }

    companion object
}
