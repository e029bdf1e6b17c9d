package com.amazon.weblab.mobile.settings;

import com.amazon.weblab.mobile.repository.RepositoryType;

/**
 * A runtime configuration that also chooses how a V1 client stores its treatments.
 */
public interface ICacheConfiguration {
    RepositoryType getRepositoryType();
}
