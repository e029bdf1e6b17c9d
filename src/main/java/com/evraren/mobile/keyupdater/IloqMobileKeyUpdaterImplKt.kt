/*
 * Holds the SDK's dependency container, the NDEF type strings that select a key type, and the
 * public entry point that builds the SDK.
 */
@file:JvmName("IloqMobileKeyUpdaterImplKt")

package com.evraren.mobile.keyupdater

import android.content.Context

import org.koin.core.KoinApplication

internal lateinit var iloqKeyUpdaterSdkKoinApp: KoinApplication

const val NFC_DEVICE_TYPE_ILOQ_NFC_K20_KEY = "com.evraren:K20"
const val NFC_DEVICE_TYPE_ILOQ_NFC_SNOOPY_KEY = "com.evraren:nfcren"

fun getKeyUpdaterSdkInstance(context: Context): IloqMobileKeyUpdater =
    KeyUpdaterSdkInitImpl().create(context)
