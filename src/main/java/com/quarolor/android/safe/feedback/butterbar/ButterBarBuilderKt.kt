/*
 * Kotlin DSL entry points: butterBarFragment runs a block on a builder from
 * ButterBarFragment.newBuilder() and then builds it, while button builds a Button from its own
 * builder block and adds it.
 */
package com.quarolor.android.safe.feedback.butterbar

fun butterBarFragment(buildDialogFragment: ButterBarBuilder.() -> Unit): ButterBarFragment {
    val builder = ButterBarFragment.newBuilder()
    builder.buildDialogFragment()
    return builder.build()
}

fun ButterBarBuilder.button(buildButton: Button.Builder.() -> Unit) =
    addButton(Button.Builder().apply { buildButton() }.build())
