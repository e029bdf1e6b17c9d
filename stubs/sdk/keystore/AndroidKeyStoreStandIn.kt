// Stand-in for the phone's "AndroidKeyStore" JCA provider, which Robolectric's JVM lacks: an in-memory key
// store plus EC/RSA key pair and AES key generators that take android.security.keystore.KeyGenParameterSpec
// and keep what they make under the spec's alias. Keys are plain JCA keys (no hardware, no user checks).
// install() registers it once; tests and the start call it before the SDK touches the key store.
package stubs.sdk.keystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Keeps every key in one shared in-memory map by alias. install() registers the provider, whose
 * key store and generators all read and write that map, and clear() empties it between tests.
 */
object AndroidKeyStoreStandIn {
    private val entries = Collections.synchronizedMap(LinkedHashMap<String, Any>())

    /**
     * The JVM's providers outlive a test, and each Robolectric sandbox has its own class loader: a provider that
     * another sandbox installed works with that sandbox's Android classes, so it gives way to this one's.
     */
    fun install() {
        val installed = Security.getProvider("AndroidKeyStore")
        if (installed is ProviderImpl) return
        installed?.let { Security.removeProvider(it.name) }
        Security.addProvider(ProviderImpl())
    }

    /** Forgets every key, as a fresh phone would. */
    fun clear() = entries.clear()

    class ProviderImpl : Provider("AndroidKeyStore", "1.0", "in-memory stand-in") {
        init {
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyPairGenerator.EC", EcGenerator::class.java.name)
            put("KeyPairGenerator.RSA", RsaGenerator::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    /** A certificate that only carries the public key, enough for entry.certificate.publicKey. */
    class KeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded(): ByteArray = key.encoded
        /**
         * Accepts any key without checking a signature, unlike a real X.509 certificate, whose
         * verify throws when the signature does not match.
         */
        override fun verify(key: PublicKey?) = Unit
        override fun verify(key: PublicKey?, sigProvider: String?) = Unit
        override fun toString() = "KeyCertificate(${key.algorithm})"
        override fun getPublicKey(): PublicKey = key
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = when (val e = entries[alias]) {
            is KeyPair -> e.private
            is SecretKey -> e
            else -> null
        }
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            engineGetCertificate(alias)?.let { arrayOf(it) }
        override fun engineGetCertificate(alias: String): Certificate? = (entries[alias] as? KeyPair)?.let { KeyCertificate(it.public) }
        /**
         * Gives the time of the call, not when the entry was made, unlike the Android key store,
         * which keeps each entry's creation date.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (entries.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            entries[alias] = if (key is PrivateKey) KeyPair(chain!![0].publicKey, key) else key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String) = entries.containsKey(alias)
        override fun engineSize() = entries.size
        override fun engineIsKeyEntry(alias: String) = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit

        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            when (val e = entries[alias]) {
                is KeyPair -> KeyStore.PrivateKeyEntry(e.private, arrayOf(KeyCertificate(e.public)))
                is SecretKey -> KeyStore.SecretKeyEntry(e)
                else -> null
            }

        override fun engineSetEntry(alias: String, entry: KeyStore.Entry, protParam: KeyStore.ProtectionParameter?) {
            entries[alias] = when (entry) {
                is KeyStore.PrivateKeyEntry -> KeyPair(entry.certificate.publicKey, entry.privateKey)
                is KeyStore.SecretKeyEntry -> entry.secretKey
                else -> throw UnsupportedOperationException()
            }
        }
    }

    abstract class PairGenerator(private val algorithm: String, private val defaultSize: Int) : KeyPairGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun initialize(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("give a KeyGenParameterSpec")
        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun generateKeyPair(): KeyPair {
            val spec = checkNotNull(spec) { "not initialized" }
            val size = if (spec.keySize > 0) spec.keySize else defaultSize
            // Only keySize picks the curve or modulus, and the spec's algorithm parameters,
            // purposes and user checks are ignored, unlike the Android key store, which honors
            // them. The result is a plain software pair whose private key's getEncoded gives
            // bytes, where the Android key store gives null.
            val pair = KeyPairGenerator.getInstance(algorithm).apply {
                if (algorithm == "EC") initialize(ECGenParameterSpec("secp${size}r1")) else initialize(size)
            }.generateKeyPair()
            entries[spec.keystoreAlias] = pair
            return pair
        }
    }

    class EcGenerator : PairGenerator("EC", 256)
    class RsaGenerator : PairGenerator("RSA", 2048)

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("give a KeyGenParameterSpec")
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) { spec = params as KeyGenParameterSpec }
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("give a KeyGenParameterSpec")
        override fun engineGenerateKey(): SecretKey {
            val spec = checkNotNull(spec) { "not initialized" }
            val key = KeyGenerator.getInstance("AES").apply { init(if (spec.keySize > 0) spec.keySize else 256) }.generateKey()
            entries[spec.keystoreAlias] = key
            return key
        }
    }
}
