/*
 * Registers the app's Koin module, which mixes singles and factories: a single keeps one shared
 * instance per container, and a factory builds a new object every time it is resolved. Several
 * definitions are cast to an interface, which registers them under that interface type, so callers
 * must request the interface rather than the concrete class. The progress repositories and the
 * token store are shared singletons. The log publisher, SDK initialiser and lockbox use case are
 * built again each time they are injected.
 */
package com.amazon.kfb.install.koin

import com.amazon.kfb.install.activityflows.lockbox.OpenLockboxUseCase
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqAccessTokenStore
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqAccessTokenStoreImpl
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqSdkInitialiser
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqSdkInitialiserImpl
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqTokenManagementRepository
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqTokenManagementRepositoryImpl
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqUnlockPreparationRepository
import com.amazon.kfb.install.activityflows.lockbox.initialisation.IloqUnlockPreparationRepositoryImpl
import com.amazon.kfb.install.logging.PublishLogsService
import com.amazon.kfb.install.persistence.DeviceAccessoryProgressHelperRepository
import com.amazon.kfb.install.persistence.DeviceLocalProgressRepository
import com.amazon.kfb.install.persistence.IDeviceLocalProgressRepository
import com.amazon.kfb.install.persistence.InstallProgressRepository
import com.amazon.kfb.install.persistence.LockboxProgressRepository
import com.amazon.kfb.install.persistence.PictorMiniInstallProgressRepository
import com.amazon.kfb.install.persistence.PictorPlusInstallProgressRepository
import com.amazon.kfb.install.persistence.VirtualCallboxSignInstallProgressRepository
import com.amazon.kfb.install.service.featureflags.weblab.InstallWeblabClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.module.Module
import org.koin.dsl.module

val appModule = module {
    registerAppDefinitions()
}

private fun Module.registerAppDefinitions() {
    factory { PublishLogsService() }
    single { InstallProgressRepository(get()) }
    single {
        InstallWeblabClient(
            get(),
            get(),
            get()
        )
    }

    single { VirtualCallboxSignInstallProgressRepository(get()) }
    single { PictorMiniInstallProgressRepository(get()) }
    single { PictorPlusInstallProgressRepository(get()) }

    // Because of the cast, only IDeviceLocalProgressRepository is registered, so a get() for
    // DeviceLocalProgressRepository itself finds no definition.
    single { DeviceLocalProgressRepository(get()) as IDeviceLocalProgressRepository }
    single { DeviceAccessoryProgressHelperRepository(get(), get()) }

    single { LockboxProgressRepository(get()) }

    factory { IloqSdkInitialiserImpl(get()) as IloqSdkInitialiser }

    factory { OpenLockboxUseCase(get()) }

    // Kept as a single so every repository that injects the store gets the same instance and sees
    // the same stored state.
    single { IloqAccessTokenStoreImpl() as IloqAccessTokenStore }

    // The coroutine scope is created inline, once, together with this singleton. SupervisorJob
    // keeps a failed child coroutine from cancelling its siblings, and Dispatchers.IO runs them on
    // the IO thread pool.
    single {
        IloqTokenManagementRepositoryImpl(
            get(),
            get(),
            get(),
            get(),
            CoroutineScope(SupervisorJob() + Dispatchers.IO)
        ) as IloqTokenManagementRepository
    }

    single { IloqUnlockPreparationRepositoryImpl(get(), get(), get()) as IloqUnlockPreparationRepository }
}
