package com.quarolor.safe.core.common

/**
 * A click callback, as the UI components (View and Compose sides) and their configs take it.
 */
typealias ClickAction = () -> Unit
