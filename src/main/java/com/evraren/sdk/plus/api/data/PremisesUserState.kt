package com.evraren.sdk.plus.api.data

/** State of a premises user. */
enum class PremisesUserState { Unknown }
