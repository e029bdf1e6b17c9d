/*
 * Extends an envelope with a stream accessor beside its payload and body.
 */
package app.request;

public interface StreamingEnvelope extends Envelope {
    Object getStream();
}
