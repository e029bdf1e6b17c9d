package app.residential

/** Registration state of this device in a customer system, as stored in DeviceRegistrationStateEntity. */
enum class RegistrationState { NO_DEVICE_REGISTERED, REGISTRATION_PENDING, REGISTERED, OTHER_DEVICE_REGISTERED, UNKNOWN_STATE }
