/*
 * Contract for a weblab client. Callers set the session, marketplace and directed id, register
 * weblabs by id and service name, read or lock a weblab's treatment, and refresh assignments.
 * update blocks and can throw service errors, while updateAsync and cleanUpUnregisteredWeblabs
 * return a Future<Boolean>.
 */
package com.amazon.weblab.mobile;

import com.amazon.weblab.mobile.service.InternalServerErrorException;
import com.amazon.weblab.mobile.service.ThrottledServiceCallException;
import com.amazon.weblab.mobile.settings.IMobileWeblabClientAttributes;
import com.amazon.weblab.mobile.settings.IMobileWeblabRuntimeConfiguration;

import java.util.concurrent.Future;

public interface IMobileWeblabClient {
    void addWeblab(String weblabId, String serviceName);

    Future<Boolean> cleanUpUnregisteredWeblabs();

    String getDirectedId();

    IMobileWeblabClientAttributes getIMobileWeblabClientAttributes();

    IMobileWeblabRuntimeConfiguration getIMobileWeblabRuntimeConfiguration();

    String getMarketplace();

    String getSession();

    IMobileWeblab getWeblab(String weblabId);

    boolean isWeblabLocked(String weblabId);

    void lockWeblab(String weblabId, String treatment);

    void setDirectedId(String directedId);

    void setMarketplaceId(String marketplaceId);

    void setSessionAndMarketplaceId(String sessionId, String marketplaceId);

    void setSessionId(String sessionId);

    void unlockWeblab(String weblabId);

    /**
     * Blocking refresh; a server error or throttling is reported as a checked exception rather
     * than through a Future.
     */
    boolean update() throws InternalServerErrorException, ThrottledServiceCallException;

    Future<Boolean> updateAsync();
}
