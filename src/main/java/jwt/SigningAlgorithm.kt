package jwt

/** JWS algorithms the SDK signs with; the name goes into the token's "alg" header. */
enum class SigningAlgorithm { ES256 }
