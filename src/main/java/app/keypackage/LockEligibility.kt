package app.keypackage

/**
 * Whether the SDK may open an NFC lock (IloqSdkPlusApiImpl): read from the lock's software version and programming
 * state before opening.
 */
enum class LockEligibility {
    Supported,
    NotSupported,
    UnsupportedLockSwVersion,
    FactoryState,
    Unknown,
}

/**
 * The lock software versions that the lock communication SDK's lock opener supports (both ranges inclusive) are
 * Supported; any other version is UnsupportedLockSwVersion.
 */
fun lockEligibilityOf(swVersion: Long): LockEligibility =
    if (swVersion in 2100..2300 || swVersion in 3020..3199) {
        LockEligibility.Supported
    } else {
        LockEligibility.UnsupportedLockSwVersion
    }
