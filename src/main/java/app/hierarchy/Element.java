/*
 * Declares a node type with a nested Child node type, neither adding members.
 */
package app.hierarchy;

public interface Element extends Node {

    public interface Child extends Node {
    }
}
