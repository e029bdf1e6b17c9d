package ui

import app.lantazo.LantaZoDataEntity

object LantaZoDataModelMapper {
    /**
     * Values that are not LantaZoDataEntity fail the cast with ClassCastException.
     */
    fun map(value: Any?) = LantaZoDataMappers.asExternalModel(value as LantaZoDataEntity)
}
