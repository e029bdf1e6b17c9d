/*
 * Holds a one-value enum whose only constant is ACCESSORY.
 */
package com.amazon.kfb.install.data.proguardexempt.model.passivedata.imagecategory.deviceimagecategory

enum class AccessoryHardwareTypes{
    ACCESSORY
}
