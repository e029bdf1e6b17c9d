package com.amazon.kfb.install.koin

import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.login.CognitoLoginManager
import com.amazon.kfb.install.business.proguardexempt.S3ClientManager
import com.amazon.kfb.install.business.proguardexempt.lams.LamsDataCache
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRepository
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRetrofitClient
import com.amazon.kfb.install.business.proguardexempt.lams.LamsRetrofitRepository
import com.amazon.kfb.install.business.proguardexempt.s3.PreSignedUrlRetrofitClient
import com.amazon.kfb.install.data.proguardexempt.model.BooleanDebugItemData
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.persistence.DebugMenuSharedPrefsHelper
import com.amazon.kfb.install.service.eventtracker.NetworkOperationEventTracker
import com.amazon.kfb.install.service.featureflags.FeatureFlagRepository
import com.amazon.kfb.install.service.locale.ILocaleService
import com.amazon.kfb.install.util.AWSSigV4Interceptor
import com.amazon.kfb.install.util.AmplifyCredentialsProvider
import com.amazon.kfb.install.util.GsonUtils
import com.amazonaws.auth.AWSCredentialsProvider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Used for the connect, read, write and whole-call timeouts of the LAMS client: 25 s, i.e. 25 000
 * ms.
 */
private val shortTimeoutMillis = TimeUnit.SECONDS.toMillis(25)
/**
 * Used for the same four timeouts of the pre-signed URL client: 120 s, i.e. 120 000 ms.
 */
private var longTimeoutMillis = TimeUnit.SECONDS.toMillis(120)

/**
 * Configures Koin with components to perform networking operations.
 */
@Suppress("RedundantVisibilityModifier")
public val networkingModule: Module = module {
    /**
     * Credentials provider used by the SigV4 interceptor of the LAMS Retrofit client.
     */
    single<AWSCredentialsProvider> {
        AmplifyCredentialsProvider()
    }

    // LAMS RETROFIT CLIENT
    /**
     * Module that provides a RetroFit service class for LAMS.
     */
    factory {
        // This is a factory, so every resolution builds a new OkHttp client and Retrofit service
        // and reads the region and base URL from the current environment.
        val credentialsProvider: AWSCredentialsProvider = get()
        val environmentManager: EnvironmentManager = get()
        val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper = get()

        // Create the gson object
        val gson = GsonUtils.createGson()

        // Add SigV4 Signing for API
        val sigInterceptor = AWSSigV4Interceptor(
            credentialsProvider,
            "execute-api", // SigV4 service name
            environmentManager.getEnv().config.region.getName()
        )

        // Create an interceptor logger.
        val httpLoggingInterceptor = HttpLoggingInterceptor { message: String ->
            LogUtils.logInfoWithTag("NetworkLog", message)
        }
        // At NONE the interceptor writes nothing, so no LAMS traffic reaches the log.
        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.NONE

        // Application interceptors run in the order they are added, so the logger sees the request
        // after SigV4 signing has added its headers.
        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor(sigInterceptor) // SigV4 Signing
            .addInterceptor(httpLoggingInterceptor) // Logging
            .connectTimeout(shortTimeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(shortTimeoutMillis, TimeUnit.MILLISECONDS)
            .writeTimeout(shortTimeoutMillis, TimeUnit.MILLISECONDS)
            .callTimeout(shortTimeoutMillis, TimeUnit.MILLISECONDS)
            .build()

        val rxJavaAdapterFactory: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()
        // Retrofit rejects a base URL that does not end in '/', so one is appended to the
        // configured base URL below.
        val converterFactory: GsonConverterFactory = GsonConverterFactory.create(gson)

        // create the retrofit service factory
        val retrofitService: LamsRetrofitClient = Retrofit.Builder()
            .baseUrl(environmentManager.getEnv().config.baseUrl + "/")
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(rxJavaAdapterFactory)
            .client(okHttpClient)
            .build()
            .create(LamsRetrofitClient::class.java)

        retrofitService
    }

    /**
     * Cache used by [LamsRetrofitRepository].
     */
    single {
        LamsDataCache()
    }

    /**
     * Provides the [LamsRepository] backed by the LAMS Retrofit client.
     */
    factory<LamsRepository> {
        // The cached user id is read when the repository is built, so each repository instance
        // holds the id current at its creation.
        val loginManager: CognitoLoginManager = get()
        val cognitoCachedUserId = loginManager.getCachedUserIdentifier(
            "NetworkingModule:LamsRepository getter"
        )

        // The arguments are positional and must follow the constructor's parameter order.
        LamsRetrofitRepository(
            get<LamsRetrofitClient>(),
            get<NetworkOperationEventTracker>(),
            get<FeatureFlagRepository>(),
            get<DebugMenuSharedPrefsHelper>(),
            get<LamsDataCache>(),
            get<ILocaleService>(),
            cognitoCachedUserId
        )
    }

    // S3 PRESIGNED URL CLIENT
    /**
     * Module that provides a RetroFit interface for making basic Rest API requests to pre-signed URLs.
     *
     * Note: The base url is only a placeholder; no SigV4 signing is added to these requests.
     */
    factory {
        // Create the gson object
        val gson = GsonUtils.createGson()

        // Create an interceptor logger.
        val httpLoggingInterceptor = HttpLoggingInterceptor { message: String ->
            LogUtils.logInfoWithTag("NetworkLog", message)
        }
        // The debug setting is read on each resolution, so toggling it affects only clients built
        // afterwards.
        val debugMenuSharedPrefsHelper: DebugMenuSharedPrefsHelper = get()
        val requestLoggingLevel = if (debugMenuSharedPrefsHelper.readBooleanSetting(
                BooleanDebugItemData.LogAdvancedNetworkRequestData)) {
            HttpLoggingInterceptor.Level.BODY // logs headers and bodies
        } else {
            HttpLoggingInterceptor.Level.BASIC // will log URL, method, request size, response status codes
        }
        // BODY writes full request and response bodies to the log, while BASIC limits output to
        // the request line and response status.
        httpLoggingInterceptor.level = requestLoggingLevel

        // There is no SigV4 interceptor here because a pre-signed URL carries its own
        // authorization in the query string.
        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor(httpLoggingInterceptor) // Logging
            .connectTimeout(longTimeoutMillis, TimeUnit.MILLISECONDS)
            .readTimeout(longTimeoutMillis, TimeUnit.MILLISECONDS)
            .writeTimeout(longTimeoutMillis, TimeUnit.MILLISECONDS)
            .callTimeout(longTimeoutMillis, TimeUnit.MILLISECONDS)
            .build()

        val rxJavaAdapterFactory: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()
        val converterFactory: GsonConverterFactory = GsonConverterFactory.create(gson)

        // create the retrofit service factory
        val retrofitService: PreSignedUrlRetrofitClient = Retrofit.Builder()
            .baseUrl("https://www.s3dummy.com/")
            .addConverterFactory(converterFactory)
            .addCallAdapterFactory(rxJavaAdapterFactory)
            .client(okHttpClient)
            .build()
            .create(PreSignedUrlRetrofitClient::class.java)

        retrofitService
    }

    /**
     * Provides an [S3ClientManager] using the pre-signed URL client.
     */
    factory {
        // A factory, so each resolution gets a manager built on a newly created pre-signed URL
        // client.
        S3ClientManager(
            get<PreSignedUrlRetrofitClient>(),
            get<NetworkOperationEventTracker>()
        )
    }
}
