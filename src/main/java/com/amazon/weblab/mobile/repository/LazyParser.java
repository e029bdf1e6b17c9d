package com.amazon.weblab.mobile.repository;

import com.amazon.weblab.mobile.model.LazyTreatmentAssignment;
import com.amazon.weblab.mobile.model.TreatmentAssignment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Provides embedded access to the Treatment Assignments without materializing the whole JSON.
 *
 * @hide
 */
public class LazyParser {

    private byte[] mMemoryCache;
    /**
     * Maps a weblab name to {first byte after '{', index of the closing '}'} within mMemoryCache.
     */
    private Map<String, int[]> mNodeIndexes;
    private Inflator mInflator;
    private String mWeblabClientIdentifier;
    private Map<String, TreatmentAssignment> mTreatmentAssignments;
    private BytesUtils mUtils;
    private String mAppVersion;
    private String mSessionId;
    private String mMarketplaceId;

    LazyParser(String weblabClientIdentifier) {
        mWeblabClientIdentifier = weblabClientIdentifier;
        mInflator = new Inflator();
        mTreatmentAssignments = new HashMap<String, TreatmentAssignment>();
        mUtils = new BytesUtils();
    }

    /**
     * Reads the file contents into the memory cache.
     * @param file File to be read.
     * @throws IOException
     */
    private void readFileBytes(final File file) throws IOException {
        FileInputStream inputStream = null;
        try {
            // The length is cast to int, and a single read call fills the array.
            int fileLength = (int) file.length();
            mMemoryCache = new byte[fileLength];
            inputStream = new FileInputStream(file);
            inputStream.read(mMemoryCache);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }

    /**
     * Indexes the byte range of each treatment assignment object in mMemoryCache by its weblab name.
     * @param startIndex the index to start reading from in mMemoryCache
     */
    private void buildIndex(int startIndex) throws JSONException {
        mNodeIndexes = new HashMap<String, int[]>();
        // Scanning starts at the end of the treatment_assignments key text, so the '[' found next
        // belongs to that array.
        final int taStartIndex = mUtils.findEndPositionOfString(mMemoryCache, LazyJSONKeys.TREATMENT_ASSIGNMENTS, startIndex);
        if (taStartIndex == -1) {
            throw new JSONException("Cannot find treatment_assignments key");
        }
        int currentIndex;
        int arrayStartIndex = mUtils.findNextDelimiter(mMemoryCache, LazyJSONKeys.LEFT_BRACKET, taStartIndex);
        if (arrayStartIndex == -1) {
            throw new JSONException("Cannot find left bracket '[' for the treatment assignment array");
        }
        arrayStartIndex++;
        // The array end is the first ']' after '['. Values inside the objects are assumed not to
        // contain that byte.
        final int arrayEndIndex = mUtils.findNextDelimiter(mMemoryCache, LazyJSONKeys.RIGHT_BRACKET, arrayStartIndex);
        if (arrayEndIndex == -1) {
            throw new JSONException("Cannot find right bracket ']' for the treatment assignment array");
        }

        currentIndex = arrayStartIndex;
        // keep on building all treatment assignments
        while (currentIndex < arrayEndIndex) {
            // Each iteration indexes one object, starting at the next '{' after the previous
            // object's end.
            final int objStartIndex = mUtils.findNextDelimiter(mMemoryCache, LazyJSONKeys.LEFT_CURLY_BRACKET, currentIndex);
            // no more { found - stop.
            if (objStartIndex == -1)
                break;

            // parsing the treatment assignment entry
            int cursor = objStartIndex + 1;

            // name
            final int[] wlNameIndexes = mUtils.getRangeOfStringValue(mMemoryCache, LazyJSONKeys.WEBLAB, cursor);
            if (wlNameIndexes == null) {
                throw new JSONException("Weblab must have a name");
            }
            String name = mUtils.getStringFromRange(mMemoryCache, wlNameIndexes);
            // The object end is the first '}' after the weblab value. Properties are only located
            // inside this range later.
            final int objEndIndex = mUtils.findNextDelimiter(mMemoryCache, LazyJSONKeys.RIGHT_CURLY_BRACKET, wlNameIndexes[1]);
            // A repeated weblab name overwrites the earlier range.
            mNodeIndexes.put(name, new int[]{objStartIndex + 1, objEndIndex});
            currentIndex = objEndIndex;
        }
    }

    /**
     * Reads property values of indexed treatment assignments from the memory cache.
     */
    public class Inflator {

        /**
         * Get string value of a property of a treatment assignment.
         * @param key weblab name of the treatment assignment
         * @param curlyBracketRange key of the property
         */
        public String getString(final String key, final byte[] curlyBracketRange) throws JSONException {
            // lookup curly bracket range
            if (!mNodeIndexes.containsKey(key))
                // TODO: create missing property exception
                return null;
            // An unknown weblab gives null here, whereas getLong and getBool throw JSONException.
            final int[] delimiters = mNodeIndexes.get(key);
            // Searches for the property key between both object bounds.
            return mUtils.getStringValue(mMemoryCache, curlyBracketRange, delimiters[0], delimiters[1]);
        }

        /**
         * Get long value of a property of a treatment assignment.
         * @param key weblab name of the treatment assignment
         * @param curlyBracketRange key of the property
         */
        public long getLong(final String key, final byte[] curlyBracketRange) throws JSONException {
            // lookup curly bracket range
            if (!mNodeIndexes.containsKey(key))
                throw new JSONException("Property not found");
            final int[] delimiters = mNodeIndexes.get(key);
            // Only the object start is passed, so no end bound is applied to this lookup.
            return mUtils.getLongValue(mMemoryCache, curlyBracketRange, delimiters[0]);
        }

        /**
         * Get boolean value of a property of a treatment assignment.
         * @param key weblab name of the treatment assignment
         * @param curlyBracketRange key of the property
         */
        public boolean getBool(final String key, final byte[] curlyBracketRange) throws JSONException {
            // lookup curly bracket range
            if (!mNodeIndexes.containsKey(key))
                throw new JSONException("Property not found");
            final int[] delimiters = mNodeIndexes.get(key);
            return mUtils.getBooleanValue(mMemoryCache, curlyBracketRange, delimiters[0]);
        }

        public String getWeblabClientIdentifier() {
            return mWeblabClientIdentifier;
        }
    }

    /**
     * Parses embedded identifiers: app version, session and marketplace Id.
     * @throws JSONException
     */
    private void parseEmbeddedIdentifiers() throws JSONException {
        // Searched from offset 0, so the first occurrence of each key anywhere in the file is
        // used. All three keys are required.
        mAppVersion = mUtils.getStringValue(mMemoryCache, LazyJSONKeys.APP_VERSION, 0);
        if (mAppVersion == null) {
            throw new JSONException("app_version not found");
        }
        mSessionId = mUtils.getStringValue(mMemoryCache, LazyJSONKeys.SESSION_ID, 0);
        if (mSessionId == null) {
            throw new JSONException("session_id not found");
        }
        mMarketplaceId = mUtils.getStringValue(mMemoryCache, LazyJSONKeys.MARKETPLACE_ID, 0);
        if (mMarketplaceId == null) {
            throw new JSONException("marketplace_id not found");
        }
    }

    /**
     * Get the app version of caching data.
     * @return the app version
     */
    public String getAppVersion() {
        return mAppVersion;
    }

    /**
     * Get The marketplace ID of caching data.
     * @return the marketplace ID
     */
    public String getMarketplaceId() {
        return mMarketplaceId;
    }

    /**
     * Get the session ID of caching data.
     * @return the session ID
     */
    public String getSessionId() {
        return mSessionId;
    }

    /**
     * Get all treatment assignments of the cache.
     * @return A map from weblab names to treatment assignments
     */
    public Map<String, TreatmentAssignment> getTreatmentAssignments() {
        return mTreatmentAssignments;
    }

    /**
     * Parse the cached file and initialize necessary data structures.
     * @param file input file.
     */
    public void parse(final File file) throws IOException, JSONException {
        // The order matters. Both parsing steps read mMemoryCache, and the loop below needs
        // mNodeIndexes from buildIndex.
        readFileBytes(file);
        parseEmbeddedIdentifiers();
        buildIndex(0);
        for (Map.Entry<String, int[]> entry: mNodeIndexes.entrySet()) {
            // Only names are materialized here. Each entry gets the shared Inflator, which reads
            // property values from the cached bytes.
            LazyTreatmentAssignment treatmentAssignment = new LazyTreatmentAssignment(entry.getKey(), mInflator);
            mTreatmentAssignments.put(entry.getKey(), treatmentAssignment);
        }
    }
}
