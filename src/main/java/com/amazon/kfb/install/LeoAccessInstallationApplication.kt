/*
 * Sets up the process when it starts and tracks whether the app is in the foreground. onCreate
 * starts Koin, and only then can the lazily injected fields be used. It then chains two
 * uncaught-exception handlers, installs an RxJava error handler, sets Crashlytics keys, configures
 * Amplify and initializes login. Process lifecycle callbacks push a foreground flag into a
 * BehaviorSubject and start or stop log publishing and periodic Pinpoint publishing. A crash first
 * passes through reportCrash, then through the Minerva filter in handleUncaughtError, and then
 * reaches the handler that was present before either was installed.
 */
package com.amazon.kfb.install

import android.app.Application
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.amazon.kfb.install.business.environment.EnvironmentManager
import com.amazon.kfb.install.business.login.CognitoLoginManager
import com.amazon.kfb.install.business.login.LoginManagerState
import com.amazon.kfb.install.debugmenu.DebugMenuHelper
import com.amazon.kfb.install.koin.appModule
import com.amazon.kfb.install.koin.getDatabaseModule
import com.amazon.kfb.install.koin.debugAndEnvironmentModule
import com.amazon.kfb.install.koin.networkingModule
import com.amazon.kfb.install.koin.serviceModule
import com.amazon.kfb.install.koin.viewModelAndPresenterModule
import com.amazon.kfb.install.logging.LeoApplicationLifecycleHandler
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.logging.PublishLogsService
import com.amazon.kfb.install.metrics.proguardexempt.AppCrashEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.service.featureflags.weblab.InstallWeblabClient
import com.amazon.kfb.install.service.preference.IPreferenceService
import com.amazon.kfb.install.util.AmplifyConfigurationManager
import com.amazon.kfb.install.util.describeThrowable
import com.amazon.kfb.install.util.isOutOfMemory
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import io.reactivex.Observable
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.subjects.BehaviorSubject
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/**
 * Registered as an observer of ProcessLifecycleOwner, so its ON_START and ON_STOP methods fire for
 * the whole process, not for single activities.
 */
class LeoAccessInstallationApplication : Application(), LifecycleObserver {

    private val logTag = "LeoAccessInstallationApplication"

    /**
     * These Koin lazy delegates resolve on first access, so they may only be read after startKoin
     * has run in onCreate.
     */
    private val lifecycleHandler: LeoApplicationLifecycleHandler by inject()
    private val pinpointManager: LeoPinpointManager by inject()
    private val loginManager: CognitoLoginManager by inject()
    private val preferenceService: IPreferenceService by inject()
    private val weblabClient: InstallWeblabClient by inject()

    private val environmentManager: EnvironmentManager by inject()

    /**
     * Starts as true and replays the latest flag to each new subscriber;
     * getForegroundSubjectObservable hands out the subject itself, typed as Observable.
     */
    private val foregroundSubject = BehaviorSubject.createDefault(true)
    private val foregroundObservable: Observable<Unit> = foregroundSubject
        .distinctUntilChanged()
        .filter { it }
        .map {  }
        .publish()
        .autoConnect()

    fun getForegroundSubjectObservable(): Observable<Boolean> = foregroundSubject

    override fun onCreate() {
        // This return comes before super.onCreate, Koin and every handler, so none of the injected
        // fields or the companion's application can be used in that mode.
        if (DebugMenuHelper.isDebugMenuEnabled(this)) { // we need to skip everything
            return
        }

        super.onCreate()

        // This handler is installed first, so the crash handler installed later captures it as its
        // delegate and runs ahead of it.
        setupCustomExceptionHandling()
        // A load failure is only logged, so startup goes on without the native library.
        loadSqlcipherNativeLibrary()

        startKoin {
            androidContext(this@LeoAccessInstallationApplication)
            modules(listOf(
                appModule,
                getDatabaseModule(),
                debugAndEnvironmentModule,
                viewModelAndPresenterModule,
                networkingModule,
                serviceModule
            ))
        }
        // Assigned only here, after Koin starts; reading instance before this point throws because
        // the property is lateinit.
        application = this

        registerActivityLifecycleCallbacks(lifecycleHandler)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        installRxErrorHandler()
        installCrashHandler()
        enableFirebaseCrashReporting()
        configureAmplify()
        loginManager.initialize()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        theme.applyStyle(R.style.AppTheme, true)
    }

