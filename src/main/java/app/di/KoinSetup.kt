/*
 * Builds a standalone Koin application from initModule, appModule and the SDK module, and keeps it
 * in KoinApplicationHolder.
 */
package app.di

import org.koin.core.module.Module
import org.koin.dsl.koinApplication

fun startKoin(initModule: Module) {
    KoinApplicationHolder.application = koinApplication {
        modules(
            initModule,
            KoinModules.appModule,
            createSdkModule()
        )
    }
}
