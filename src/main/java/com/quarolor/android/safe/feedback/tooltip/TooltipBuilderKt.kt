package com.quarolor.android.safe.feedback.tooltip

/**
 * The button is built as soon as the lambda returns. Calling this again replaces the left button.
 */
public inline fun TooltipBuilder.leftButton(buildButton: Button.Builder.() -> Unit): Button {
    val builder = Button.Builder()
    buildButton(builder)
    return builder.build().also { this.leftBtn = it }
}

/**
 * The button is built as soon as the lambda returns. Calling this again replaces the right button.
 */
public inline fun TooltipBuilder.rightButton(buildButton: Button.Builder.() -> Unit): Button {
    val builder = Button.Builder()
    buildButton(builder)
    return builder.build().also { this.rightBtn = it }
}

/**
 * Function to create an instance of the [Tooltip] with a builder lambda.
 *
 * [Tooltip] Usage Example:
 *
 * ```
 *      private lateinit var tooltip: Tooltip
 *      ...
 *      tooltip = tooltip {
 *          target = binding.materialTextView
 *          parent = binding.container
 *          position = Tooltip.Position.BOTTOM
 *          textRes = R.string.tooltip_text_example
 *          paginationTextRes = R.string.tooltip_pagination_text_example
 *          offsetToTarget = resources.getDimensionPixelSize(R.dimen.tooltip_tip_height)
 *          leftButton {
 *              textRes = R.string.tooltip_button_left
 *              onClickListener =
 *                  View.OnClickListener { Toast.makeText(it.context, "on back", Toast.LENGTH_SHORT)
 *                      .show() }
 *          }
 *          rightButton {
 *              textRes = R.string.tooltip_button_right
 *          }
 *          hasCloseButton = true
 *          closeButtonOnClickListener = View.OnClickListener {
 *              Toast.makeText(it.context, "Close callback", Toast.LENGTH_SHORT).show()
 *          }
 *      }
 *      tooltip.show()
 * ```
 *
 * @param buildTooltip lambda of the [TooltipBuilder].
 * @return instance of the [Tooltip].
 *
 * @see [TooltipBuilder]
 */
public inline fun tooltip(buildTooltip: TooltipBuilder.() -> Unit): Tooltip {
    // The builder is configured by the lambda and built once. Leaving target or parent unset makes
    // build() throw.
    val builder = Tooltip.newBuilder()
    buildTooltip(builder)
    return builder.build()
}
