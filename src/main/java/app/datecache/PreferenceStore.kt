package app.datecache

/** Handed to the passphrase provider by the SDK's Koin module; the provider draws its bytes from SecureRandom. */
class PreferenceStore
