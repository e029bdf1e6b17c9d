package app.keys

import app.residential.RegistrationState
import co.touchlab.kermit.Logger
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.map
import ui.DeviceRegistrationRepositoryImpl

/**
 * Keeps the stored key packets to the customer systems where no other device holds the registration:
 * each change of the stored registration states hands those systems' ids to [OtherDevicePacketCleaner].
 */
internal suspend fun DeviceRegistrationServiceImpl.collectRecords() {
    Logger.i { "externalScope.launch " }
    val localDataSource = (deviceRegistrationRepository as DeviceRegistrationRepositoryImpl).localDataSource
    // conflate keeps only the newest emission while the collector is busy, so a slow update skips
    // intermediate record lists.
    localDataSource.observe()
        .map { states -> states.filter { it.registrationState != RegistrationState.OTHER_DEVICE_REGISTERED }.map { it.lantaZoId } }
        .conflate()
        .collect(OtherDevicePacketCleaner(this))
}
