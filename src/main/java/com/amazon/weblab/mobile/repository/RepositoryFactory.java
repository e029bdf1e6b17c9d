package com.amazon.weblab.mobile.repository;

import com.amazon.weblab.mobile.cache.ICachePolicy;

public final class RepositoryFactory {
    private RepositoryFactory() {
    }

    /**
     * A flatbuffer repository for FLATBUFFERS, else the JSON file repository (LAZY reads the same
     * file).
     */
    public static IRepository createRepository(RepositoryType type, String directory, String clientIdentifier,
                                               ICachePolicy cachePolicy) {
        FileStorage storage = type == RepositoryType.FLATBUFFERS
                ? new FlatBufferStorage(directory, clientIdentifier)
                : new FileStorage(directory, clientIdentifier);
        storage.setCachePolicy(cachePolicy);
        return storage;
    }
}
