/*
 * Gives compose screens a shared toolbar and back handling: DefaultScaffoldAndToolbar passes a
 * title lambda, a menu action and an optional up action to DefaultScaffoldAndToolbarStandalone.
 * The title comes from the serialized job in the launching intent, except in inspection mode. When
 * a subclass turns isBackNavigationEnabled off, no up action is passed and onCreate registers a
 * callback that swallows system back presses.
 */
package com.amazon.kfb.install.activityflows.base

import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import com.amazon.kfb.install.data.proguardexempt.model.Job
import com.amazon.kfb.install.data.proguardexempt.model.getToolbarTitle

/**
 * Base class for all composable activities.
 */
abstract class LeoAbstractComposeBaseActivity : LeoAbstractBaseActivity() {

    /**
     * Goes through the dispatcher, so registered callbacks get the press before the activity's
     * default handling.
     */
    protected val backPressAction: () -> Unit = { onBackPressedDispatcher.onBackPressed() }
    protected open val isBackNavigationEnabled: Boolean get() = true
    private val disableBackButtonCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // intentionally no-op
        }
    }

    @Composable
    open fun getPreviewToolbarTitleComposable(): String? = "[Job Type]"

    // Uses the preview title in inspection mode, otherwise the title of the job.
    @Composable
    protected fun getToolbarTitleWithPreview(): String? {
        // With the default preview string, a preview renders "[Job Type]" while a running activity
        // shows the job title; a subclass returning null here always gets the job title.
        val title = getPreviewToolbarTitleComposable()?.let { previewTitle ->
            if (LocalInspectionMode.current) {
                // Avoid touching Activity intent in previews/tests
                previewTitle
            } else {
                getToolbarTitleComposable()
            }
        } ?: getToolbarTitleComposable()

        return title
    }

    // Resolve the job toolbar title from the job passed in the intent.
    @Composable
    open fun getToolbarTitleComposable(): String? {
        // API 33 adds the type-checked overload; below it the as? cast yields null for a missing
        // or non-Job extra, and a null job gives a null title.
        val job = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("job", Job::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("job") as? Job
        }
        val toolbarTitle = job?.type?.getToolbarTitle(this)
        return toolbarTitle
    }

    // Provide a consistent toolbar title to all compose screens.
    @Composable
    fun DefaultScaffoldAndToolbar(
        buttonModule: @Composable () -> Unit,
        content: @Composable () -> Unit
    ) {
        DefaultScaffoldAndToolbarStandalone(
            getToolbarTitleComposable = { getToolbarTitleWithPreview() },
            showMenu = { showActionSheet() },
            navigateUp = if (isBackNavigationEnabled) backPressAction else null,
            buttonModule = buttonModule,
            content = content,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Added after super.onCreate and with no lifecycle owner, so it stays enabled for the
        // dispatcher's life and takes back presses ahead of the default handling.
        if (!isBackNavigationEnabled) {
            onBackPressedDispatcher.addCallback(disableBackButtonCallback)
        }
    }
}
