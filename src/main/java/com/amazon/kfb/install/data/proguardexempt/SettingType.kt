/*
 * Lists three setting kinds as enum constants: camera, location and storage.
 */
package com.amazon.kfb.install.data.proguardexempt

enum class SettingType {
    CAMERA,
    LOCATION,
    STORAGE
}
