/*
 * App-side device registration states, mapped one-to-one from the SDK's registration states.
 */
package com.amazon.kfb.install.service.iloqsdk

enum class IloqDeviceRegistrationState {
    UNKNOWN_STATE, NO_DEVICE_REGISTERED, REGISTERED, REGISTRATION_PENDING, OTHER_DEVICE_REGISTERED
}
