/*
 * Adds a string label accessor to Flagged types.
 */
package app.metadata;

import app.model.Flagged;

public interface Labeled extends Flagged {
    String label();
}
