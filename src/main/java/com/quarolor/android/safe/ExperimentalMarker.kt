package com.quarolor.android.safe

/**
 * Marks library API that may still change; callers opt in with `@OptIn(ExperimentalMarker::class)`.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalMarker
