package com.amazon.weblab.mobile;

import android.content.Context;
import android.util.Log;

import com.amazon.weblab.mobile.cache.CachePolicyFactory;
import com.amazon.weblab.mobile.cache.ICachePolicy;
import com.amazon.weblab.mobile.cache.ICacheRefresher;
import com.amazon.weblab.mobile.metrics.ApplicationContextHolder;
import com.amazon.weblab.mobile.metrics.IMobileWeblabMetricClient;
import com.amazon.weblab.mobile.metrics.Metrics;
import com.amazon.weblab.mobile.metrics.MobileWeblabMetric;
import com.amazon.weblab.mobile.metrics.MobileWeblabMetricClient;
import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.MobileWeblabException;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.model.TreatmentAssignment;
import com.amazon.weblab.mobile.repository.IRepository;
import com.amazon.weblab.mobile.repository.RepositoryFactory;
import com.amazon.weblab.mobile.repository.RepositoryType;
import com.amazon.weblab.mobile.service.BasePathProvider;
import com.amazon.weblab.mobile.service.IServiceProxy;
import com.amazon.weblab.mobile.service.ITriggerRequestListener;
import com.amazon.weblab.mobile.service.InternalServerErrorException;
import com.amazon.weblab.mobile.service.ServiceProxyFactory;
import com.amazon.weblab.mobile.service.ThrottledServiceCallException;
import com.amazon.weblab.mobile.settings.ICacheConfiguration;
import com.amazon.weblab.mobile.settings.IMobileWeblabClientAttributes;
import com.amazon.weblab.mobile.settings.IMobileWeblabRuntimeConfiguration;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Base implementation of IMobileWeblabClient which keeps the weblab treatments
 * in a local repository and updates them from the backend.
 */
class WeblabClientBase implements IMobileWeblabClient {
    /**
     * Manages the client MobileWeblabClientAttributes
     */
    private IMobileWeblabClientAttributes mClientAttributes;

    /**
     * Holds infomation about the directedId for the client.
     */
    private CustomerInfo mCustomerInfo;

    /**
     * Holds the runtime config for the client
     */
    private IMobileWeblabRuntimeConfiguration mConfiguration;

    /**
     * Thread pool used to execute async tasks.
     */
    protected ExecutorService mExecutor;

    /**
     * After the update task is run on a thread pool, it's result can be
     * retrieved using this variable
     */
    private volatile Future<Boolean> mUpdateTask;

    /**
     * Keeps treatmentAssignments locked by the user
     */
    private ConcurrentHashMap<String, TreatmentAssignment> mLockedTreatments;

    /**
     * Handles communication with backend
     */
    private IServiceProxy mProxy;

    /**
     * A read write lock used for making sure kickback and updates are performed
     * atomically
     */
    private ReentrantReadWriteLock mReadWriteLock;

    /*
    * Repository for storing the data locally
    */
    private IRepository mRepository;

    /**
     * Holds infomation the sessionId and marketplaceId of the client
     */
    private SessionInfo mSessionInfo;

    private IMobileWeblabMetricClient mMetricClient;


