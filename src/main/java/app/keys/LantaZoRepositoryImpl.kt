package app.keys

import ui.CsDataRepository

/**
 * Adds no members, so all behaviour comes from LantaZoRepositoryApi.
 */
class LantaZoRepositoryImpl(lantaZoDataRepository: CsDataRepository) : LantaZoRepositoryApi {

}
