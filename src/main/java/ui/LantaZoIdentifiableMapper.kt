package ui

import app.lantazo.LantaZoEntity

object LantaZoIdentifiableMapper {
    /**
     * Throws ClassCastException unless the value is a LantaZoEntity.
     */
    fun map(value: Any?) = LantaZoMappers.asIdentifiable(value as LantaZoEntity)
}