    /**
     * Default constructor
     *
     * @param clientAttr The attributes of this client
     * @param config     The run time config of this client
     * @param sessionId  The sesionId of this client
     * @param marketplaceId The marketplace which is used for BasePathProvider
     * @param directedId the directedId of this client
     * @param context The context of the application
     */
    WeblabClientBase(IMobileWeblabClientAttributes clientAttr, IMobileWeblabRuntimeConfiguration config, String sessionId,
                            String marketplaceId, String directedId, Context context) {
        // Measured with nanoTime as elapsed time. It covers submitting the init update but not
        // waiting for it.
        long startTime = System.nanoTime();
        // All checks run before any field or shared state is set. directedId is not checked and
        // may be null.
        if (clientAttr == null)
            throw new IllegalArgumentException("clientAttr can't be null");
        if (config == null)
            throw new IllegalArgumentException("config can't be null");
        if (sessionId == null || sessionId.isEmpty())
            throw new IllegalArgumentException("sessionId can't be null nor empty");
        if (marketplaceId == null || marketplaceId.isEmpty())
            throw new IllegalArgumentException("marketplaceId can't be null nor empty");
        if (context == null)
            throw new IllegalArgumentException("context can't be null");

        BasePathProvider basePathProvider = new BasePathProvider();
        mMetricClient = new MobileWeblabMetricClient(context, context.getPackageName(), basePathProvider.getRegion(marketplaceId));
        mSessionInfo = new SessionInfo(sessionId, marketplaceId);
        mCustomerInfo = new CustomerInfo(directedId);
        mClientAttributes = clientAttr;
        mConfiguration = config;
        // setSessionInfo reads this context back later to rebuild the metric client.
        ApplicationContextHolder.setApplicationContext(context);

        // Order matters: initialize needs mConfiguration, mClientAttributes and mMetricClient
        // (given to the service proxy). initializeData needs the repository that initialize
        // creates.
        this.initialize();
        this.initializeData(this.getRepositoryType(config));
        if (config.isUpdateAtInitEnabled()) {
            // Submitted only after initializeData, so fetched treatments land on the refreshed
            // repository.
            this.updateAsync();
        }
        mMetricClient.recordTimer(Metrics.WMCInitializationTime, System.nanoTime() - startTime, false);
    }

    /**
     * Create a default treatment assignment for weblab name and treatment
     *
     * @param weblabName The name of the weblab
     * @param treatment  The treatment of the weblab
     * @return an unlocked TreatmentAssignment with the default version
     */
    private TreatmentAssignment createDefaultTreatment(String weblabName, String treatment) {
        // The version string marks the assignment as a default. lockWeblab reuses this and only
        // flips the locked flag.
        TreatmentAssignment defaultAssignment = new TreatmentAssignment(weblabName, treatment, TreatmentAssignment.DEFAULT_ALLOCATION_VERSION, 0L, 0L, false,
                System.currentTimeMillis());
        defaultAssignment.setLocked(false);
        return defaultAssignment;
    }

    /**
     * Creates a file repository using the configured cache policy
     *
     * @return a new repository instance
     */
    private IRepository createFailsafeRepository() {
        CacheListener cacheListener = new CacheListener();
        ICachePolicy cachePolicy = CachePolicyFactory.createCachePolicy(mConfiguration.getCachePolicy(), mConfiguration.getTtl());
        cachePolicy.setListener(cacheListener);
        return RepositoryFactory.createRepository(RepositoryType.FILE, mConfiguration.getDirectory(), mClientAttributes.getIdentifier(), cachePolicy);
    }

    /**
     * Indicates if the session or marketplaceId have changed
     *
     * @param newSessionInfo The new sessionInfo
     * @return a boolean which is true if a session flip has appeared
     */
    private boolean hasSessionFlip(SessionInfo newSessionInfo) {
        return !mSessionInfo.equals(newSessionInfo);
    }

    /**
     * This method is responsible for initializing the client
     */
    private void initialize() {
        CacheListener cacheListener = new CacheListener();
        mExecutor = new ExceptionLoggingThreadPoolExecutor(0, mConfiguration.getMaxDegreeOfParallelism(), 5000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                mClientAttributes.getIdentifier());
        // Fair mode grants the lock roughly in arrival order, so a steady stream of readers does
        // not starve pushes and session changes.
        mReadWriteLock = new ReentrantReadWriteLock(true);
        // Locked treatments live only in this map. They are read and written without
        // mReadWriteLock and are never written to the repository by this class.
        mLockedTreatments = new ConcurrentHashMap<String, TreatmentAssignment>();
        ICachePolicy cachePolicy = CachePolicyFactory.createCachePolicy(mConfiguration.getCachePolicy(), mConfiguration.getTtl());
        cachePolicy.setListener(cacheListener);
        mRepository = RepositoryFactory.createRepository(this.getRepositoryType(mConfiguration), mConfiguration.getDirectory(), mClientAttributes.getIdentifier(), cachePolicy);
        // Mismatch reports from the proxy are routed into pushAll, so they get the same
        // stale-session check as updates.
        mProxy = ServiceProxyFactory.createServiceProxy(new ServiceListener(), mClientAttributes, mConfiguration, mMetricClient);
    }

