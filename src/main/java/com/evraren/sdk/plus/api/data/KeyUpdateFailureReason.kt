package com.evraren.sdk.plus.api.data

/** Why a physical key update failed. */
enum class KeyUpdateFailureReason {
    NfcDeviceNotProvided,
    NetworkNotAvailable,
    ConnectionSuspended,
    ProgrammedStatusMemoryFull,
    ProgrammedStatusGeneralFail,
    FactoryStateKey,
    NotAuthenticated,
}
