/*
 * Marks an entry type that adds no members beyond those of Entry.
 */
package app.hierarchy;

public interface Leaf extends Entry {
}
