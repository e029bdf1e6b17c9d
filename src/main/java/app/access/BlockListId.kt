/*
 * Gives a block-list id string its own type, so plain strings cannot be passed in its place.
 */
package app.access

@JvmInline
value class BlockListId(
    val value: String
)
