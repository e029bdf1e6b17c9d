/*
 * Kotlin DSL entry points: dialogFragment runs a configuration block on the builder from
 * DialogFragment.newBuilder and builds it, while primaryButton and secondaryButton build a Button
 * from a block, attach it and return the DialogBuilder for chaining.
 */
@file:JvmName("DialogBuilderKt")

package com.quarolor.android.safe.feedback.dialog

fun dialogFragment(buildDialogFragment: DialogBuilder.() -> Unit): DialogFragment {
    val dslBuilder = DialogFragment.newBuilder().also(buildDialogFragment)
    return dslBuilder.build()
}

fun DialogBuilder.primaryButton(buildPrimaryButton: Button.Builder.() -> Unit): DialogBuilder {
    val builder = Button.Builder()
    builder.buildPrimaryButton()
    return addPrimaryButton(builder.build())
}

fun DialogBuilder.secondaryButton(buildSecondaryButton: Button.Builder.() -> Unit): DialogBuilder {
    val builder = Button.Builder()
    builder.buildSecondaryButton()
    return addSecondaryButton(builder.build())
}
