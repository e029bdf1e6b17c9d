/*
 * Exposes a request object together with the RequestContext returned as its policy.
 */
package app.request;

import app.context.RequestContext;

public interface RequestHolder {
    RequestContext getPolicy();

    Object getRequest();
}