    private fun setupCustomExceptionHandling() {
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            LeoAccessInstallationApplication.handleUncaughtError(
                this@LeoAccessInstallationApplication,
                previousHandler,
                thread,
                throwable
            )
        }
    }

    private fun loadSqlcipherNativeLibrary() {
        try {
            System.loadLibrary("sqlcipher")
        } catch (ex: UnsatisfiedLinkError) {
            LogUtils.logSevere(logTag, "Failed to load SQLCipher native library", ex)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        LogUtils.logInfo("************* App Backgrounded *************")
        foregroundSubject.onNext(false)
        PublishLogsService.stopLogService(this)
        pinpointManager.stopPeriodicEventPublishing()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        LogUtils.logInfo("************* App Foregrounded *************")
        foregroundSubject.onNext(true)

        // Publishing starts only for a logged-in user, but onAppBackgrounded stops both without
        // checking login state.
        if (loginManager.getLoginState() is LoginManagerState.LoggedIn) {
            pinpointManager.startPeriodicEventPublishing()

            // A failure is returned rather than thrown, and is recorded as an unknown-error event.
            val error = PublishLogsService.startLogService(this)
            if (error != null) {
                pinpointManager.recordUnknownErrorEvent(
                    error,
                    "LeoAccessInstallationApplication",
                    "onAppForegrounded"
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // Uses the first entry of the configuration's locale list. If that list is empty, the
            // !! throws, the catch below logs it, and the weblab marketplace stays unchanged.
            val locale = newConfig.getPrimaryLocale()
            weblabClient.setMarketplace(locale).also {
                LogUtils.logInfoWithTag(logTag, "weblabClient successfully updateMarketPlaceId for locale $locale")
            }
        } catch (ex: Exception) {
            LogUtils.logSevere(logTag, "failed to updateMarketPlaceId for weblabClient", ex)
        }
    }

    private fun installCrashHandler() {
        // This is the handleUncaughtError lambda set by setupCustomExceptionHandling, or the
        // earlier default if that was not installed.
        val defaultUncaughtHandler = Thread.getDefaultUncaughtExceptionHandler()

        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            LeoAccessInstallationApplication.reportCrash(
                this@LeoAccessInstallationApplication,
                defaultUncaughtHandler,
                thread,
                throwable
            )
        }
    }

    private fun enableFirebaseCrashReporting() {
        LogUtils.logInfoWithTag(logTag, "Firebase crash reporting is enabled")
        configureCrashlytics()
    }

    private fun installRxErrorHandler() {
        // NullPointerException and UndeliverableException are logged by type. Any other error
        // reaching this handler is logged as unhandled, without rethrowing.
        RxJavaPlugins.setErrorHandler { handleRxError(it) }
    }

    private fun configureAmplify() {
        try {
            LogUtils.logInfoWithTag(logTag, "Configuring amplify")
            // Add AWS Cognito plugin
            Amplify.addPlugin(AWSCognitoAuthPlugin())
            // Amplify configuration - dynamically set based on environment
            val amplifyConfigurationManager = AmplifyConfigurationManager()
            // The environment chosen by EnvironmentManager decides which Amplify configuration is
            // loaded.
            val amplifyConfigurationJson = amplifyConfigurationManager.loadConfiguration(applicationContext, environmentManager.env)

            // Call configure with the configuration and application context
            Amplify.configure(
               amplifyConfigurationJson,
                applicationContext
            )
            LogUtils.logInfoWithTag(logTag, "Amplify configured for environment: ${environmentManager.env.name}")
        } catch (exception: Exception) {
            LogUtils.logSevere(logTag, "Failed to configure Amplify", exception)
        }
    }

    private fun configureCrashlytics() {
        // These keys are attached to the Crashlytics reports sent from this process.
        FirebaseCrashlytics.getInstance().setCustomKeys {
            key("isDebugBuild", false)
            key("brazilBuildNumber", "5533")
        }
    }

    companion object {

        /**
         * Runs first for every uncaught throwable. It writes the stack trace to the crash log
         * under a banner, sets test mode, and records an AppCrashEvent with recoveringFromCrash
         * false. For an out-of-memory throwable it also enables auto scan. Because this runs
         * before the Minerva filter, even errors that the filter later suppresses are logged and
         * recorded here.
         */
        private fun reportCrash(
            application: LeoAccessInstallationApplication,
            defaultUncaughtHandler: Thread.UncaughtExceptionHandler?,
            thread: Thread,
            throwable: Throwable
        ) {
            val stringWriter = StringWriter()
            val printWriter = PrintWriter(stringWriter)
            throwable.printStackTrace(printWriter)

            LogUtils.logCrash("\n\n BEGINNING OF CRASH \n\n")

            val fullLog = stringWriter.toString()
            LogUtils.logCrash(fullLog)

            application.preferenceService.setTestModeEnabled(true)
            application.pinpointManager.recordEvent(
                leoPinpointEvent = AppCrashEvent(
                    recoveringFromCrash = false,
                    errorMessage = throwable.describeThrowable()
                )
            )
            if (throwable.isOutOfMemory()) {
                application.preferenceService.setAutoScanEnabled(true)
            }

            // Passes the throwable to the next handler in the chain; if none was captured, the
            // chain ends here.
            defaultUncaughtHandler?.uncaughtException(thread, throwable)
        }

        /**
         * Every branch only logs, differing just in the message, so no RxJava error is rethrown
         * from here.
         */
        private fun handleRxError(e: Throwable) {
            when (e) {
                is NullPointerException -> {
                    LogUtils.logError("Null pointer exception in RxJava ", e)
                }
                is UndeliverableException -> {
                    LogUtils.logError("Undeliverable exception in RxJava ", e)
                }
                else -> {
                    LogUtils.logError("Unhandled exception in RxJava ", e)
                }
            }
        }

        /**
         * Filters two Minerva-related linkage errors. Returning early means the earlier default
         * handler, which on Android normally ends the process, never sees them, and only the
         * throwing thread stops.
         */
        private fun handleUncaughtError(
            application: LeoAccessInstallationApplication,
            defaultUncaughtHandler: Thread.UncaughtExceptionHandler?,
            thread: Thread,
            throwable: Throwable
        ) {
            // For example, a NoSuchFieldError whose message contains
            // DEPRECATED_EXEMPT_FROM_3P_OPT_OUT is logged as severe and dropped; the same error
            // type with a null or different message falls through.
            if ((throwable is NoSuchFieldError) &&
                (throwable.message?.contains(other = "DEPRECATED_EXEMPT_FROM_3P_OPT_OUT") == true)) {
                LogUtils.logSevere(
                    application.logTag,
                    "Suppressed Minerva version mismatch error on thread: ${thread.name}",
                    throwable
                )
                return
            }

            // Matches only a NoClassDefFoundError whose message names the Minerva third-party
            // client package.
            if ((throwable is NoClassDefFoundError) &&
                (throwable.message?.contains(other = "com.amazon.minerva.client.thirdparty") == true)) {
                LogUtils.logSevere(
                    application.logTag,
                    "Suppressed Minerva missing class error on thread: ${thread.name}",
                    throwable
                )
                return
            }
            
            // Every other throwable, including those two error types with non-matching messages,
            // goes on to the captured handler.
            defaultUncaughtHandler?.uncaughtException(thread, throwable)
        }

        /**
         * Returns the first locale in the list, and the !! throws if the list is empty.
         */
        private fun Configuration.getPrimaryLocale(): Locale = this.locales[0]!!

        lateinit var application: LeoAccessInstallationApplication

        /**
         * Read-only accessor for application, with the same rule that it may only be read after
         * onCreate has assigned it.
         */
        val instance: LeoAccessInstallationApplication get() = application
    }
}
