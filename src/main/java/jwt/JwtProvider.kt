package jwt

import crypto.CryptoManager
import java.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 * Compact JWS tokens: signs claims with a key-store key and reads claims from a token's payload
 * (the signature of a read token is not checked here; the server checks it).
 */
class JwtProvider(private val cryptoManager: CryptoManager) {

    /** Signs [claims] (a JSON object) with the key pair under [alias]; the result is header.payload.signature. */
    suspend fun sign(claims: String, alias: String, algorithm: SigningAlgorithm): String {
        val header = """{"alg":"${algorithm.name}","typ":"JWT"}"""
        val signingInput = "${header.toByteArray().base64Url()}.${claims.toByteArray().base64Url()}"
        val der = cryptoManager.signData(alias, signingInput.toByteArray())
            ?: error("No private key under alias $alias")
        return "$signingInput.${derToJose(der).base64Url()}"
    }

    /** The claim [name] of [token] as text, or null when the token or the claim cannot be read. */
    fun getClaim(token: String, name: String): String? = runCatching {
        val payload = String(Base64.getUrlDecoder().decode(token.split('.')[1].trimEnd('=')))
        (Json.parseToJsonElement(payload).jsonObject[name] as? JsonPrimitive)?.content
    }.getOrNull()

    fun readClaim(token: String, name: String): String? = getClaim(token, name)

    private fun ByteArray.base64Url() = Base64.getUrlEncoder().withoutPadding().encodeToString(this)

    /** ES256 signatures in a JWS are r and s as two 32-byte numbers, not DER. */
    private fun derToJose(der: ByteArray): ByteArray {
        var i = 2 + if (der[1].toInt() and 0x80 != 0) der[1].toInt() and 0x7f else 0
        val out = ByteArray(64)
        for (part in 0..1) {
            val len = der[i + 1].toInt()
            val value = der.copyOfRange(i + 2, i + 2 + len).dropWhile { it == 0.toByte() }.toByteArray()
            System.arraycopy(value, 0, out, part * 32 + 32 - value.size, value.size)
            i += 2 + len
        }
        return out
    }
}
