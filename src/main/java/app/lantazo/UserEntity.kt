/*
 * Row type carrying only a userId string; equality compares that id.
 */
package app.lantazo

data class UserEntity(
    val userId: String,
)