    /**
     * This method initializes the repository, possibly emptying or refreshing
     * its cache.
     */
    private void initializeData(RepositoryType repositoryType) {
        final long start = System.currentTimeMillis();
        // Outcomes: a backup with the same session keeps validated treatments. A changed session,
        // a failed restore or no backup resets everything to defaults. With keepExisting false the
        // repository is cleared anyway, so the cleanUp flag only matters when keepExisting is
        // true.
        if (mRepository.hasBackup()) {
            try {
                this.loadCacheFromRepository(0);
                if (this.hasSessionFlip(mRepository.getSessionInfo())) {
                    this.refreshRepository(false, mConfiguration.isUpdateAtInitEnabled(), repositoryType);
                    return;
                }
                this.refreshRepository(true, mConfiguration.isCleanUpAtInitEnabled(), repositoryType);
            } catch (MobileWeblabException e) {
                this.refreshRepository(false, mConfiguration.isCleanUpAtInitEnabled(), repositoryType);
            }
        } else {
            this.refreshRepository(false, mConfiguration.isCleanUpAtInitEnabled(), repositoryType);
        }
    }

    /**
     * This method is used in a recursive fashion to restore a repository and
     * handle exceptions.
     *
     * @param retries the number of retries already performed
     * @throws MobileWeblabException thrown when repository is unable to restore
     */
    private void loadCacheFromRepository(int retries) throws MobileWeblabException {
        if (retries > 1) {
            // Retries count 0 for the first repository and 1 for its failsafe, so at most two
            // restores run. If the second one fails, mRepository still moves to the next failsafe,
            // and the call with 2 throws without restoring it.
            throw new MobileWeblabException("Retried too many times in repository");
        }
        final long start = System.currentTimeMillis();
        try {
            mRepository.restore();
        } catch (MobileWeblabException e) {
            // With no failsafe, mRepository stays as it was and the failure is rethrown wrapped.
            if (mRepository.getFailsafeRepository() == null)
                throw new MobileWeblabException(e);
            // The failsafe replaces the repository for the rest of this client's life.
            mRepository = mRepository.getFailsafeRepository();
            this.loadCacheFromRepository(retries + 1);
        }
    }

    /**
     * This method pushes the treatments to the repository and saves it, unless
     * the session has changed since the treatments were requested.
     *
     * @param sessionInfo          the sessionInfo which was used to request the treatments
     * @param customerInfo         the customerInfo which was used to request the treatments
     * @param treatmentAssignments the treatmentAssignments returned from the backend
     */
    private void pushAll(SessionInfo sessionInfo, CustomerInfo customerInfo, Map<String, TreatmentAssignment> treatmentAssignments) {
        boolean hasSessionFlip = false;
        // The session check and the push share one write-lock hold, so setSessionInfo, which also
        // takes the write lock, cannot switch sessions between them.
        mReadWriteLock.writeLock().lock();
        try {
            // Skip the push if the session changed since the request
            hasSessionFlip = this.hasSessionFlip(sessionInfo);
            if (!hasSessionFlip) {
                mRepository.pushAll(treatmentAssignments, customerInfo);
            }
        } finally {
            mReadWriteLock.writeLock().unlock();
        }

        // Nothing was pushed after a session flip, so there is nothing to save. The save runs
        // under the read lock: other readers may run alongside it, and writers wait.
        if (!hasSessionFlip) {
            mReadWriteLock.readLock().lock();
            try {
                mRepository.save();
            } finally {
                mReadWriteLock.readLock().unlock();
            }
        }
    }

    private void refreshRepositoryLazy(boolean keepExisting, boolean cleanUp) {
        // Unlike the eager refresh, no defaults are rebuilt here. getWeblab pushes a default on
        // first access to a weblab without a validated entry.
        if (cleanUp || (!keepExisting)) {
            mRepository.clear();
        }
        mRepository.setSessionInfo(mSessionInfo);
        mRepository.setApplicationVersion(mClientAttributes.getApplicationVersion());
    }

