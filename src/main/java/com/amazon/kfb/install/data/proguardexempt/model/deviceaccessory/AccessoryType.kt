/*
 * Enumerates accessory types, each with a type code identical to its constant name.
 */
package com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory

enum class AccessoryType(val typeCode: String) {
    ST_MULLION("ST_MULLION"),
    RS485("RS485"),
    JUNCTION_BOX("JUNCTION_BOX");

    companion object {
        /**
         * Needs an exact, case-sensitive match, so an unrecognized type string yields null, which
         * callers must handle.
         */
        fun fromTypeString(type: String): AccessoryType? {
            return AccessoryType.values().firstOrNull {
                it.typeCode == type
            }
        }
    }
}
