package com.amazon.kfb.install.customviews.actionsheet

/**
 * All the classes in this package which are related to the DSL of the ActionSheet
 * are annotated with this [ActionSheetDsl].
 */
@Retention(AnnotationRetention.RUNTIME)
internal annotation class ActionSheetDsl
