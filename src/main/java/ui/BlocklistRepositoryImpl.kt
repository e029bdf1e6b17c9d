/*
 * Downloads every blocklist entry for one customer system page by page, then writes them to the
 * local store in batches and deletes the entries reported by getBlockedLockIds. All pages are held
 * in memory before any write, so an error on any page returns failure without touching the store.
 * The companion holds the tagged logger and the page size.
 */
package ui

import app.access.AccessToken
import access.ApiToken
import logging.Logger
import network.ApiError
import network.FetchSuccess
import app.remote.BlocklistApi
import app.residential.SyncWriter
import network.response.BlocklistData
import util.saveInBatches
import util.toServiceException

class BlocklistRepositoryImpl(
    private val remoteDataSource: BlocklistApi,
    private val localDataSource: SyncWriter
) : BlocklistRepository {

    override suspend fun updateBlocklists(
        accessToken: AccessToken,
        apiToken: ApiToken,
        lantaZoId: String
    ): Result<Unit> {
        logger.info { "Updating blocklists for cs $lantaZoId" }
        val blocklistItems = mutableListOf<BlocklistData>()
        var pageNumber = 1
        // Fetch pages until one comes back smaller than the page size
        while (true) {
            when (val blocklistResult = remoteDataSource.fetchBlocklistPackets(
                accessToken,
                apiToken.signedToken,
                lantaZoId,
                pageNumber,
                BLOCKLIST_PER_PAGE_CAP
            )) {
                is FetchSuccess -> {
                    blocklistItems.addAll(blocklistResult.data.items)
                    pageNumber += 1
                    // With the 1000 cap, 2500 items take three requests (1000, 1000, 500), and
                    // exactly 2000 needs a third request that comes back empty.
                    if (blocklistResult.data.items.size < BLOCKLIST_PER_PAGE_CAP) {
                        break
                    }
                }
                is ApiError -> {
                    logger.warn { "Customer blocklist fetch failed. Reason ${blocklistResult.reason}" }
                    // Items already collected from earlier pages are dropped.
                    return Result.failure(blocklistResult.reason.toServiceException())
                }
            }
        }

        // getIds is given the saved items along with lantaZoId, and whatever IDs it returns are
        // passed to delete.
        saveInBatches(
            blocklistItems.map { it.asCommunicationBlocklist() },
            saveBlock = {
                batch -> localDataSource.saveBlockLists(batch, lantaZoId)
            },
            getIds = {
                saveBlockLists -> localDataSource.getBlockedLockIds(lantaZoId, saveBlockLists)
            },
            deleteItems = localDataSource::delete
        )
        return Result.success(Unit)
    }

    companion object {
        val logger = Logger.withTag("BlocklistRepository")
        private const val BLOCKLIST_PER_PAGE_CAP = 1000
    }
}
