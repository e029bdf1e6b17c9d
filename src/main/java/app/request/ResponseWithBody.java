/*
 * Adds a body accessor to something already holding a request and policy.
 */
package app.request;

public interface ResponseWithBody extends RequestHolder {
    Object body();
}
