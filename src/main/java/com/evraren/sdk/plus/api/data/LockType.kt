package com.evraren.sdk.plus.api.data

/** Kind of a lock; the stored lock's type string is matched against these names. */
enum class LockType { Unknown, Online }
