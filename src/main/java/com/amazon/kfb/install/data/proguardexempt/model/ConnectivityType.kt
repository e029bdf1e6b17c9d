/*
 * Names three connectivity kinds; declaration order fixes each constant's ordinal.
 */
package com.amazon.kfb.install.data.proguardexempt.model

enum class ConnectivityType {
    HARD_WIRED,
    CELLULAR,
    NFC
}