    /**
     * This method is used when the sessionId or marketplaceId changes. It flushes
     * the metrics, creates a new metric client and resets the repository.
     *
     * @param sessionInfo the information about sesionId and marketplaceId which needs
     *                    to be set to the client
     */
    private void setSessionInfo(SessionInfo sessionInfo) {
        mReadWriteLock.writeLock().lock();
        try {
            // A SessionInfo equal to the current one changes nothing: no metric flush and no
            // repository reset.
            if (this.hasSessionFlip(sessionInfo)) {
                mSessionInfo = sessionInfo;
                // after session flip, we should flush current metrics
                MobileWeblabMetric.flushMetrics();
                // set new metric client
                BasePathProvider basePathProvider = new BasePathProvider();
                Context context = ApplicationContextHolder.getApplicationContext();
                mMetricClient = new MobileWeblabMetricClient(context, context.getPackageName(),
                        basePathProvider.getRegion(sessionInfo.getMarketplaceId()));
                // Called while holding the write lock. Every registered weblab goes back to its
                // default, because validated treatments belong to the old session.
                this.refreshRepository(false, false);
            }
        } finally {
            mReadWriteLock.writeLock().unlock();
        }
    }

    /**
     * The actual implementation of the update method. Requests the treatments of
     * all registered weblabs from the backend and pushes them to the repository,
     * repeating while weblabs were added in the meantime.
     *
     * @return true
     * @throws InternalServerErrorException   thrown when service had internal error
     * @throws ThrottledServiceCallException  thrown when service was called too many times
     */
    private boolean updateImpl() throws InternalServerErrorException, ThrottledServiceCallException {
        mReadWriteLock.readLock().lock();
        // This snapshot is used both for the request and for the check in pushAll, so a session
        // change while the request is in flight makes pushAll drop the stale result.
        SessionInfo sessionInfo = mSessionInfo; // update based on invalid
        // session info will cause
        // session flip
        mReadWriteLock.readLock().unlock();
        int oldSize;
        CustomerInfo customerInfo;
        Set<String> twice = new HashSet<String>();
        // Repeats while the number of registered weblabs changed during the round, so weblabs
        // added by addWeblab mid-request are fetched by another round. Each round pushes its own
        // result. An exception from the proxy ends the loop, and rounds already pushed stay in the
        // repository.
        do {
            oldSize = mClientAttributes.getWeblabs().size();
            // A new CustomerInfo is built each round from the current directed id, so a later
            // setDirectedId does not change the info paired with treatments already requested.
            customerInfo = new CustomerInfo(mCustomerInfo.getDirectedId());
            this.pushAll(sessionInfo, customerInfo,
                    mProxy.getTreatmentAssignments(sessionInfo, customerInfo, mClientAttributes.getWeblabs().keySet())
                            .getTreatmentAssignments());
        } while (oldSize != mClientAttributes.getWeblabs().size());
        return true;
    }

    @Override
    public void addWeblab(String weblabName, String defaultTreatment) {
        // Only a warning; the weblab is still registered below.
        if (mConfiguration.isCleanUpAtInitEnabled()) {
            Log.e("MWAC",
                    "Using addWeblab for weblab name "
                            + weblabName
                            + " with cleanupAtInit set on true could result in many default treatments being thrown. "
                            + "Turn the cleanupAtInit off or add all the weblabs in MobileWeblabClientAttributes before constructing this object");
        }
        mReadWriteLock.writeLock().lock();
        mClientAttributes.addWeblab(weblabName, defaultTreatment);
        try {
            // A default is pushed only when there is no validated entry, so a fetched treatment is
            // never overwritten here.
            if (!mRepository.containsValidatedWeblab(weblabName)) {
                Map<String, TreatmentAssignment> defaultTreatmentAssignment = Collections
                        .singletonMap(weblabName, this.createDefaultTreatment(weblabName, defaultTreatment));
                mRepository.pushAll(defaultTreatmentAssignment, mCustomerInfo);
            }
            // The keep-in-cache date is refreshed whether or not a default was pushed.
            mRepository.updateKeepInCacheDateInMillis(weblabName);
        } finally {
            mReadWriteLock.writeLock().unlock();
        }
    }

