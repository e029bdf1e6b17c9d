/*
 * Kinds of parent an accessory can attach to; DEVICE is the only value defined.
 */
package com.amazon.kfb.install.data.proguardexempt.model.deviceaccessory

enum class AccessoryParentType {
    DEVICE
}
