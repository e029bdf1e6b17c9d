/*
 * Adds a payload accessor to a response that carries a body.
 */
package app.request;

public interface Envelope extends ResponseWithBody {
    Object getPayload();
}