    @Override
    public Future<Boolean> cleanUpUnregisteredWeblabs() {
        // Runs on the executor. Registered weblabs keep their validated treatment or get a
        // default. The clear drops everything else, including weblabs no longer registered.
        return mExecutor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                mReadWriteLock.writeLock().lock();
                try {
                    Map<String, TreatmentAssignment> newRepositoryData = new HashMap<String, TreatmentAssignment>();
                    for (Map.Entry<String, String> weblab : mClientAttributes.getWeblabs().entrySet()) {
                        if (mRepository.containsValidatedWeblab(weblab.getKey())) {
                            TreatmentAssignment validatedTreatmentAssignment = mRepository
                                    .getTreatmentAssignment(weblab.getKey());
                            newRepositoryData.put(weblab.getKey(), validatedTreatmentAssignment);
                        } else {
                            newRepositoryData.put(weblab.getKey(),
                                    WeblabClientBase.this.createDefaultTreatment(weblab.getKey(), weblab.getValue()));
                        }
                    }
                    mRepository.clear();
                    mRepository.setSessionInfo(mSessionInfo);
                    mRepository.setApplicationVersion(mClientAttributes.getApplicationVersion());
                    mRepository.pushAll(newRepositoryData, mCustomerInfo);
                } finally {
                    mReadWriteLock.writeLock().unlock();
                }
                // The save runs after the write lock is released, under the read lock, as in
                // pushAll.
                mReadWriteLock.readLock().lock();
                try {
                    mRepository.save();
                } finally {
                    mReadWriteLock.readLock().unlock();
                }
                return true;
            }
        });
    }

    @Override
    public String getDirectedId() {
        return mCustomerInfo.getDirectedId();
    }

    @Override
    public IMobileWeblabClientAttributes getIMobileWeblabClientAttributes() {
        return mClientAttributes;
    }

    @Override
    public IMobileWeblabRuntimeConfiguration getIMobileWeblabRuntimeConfiguration() {
        return mConfiguration;
    }

    @Override
    public String getMarketplace() {
        return mSessionInfo.getMarketplaceId();
    }

    /**
     * Get the repository type based on the runtime configuration of this client.
     * The passed in configuration is not used.
     * @param configuration  an IMobileWeblabRuntimeConfiguration instance
     * @return  RepositoryType type of repository based on the client's IMobileWeblabRuntimeConfiguration
     */
    RepositoryType getRepositoryType (IMobileWeblabRuntimeConfiguration configuration) {
        final RepositoryType repositoryType;
        // Decides on mConfiguration; the configuration passed in is ignored. Falls back to FILE
        // when the configuration has no cache settings.
        if (mConfiguration instanceof ICacheConfiguration) {
            repositoryType = ((ICacheConfiguration) mConfiguration).getRepositoryType();
        } else {
            repositoryType = RepositoryType.FILE;
        }
        return repositoryType;
    }

    @Override
    public String getSession() {
        return mSessionInfo.getSessionId();
    }

    @Override
    public IMobileWeblab getWeblab(String weblabName) {
        if (weblabName == null)
            throw new IllegalArgumentException("weblabName can't be null");
        if (weblabName.isEmpty())
            throw new IllegalArgumentException("weblabName can't be empty");
        if (!mClientAttributes.hasWeblab(weblabName))
            throw new IllegalStateException("No registered weblab for " + weblabName);
        // A locked treatment wins over the repository and is read without mReadWriteLock.
        TreatmentAssignment lockedTreatmentAssignment = mLockedTreatments.get(weblabName);
        if (lockedTreatmentAssignment != null) {
            return new WeblabBase(lockedTreatmentAssignment, mSessionInfo, mCustomerInfo, mExecutor, mProxy,
                    mClientAttributes.getIdentifier());
        }
        // Makes sure a default entry exists so the read below finds one.
        if (!mRepository.containsValidatedWeblab(weblabName)) {
            Map<String, TreatmentAssignment> defaultTreatmentAssignment = new HashMap<String, TreatmentAssignment>();
            defaultTreatmentAssignment.put(weblabName,
                    this.createDefaultTreatment(weblabName, mClientAttributes.getWeblabTreatment(weblabName)));
            mReadWriteLock.writeLock().lock();
            try {
                mRepository.pushAll(defaultTreatmentAssignment, mCustomerInfo);
            } finally {
                mReadWriteLock.writeLock().unlock();
            }
        }
        mReadWriteLock.readLock().lock();
        try {
            TreatmentAssignment treatmentAssignment = mRepository.getTreatmentAssignment(weblabName);
            return new WeblabBase(treatmentAssignment, mSessionInfo, mCustomerInfo, mExecutor, mProxy,
                    mClientAttributes.getIdentifier());
        } finally {
            mReadWriteLock.readLock().unlock();
        }
    }

    @Override
    public boolean isWeblabLocked(String weblabName) {
        return mLockedTreatments.containsKey(weblabName);
    }

    @Override
    public void lockWeblab(String weblabName, String treatment) {
        if (weblabName == null || weblabName.isEmpty())
            throw new IllegalArgumentException("weblab can't be null nor empty");
        // Only registered weblabs can be locked. An unregistered name throws rather than being
        // added.
        if (mClientAttributes.hasWeblab(weblabName)) {
            TreatmentAssignment lockedTreatment = this.createDefaultTreatment(weblabName, treatment);
            lockedTreatment.setLocked(true);
            mLockedTreatments.put(lockedTreatment.getWeblabName(), lockedTreatment);
        } else {
            throw new IllegalStateException("given weblab is not registered");
        }
    }

    void refreshRepository (boolean keepExisting, boolean cleanUp, RepositoryType type) {
        // LAZY and FLATBUFFERS only clear and stamp the repository. Other types rebuild every
        // registered weblab eagerly.
        if (type.equals(RepositoryType.LAZY) || type.equals(RepositoryType.FLATBUFFERS)) {
            this.refreshRepositoryLazy(keepExisting, cleanUp);
        } else {
            this.refreshRepository(keepExisting, cleanUp);
        }
    }

    @Override
    public void setDirectedId(String directedId) {
        mCustomerInfo.setDirectedId(directedId);
    }

    @Override
    public void setMarketplaceId(String newMarketplaceId) {
        this.setSessionInfo(new SessionInfo(mSessionInfo.getSessionId(), newMarketplaceId));
    }

    @Override
    public void setSessionAndMarketplaceId(String newSessionId, String newMarketplaceId) {
        this.setSessionInfo(new SessionInfo(newSessionId, newMarketplaceId));
    }

    @Override
    public void setSessionId(String newSessionId) {
        this.setSessionInfo(new SessionInfo(newSessionId, mSessionInfo.getMarketplaceId()));
    }

    @Override
    public void unlockWeblab(String weblabName) {
        if (weblabName == null || weblabName.isEmpty())
            throw new IllegalArgumentException("weblabName can't be null nor empty");
        if (mLockedTreatments.containsKey(weblabName)) {
            mLockedTreatments.remove(weblabName);
        }
    }

    @Override
    public boolean update() throws InternalServerErrorException, ThrottledServiceCallException {
        return updateImpl();
    }

    @Override
    public synchronized Future<Boolean> updateAsync() {
        // At most one update in flight: callers arriving while it runs get the same Future. The
        // method is synchronized, so the check and the submit are atomic. Cache refresh callbacks
        // go through here, so they merge into that single update.
        if (mUpdateTask == null || mUpdateTask.isDone()) {
            mUpdateTask = mExecutor.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws InternalServerErrorException, ThrottledServiceCallException {
                    return WeblabClientBase.this.updateImpl();
                }
            });
        }
        return mUpdateTask;
    }

    /**
     * Refreshes the data in the cache. If keepExisting is true, the validated
     * treatments are kept, else everything is reset to a default treatment
     *
     * @param keepExisting should the existing data be kept
     * @param cleanUp      should data in the cache be cleaned
     */
    private void refreshRepository(boolean keepExisting, boolean cleanUp) {
        // The new data is built before any clear, because building it reads the repository.
        Map<String, TreatmentAssignment> newRepositoryData = new HashMap<String, TreatmentAssignment>();
        for (Map.Entry<String, String> weblab : mClientAttributes.getWeblabs().entrySet()) {
            // A validated treatment is kept only when keepExisting is set, and its keep-in-cache
            // date is set to now.
            if (mRepository.containsValidatedWeblab(weblab.getKey()) && keepExisting) {
                TreatmentAssignment validatedTreatmentAssignment = mRepository.getTreatmentAssignment(weblab.getKey());
                validatedTreatmentAssignment.setKeepInCacheDateInMillis(Calendar.getInstance().getTimeInMillis());
                newRepositoryData.put(weblab.getKey(), validatedTreatmentAssignment);

            } else {
                newRepositoryData.put(weblab.getKey(), this.createDefaultTreatment(weblab.getKey(), weblab.getValue()));
            }
        }
        // When existing data is kept and no cleanup is asked for, nothing is cleared, so entries
        // for unregistered weblabs stay alongside the pushed data.
        if (cleanUp) {
            mRepository.clear();
        } else if (!keepExisting) {
            mRepository.clear();
        }
        mRepository.setSessionInfo(mSessionInfo);
        mRepository.setApplicationVersion(mClientAttributes.getApplicationVersion());
        mRepository.pushAll(newRepositoryData, mCustomerInfo);
    }

    /**
     * This listener is passed to repository policies, used mainly for replacing
     * old treatments. The analogous listener for {@link WeblabClientBase} is
     * {@link ServiceListener}.
     */
    class CacheListener implements ICacheRefresher {
        @Override
        public void refresh() {
            // Each callback triggers a full update of all weblabs. The specific out-of-date
            // treatments are not used.
            WeblabClientBase.this.updateAsync();
        }

        @Override
        public void refreshTreatment(TreatmentAssignment outOfDateTreatment) {
            WeblabClientBase.this.updateAsync();
        }

        @Override
        public void refreshTreatment(Collection<TreatmentAssignment> outOfDateTreatments) {
            WeblabClientBase.this.updateAsync();
        }
    }

    /**
     * These accessors return the live fields, not copies. The repository returned may differ from
     * an earlier call once a failsafe has replaced it.
     */
    static CustomerInfo getCustomerInfo(WeblabClientBase client) {
        return client.mCustomerInfo;
    }

    static ReentrantReadWriteLock getReadWriteLock(WeblabClientBase client) {
        return client.mReadWriteLock;
    }

    static IRepository getRepository(WeblabClientBase client) {
        return client.mRepository;
    }

    static SessionInfo getSessionInfo(WeblabClientBase client) {
        return client.mSessionInfo;
    }

    static IMobileWeblabClientAttributes getClientAttributes(WeblabClientBase client) {
        return client.mClientAttributes;
    }

    static TreatmentAssignment createDefaultTreatmentFor(WeblabClientBase client, String weblabName, String treatment) {
        return client.createDefaultTreatment(weblabName, treatment);
    }

    /**
     * The raw Map is passed on unchecked, so its entries are assumed to be String to
     * TreatmentAssignment.
     */
    static void pushAllFor(WeblabClientBase client, SessionInfo sessionInfo, CustomerInfo customerInfo,
                           Map treatmentAssignments) {
        client.pushAll(sessionInfo, customerInfo, treatmentAssignments);
    }

    static boolean updateFor(WeblabClientBase client) throws InternalServerErrorException, ThrottledServiceCallException {
        return client.updateImpl();
    }

    /**
     * This listener is passed to the service proxy, which reports mismatched
     * allocations from the backend through it. One such listener is passed to
     * every proxy instance.
     */
    class ServiceListener implements ITriggerRequestListener {
        @Override
        public void notifyMismatchAllocation(SessionInfo sessionInfo, CustomerInfo customerinfo,
                                             Map<String, TreatmentAssignment> treatmentAssignments) {
            // Going through pushAll drops allocations reported for a session that is no longer
            // current.
            pushAll(sessionInfo, customerinfo, treatmentAssignments);
        }
    }
}
