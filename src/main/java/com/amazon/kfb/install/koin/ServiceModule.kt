package com.amazon.kfb.install.koin

import com.amazon.kfb.install.activityflows.connection.NetworkConnectionIntentFactory
import com.amazon.kfb.install.activityflows.lockbox.testunlock.nfc.NfcContactDetectionService
import com.amazon.kfb.install.activityflows.lockbox.testunlock.nfc.NfcContactDetectionServiceImpl
import com.amazon.kfb.install.service.eventtracker.NetworkOperationEventTracker
import com.amazon.kfb.install.service.iloqsdk.IloqSdkWrapper
import com.amazon.kfb.install.service.iloqsdk.IloqSdkWrapperImpl
import com.amazon.kfb.install.service.image.ImageService
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.service.locale.LocaleService
import com.amazon.kfb.install.service.location.ILocationService
import com.amazon.kfb.install.service.location.LocationService
import com.amazon.kfb.install.service.permission.IPermissionService
import com.amazon.kfb.install.service.permission.PermissionService
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.service.preference.PreferenceService
import com.amazon.kfb.install.util.EncryptedSharedPreferencesFactory
import com.amazon.kfb.install.util.MasterKeyFactory
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Configures Koin with components that perform a specific service.
 */
@Suppress("RedundantVisibilityModifier")
public val serviceModule: Module = module {
    /**
     * Provides an implementation of [IPermissionService].
     */
    single<IPermissionService> {
        PermissionService()
    }

    /**
     * Provides an implementation of [IPreferenceService].
     */
    single<IPreferenceService> {
        // An untyped get() is resolved from the constructor parameter's declared type.
        PreferenceService(
            get(),
            get<EncryptedSharedPreferencesFactory>()
        )
    }

    /**
     * Provides an implementation of [ILocationService].
     */
    single<ILocationService> {
        LocationService(
            get()
        )
    }

    /**
     * Provides an implementation of [ILocaleService]
     */
    single<ILocaleService> {
        // A single, so the LAMS repository factory shares this one locale service instance across
        // all the repositories it builds.
        LocaleService(
            get()
        )
    }

    /**
     * Provides a service for creating an intent to direct the user to the appropriate system
     * network settings to reestablish network connectivity.
     */
    single {
        NetworkConnectionIntentFactory()
    }

    /**
     * Provides the [MasterKeyFactory] used by [EncryptedSharedPreferencesFactory].
     */
    single {
        // A single, so every encrypted preferences store obtains its key through this one factory
        // instance.
        MasterKeyFactory(androidApplication())
    }

    /**
     * Provides encrypted SharedPreferences storage, used by [PreferenceService].
     */
    single {
        // It depends on MasterKeyFactory, which must be declared in a loaded module for this to
        // resolve.
        EncryptedSharedPreferencesFactory(
            androidApplication(),
            get<MasterKeyFactory>()
        )
    }

    /**
     * Provides the [ImageService].
     */
    single {
        ImageService(
            get(),
            get()
        )
    }

    // A single, so the LAMS repositories and S3 managers built by the networking factories all
    // report to one tracker.
    single {
        NetworkOperationEventTracker(
            get()
        )
    }

    // The two arguments are resolved by the implementation's constructor parameter types.
    single<IloqSdkWrapper> {
        IloqSdkWrapperImpl(
            get(),
            get()
        )
    }

    /**
     * Provides an implementation of [NfcContactDetectionService].
     */
    single<NfcContactDetectionService> {
        NfcContactDetectionServiceImpl()
    }
}
