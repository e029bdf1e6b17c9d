/*
 * Casts a value to LockDataEntity and maps it to an identifiable; any other value fails the cast.
 */
package ui

import app.lantazo.LockDataEntity

object LockDataIdentifiableMapper {
    fun map(value: Any?) = LockDataMappers.asIdentifiable(value as LockDataEntity)
}
