package initializer

import android.content.Context
import app.di.createSdkModule
import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity
import com.evraren.sdk.plus.api.IloqSdkPlusApi
import com.evraren.sdk.plus.api.logging.SdkLogger
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication

/**
 * Builds the SDK's Koin application on [context], keeps it in [holder] and returns the SDK API from it. The SDK's
 * log lines are written only while [logger] has logging enabled.
 */
internal fun createSdkInstanceBlock(logger: SdkLogger, holder: SdkInstanceHolder, context: Context): IloqSdkPlusApi {
    Logger.setMinSeverity(if (logger.isLoggingEnabled) Severity.Verbose else Severity.Assert)
    val application = koinApplication {
        androidContext(context)
        modules(createSdkModule())
    }
    holder.application = application
    SdkInstanceHolder.current = application
    return application.koin.get<IloqSdkPlusApi>()
}
