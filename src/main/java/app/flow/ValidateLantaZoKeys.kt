/*
 * Checks phone keys against the given lantaZo value and turns each per-key outcome into a
 * validation result. The check itself runs in PhoneKeyValidationCoroutine, which yields pairs of a
 * key string and a Result<Boolean>. This class logs each outcome and maps it, keeping the key
 * string paired with its result in the original order.
 */
package app.flow

import app.access.AccessToken
import app.keys.PhoneKeyValidationCoroutine
import app.logging.Logger
import com.evraren.sdk.plus.api.data.KeyValidationResult
import kotlinx.coroutines.coroutineScope
import ui.ErrorInput
import ui.NoInternetInput

public class ValidateLantaZoKeys internal constructor(
    private val owner: IloqSdkPlusApiBase,
    private val keys: AccessToken?,
    private val lantaZo: String,
) {

    public suspend operator fun invoke(): List<Pair<String, KeyValidationResult>> {
        return coroutineScope {
            Logger.log(TAG) { startMessage() }
            app.keys.PhoneKeyValidationCoroutine(
                keys,
                lantaZo
            ).map {
                try {
                    // getOrThrow returns the stored Boolean or rethrows the stored failure, and
                    // the catch clauses below then classify it in order. NoInternetInput becomes
                    // NetworkUnavailable, while ErrorInput and IllegalStateException become
                    // Unknown. Any other exception leaves invoke, so no list is returned for any
                    // key.
                    if (it.second.getOrThrow()) {
                        Logger.log(TAG) { validResultMessage() }
                        it.first to KeyValidationResult.Valid
                    } else {
                        Logger.log(TAG) { invalidResultMessage() }
                        it.first to KeyValidationResult.Invalid
                    }
                } catch (ex: NoInternetInput) {
                    Logger.error(TAG, ex) { networkUnavailableMessage() }
                    it.first to KeyValidationResult.NetworkUnavailable
                } catch (ex: ErrorInput) {
                    Logger.error(TAG, ex) { failedKeyMessage(it) }
                    it.first to KeyValidationResult.Unknown
                } catch (ex: IllegalStateException) {
                    // failedKeyMessage and failedKeyValidationMessage build identical text, so in
                    // the logs these two cases differ only by the exception logged with them.
                    Logger.error(TAG, ex) { failedKeyValidationMessage(it) }
                    it.first to KeyValidationResult.Unknown
                }
            }
        }
    }

    private companion object {
        private const val TAG = "IloqSdkPlusApiCommon"
        private fun startMessage(): String = "validateLantaZoKeys: start validation"
        private fun validResultMessage(): String = "validateLantaZoKeys: validation result Valid"
        private fun invalidResultMessage(): String = "validateLantaZoKeys: validation result Invalid"
        private fun networkUnavailableMessage(): String = "No internet. Couldn't validate the keys"
        private fun failedKeyMessage(pair: Pair<String, Result<Boolean>>): String =
            "Failed to validate key: ${pair.first}"

        private fun failedKeyValidationMessage(pair: Pair<String, Result<Boolean>>): String =
            "Failed to validate key: ${pair.first}"
    }
}
