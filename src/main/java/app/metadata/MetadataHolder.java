/*
 * Combines Container and MetadataProvider into one type without adding members.
 */
package app.metadata;

import app.model.Container;

public interface MetadataHolder extends Container, MetadataProvider {
}
