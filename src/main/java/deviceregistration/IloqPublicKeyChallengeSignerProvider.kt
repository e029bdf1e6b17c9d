package deviceregistration

import app.access.AccessToken

/** Signs a public-key challenge of the server with the device's registration key under [deviceName]. */
interface IloqPublicKeyChallengeSignerProvider {
    suspend fun sign(accessToken: AccessToken, challenge: String, deviceName: String): String
}
