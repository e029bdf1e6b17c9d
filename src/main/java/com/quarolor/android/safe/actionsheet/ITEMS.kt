/*
 * A DSL-scoped list of sheet items: each item block sets up a fresh ItemBuilder, builds it and
 * appends the result in call order.
 */
package com.quarolor.android.safe.actionsheet

@ActionSheetDsl
public class ITEMS : ArrayList<AbsItem>() {
    public fun item(block: ItemBuilder.() -> Unit) {
        val builder = ItemBuilder()
        builder.block()
        add(builder.build())
    }

    public companion object {
        @JvmStatic
        public fun newItemBuilder(): ItemBuilder {
            return ItemBuilder()
        }
    }
}
