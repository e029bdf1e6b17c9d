package app.keys

import app.database.schema.AppDatabase
import flow.channelFlow
import flow.flowOnContext
import j3.Logger
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import ui.DeviceRegistrationRepositoryImpl
import ui.FlowCollectorAdapter

private suspend fun DeviceRegistrationServiceImpl.collectRecords() {
    Logger.i { "externalScope.launch " }
    val localDataSource = (deviceRegistrationRepository as DeviceRegistrationRepositoryImpl).localDataSource
    // conflate keeps only the newest emission while the collector is busy, so a slow update skips
    // intermediate record lists.
    flowOnContext(
        channelFlow((localDataSource.database as AppDatabase).recordQueries.selectAll()),
        localDataSource.dispatcher
    )
        .conflate()
        .flowOn(localDataSource.dispatcher)
        .collect(FlowCollectorAdapter(RecordUpdateAction(RecordUpdater(this))))
}
