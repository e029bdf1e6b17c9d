/*
 * Keeps V1 treatment assignments in a concurrent in-memory map keyed by weblab name, along with
 * the app version and session, and copies all three to and from one JSON file named after the
 * client identifier. save snapshots the map and writes it through a timestamped temporary file,
 * which is then renamed over the backup. restore reads that file and replaces the map's contents.
 * getTreatmentAssignment passes the stored object to the cache policy, when one is set, before
 * returning it.
 */
package com.amazon.weblab.mobile.repository;

import com.amazon.weblab.mobile.cache.ICachePolicy;
import com.amazon.weblab.mobile.model.CustomerInfo;
import com.amazon.weblab.mobile.model.MobileWeblabException;
import com.amazon.weblab.mobile.model.SessionInfo;
import com.amazon.weblab.mobile.model.TreatmentAssignment;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A V1 repository: treatments held in memory and backed up to one file per client, as JSON here
 * (subclasses write other formats).
 */
public class FileStorage implements IRepository {
    protected final File mDirectory;
    protected final File mFile;
    /**
     * Concurrent so that lookups, pushAll and removals from different threads need no locks. It
     * rejects null keys and values.
     */
    private final Map<String, TreatmentAssignment> mTreatments = new ConcurrentHashMap<>();
    private volatile String mApplicationVersion;
    private volatile SessionInfo mSessionInfo;
    /**
     * Set by RepositoryFactory after construction. While it is null, getTreatmentAssignment
     * applies no policy.
     */
    private ICachePolicy mCachePolicy;

    public FileStorage(final String directory, final String defaultClientIdentifier) {
        if (directory == null || directory.isEmpty()) {
            throw new IllegalArgumentException("directory can't be null nor empty");
        }
        if (defaultClientIdentifier == null || defaultClientIdentifier.isEmpty()) {
            throw new IllegalArgumentException("client identifier can't be null nor empty");
        }
        mDirectory = new File(directory);
        // For client identifier abc the file is abc.weblabs inside the directory. Neither the file
        // nor the directory is created until writeBackup.
        mFile = new File(mDirectory, defaultClientIdentifier + ".weblabs");
    }

    void setCachePolicy(ICachePolicy cachePolicy) {
        mCachePolicy = cachePolicy;
    }

    public boolean hasBackup() {
        return mFile.isFile() && mFile.canRead();
    }

    public StorageEntity readBackup() throws IOException {
        // restore relies on this exception to turn a missing file into a MobileWeblabException.
        if (!hasBackup()) {
            throw new IOException("no backup at " + mFile);
        }
        try {
            FileStorageJSONParser parser = new FileStorageJSONParser(
                    new String(Files.readAllBytes(mFile.toPath()), StandardCharsets.UTF_8));
            return new StorageEntity(parser.getApplicationVersion(), parser.getSessionInfo(),
                    parser.getTreatmentAssignments(mFile.getName()));
        } catch (JSONException e) {
            throw new IOException("backup is not valid JSON", e);
        }
    }

    public void writeBackup(final StorageEntity data) throws IOException {
        try {
            String json = new FileStorageJSONParser()
                    .putApplicationVersion(data.getApplicationVersion())
                    .putSessionInfo(data.getSessionInfo())
                    .putTreatmentAssignments(data.getTreatments().values())
                    .toString();
            // mkdirs is called for its effect only. If the directory can't be made, Files.write
            // then fails with an IOException.
            mDirectory.mkdirs();
            // Writing to a separate file first means a failed or partial write leaves the existing
            // backup untouched. The millisecond suffix keeps writes made in different milliseconds
            // from sharing a temporary name.
            File tempFile = new File(mDirectory, mFile.getName() + System.currentTimeMillis() + ".tmp");
            Files.write(tempFile.toPath(), json.getBytes(StandardCharsets.UTF_8));
            // renameTo reports failure by returning false rather than throwing, so it is turned
            // into an IOException here.
            if (!tempFile.renameTo(mFile)) {
                throw new IOException("Cannot rename the temporary file to backup file.");
            }
        } catch (JSONException e) {
            throw new IOException("cannot write the backup as JSON", e);
        }
    }

    @Override
    public void updateKeepInCacheDateInMillis(String weblabName) {
        TreatmentAssignment treatmentAssignment = mTreatments.get(weblabName);
        if (treatmentAssignment != null) {
            // The time is set on the stored object itself, so every holder of that object sees it,
            // and the next save writes it.
            treatmentAssignment.setKeepInCacheDateInMillis(System.currentTimeMillis());
        }
    }

    @Override
    public boolean containsValidatedWeblab(String weblabName) {
        TreatmentAssignment treatmentAssignment = mTreatments.get(weblabName);
        // An assignment still at the default allocation version counts as not validated, even
        // though it is present.
        return treatmentAssignment != null
                && !TreatmentAssignment.DEFAULT_ALLOCATION_VERSION.equals(treatmentAssignment.getVersion());
    }

    @Override
    public TreatmentAssignment getTreatmentAssignment(String weblabName) {
        TreatmentAssignment treatmentAssignment = mTreatments.get(weblabName);
        if (treatmentAssignment != null && mCachePolicy != null) {
            mCachePolicy.applyPolicy(treatmentAssignment);
        }
        return treatmentAssignment;
    }

    @Override
    public void pushAll(Map<String, TreatmentAssignment> treatmentAssignments, CustomerInfo customerInfo) {
        // Incoming entries replace those with the same weblab name; all other entries stay.
        mTreatments.putAll(treatmentAssignments);
    }

    @Override
    public String getApplicationVersion() {
        return mApplicationVersion;
    }

    @Override
    public void setApplicationVersion(String applicationVersion) {
        mApplicationVersion = applicationVersion;
    }

    @Override
    public SessionInfo getSessionInfo() {
        return mSessionInfo;
    }

    @Override
    public void setSessionInfo(SessionInfo sessionInfo) {
        mSessionInfo = sessionInfo;
    }

    @Override
    public Set<String> getWeblabNames() {
        // Returns a copy, so callers can iterate it and call removeWeblab without changing the
        // returned set.
        return new HashSet<>(mTreatments.keySet());
    }

    @Override
    public void removeWeblab(String weblabName) {
        mTreatments.remove(weblabName);
    }

    @Override
    public void clear() {
        mTreatments.clear();
    }

    /**
     * Writes the backup; a failure leaves the previous backup in place.
     */
    @Override
    public void save() {
        try {
            // The map is copied so that the write serializes one snapshot while other threads keep
            // changing mTreatments.
            writeBackup(new StorageEntity(mApplicationVersion, mSessionInfo, new ConcurrentHashMap<>(mTreatments)));
        } catch (IOException | RuntimeException e) {
            android.util.Log.e("MWAC", "Cannot save weblab repository " + mFile + ": " + e);
        }
    }

    @Override
    public void restore() throws MobileWeblabException {
        try {
            StorageEntity entity = readBackup();
            mApplicationVersion = entity.getApplicationVersion();
            mSessionInfo = entity.getSessionInfo();
            // Clearing happens only after readBackup has read and parsed the file, so a failed
            // read leaves treatments, version and session unchanged.
            mTreatments.clear();
            if (entity.getTreatments() != null) {
                mTreatments.putAll(entity.getTreatments());
            }
        } catch (IOException | RuntimeException e) {
            throw new MobileWeblabException("Cannot restore weblab repository " + mFile, e);
        }
    }

    /**
     * @return null: a file repository has no other store to fall back on
     */
    @Override
    public IRepository getFailsafeRepository() {
        return null;
    }
}
