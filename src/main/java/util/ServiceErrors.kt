package util

import io.ktor.client.plugins.HttpRequestTimeoutException
import network.ConnectionError
import network.NetworkError
import network.NotFoundError
import network.UnauthorizedError
import ui.AuthFailedInput
import ui.ErrorInput
import ui.GeneralError
import ui.NoInternetInput
import ui.ResourceNotFoundInput
import ui.TimeoutInput

/** A failed REST call as the repositories report it. */
fun NetworkError.toServiceException(): ErrorInput = when (this) {
    UnauthorizedError -> AuthFailedInput
    NotFoundError -> ResourceNotFoundInput
    is ConnectionError -> if (cause is HttpRequestTimeoutException) TimeoutInput else NoInternetInput
    else -> GeneralError(message.orEmpty())
}

/**
 * Saves [objects] in batches through [saveBlock], then removes through [deleteItems] the stored items that
 * [getIds] names for them (those the new list no longer holds).
 */
suspend fun <T> saveInBatches(
    objects: List<T>,
    saveBlock: suspend (List<T>) -> Unit,
    getIds: suspend (List<T>) -> List<String>,
    deleteItems: suspend (List<String>) -> Unit,
    batchSize: Int = 500,
) {
    objects.chunked(batchSize).forEach { saveBlock(it) }
    deleteItems(getIds(objects))
}
