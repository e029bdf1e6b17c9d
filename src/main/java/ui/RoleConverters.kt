/*
 * Converts stored LantaZo data into the key model, parses role type strings without throwing, and
 * gives several role and response types a name supplier built from one of their fields.
 */
package ui

import app.access.KeyDataModel
import app.access.LantaZoKeys
import app.access.RoleTypeCode
import app.lantazo.LantaZoDataEntity
import app.lantazo.RoleEntity
import logging.Logger
import network.response.CsDataResponse
import network.response.RoleData
import supplier.StringSupplier

/**
 * Each stored key becomes a KeyDataModel, with its roleIds passed as roleId. The id, user id and
 * name are copied unchanged.
 */
internal fun LantaZoDataEntity.toSystemData() = LantaZoKeys(
    lantaZoId = lantaZoId,
    lantaZoUserId = lantaZoUserId,
    lantaZoName = lantaZoName,
    keys = keys.map { key ->
        KeyDataModel(
            keyId = key.keyId,
            type = key.type,
            roleId = key.roleIds
        )
    },
)

/**
 * Matches the string against RoleTypeCode names, ignoring case. Unknown or empty input is logged
 * and yields OTHER instead of throwing.
 */
internal fun String.parseRoleType(): RoleTypeCode {
    return try {
        // A case-insensitive name match returns at once, so "other" yields OTHER. When nothing
        // matches, enumValueOf throws IllegalArgumentException, and the catch turns that into
        // OTHER.
        RoleTypeCode.entries.firstOrNull { it.name.equals(this, ignoreCase = true) } ?: enumValueOf<RoleTypeCode>(this)
    } catch (e: IllegalArgumentException) {
        Logger.log(TAG, e) { "Failed to convert role type \"$this\" to RoleType" }
        RoleTypeCode.OTHER
    }
}

private const val TAG = "LantaZoDataRepository"

internal val RoleEntity.name
    get() = StringSupplier { roleName }

internal val CsDataResponse.name
    get() = StringSupplier { id }

internal val RoleData.name
    get() = StringSupplier { id }

/**
 * This supplier reads lantaZoUserId, not lantaZoName.
 */
internal val LantaZoDataEntity.name
    get() = StringSupplier { lantaZoUserId }
