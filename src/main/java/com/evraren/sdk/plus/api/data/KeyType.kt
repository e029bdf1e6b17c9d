package com.evraren.sdk.plus.api.data

/** Kind of a key; names the server does not use here map to Unknown. */
enum class KeyType { Unknown }
