/*
 * Maps every programming data response with one mapper bound to lockUserId, then writes the whole
 * list to the roles local data source.
 */
package ui

suspend fun mapAndSave(
    lockUserId: String,
    lockProgrammingData: ArrayList<ProgrammingDataResponse>,
    persistence: PremisesUsersRepository
) {
    val data = LockProgrammingDataMapper(lockUserId).let { mapper -> lockProgrammingData.map { mapper.map(it) } }
    val panicRolesDataPersistence = persistence.rolesLocalDataSource
    panicRolesDataPersistence.updateRecords(data)
}
