/*
 * Supplies a node's children for traversal by casting it to Group and asking Nodes; a non-Group
 * argument throws ClassCastException.
 */
package app.traversal;

import app.graph.Traversal;
import app.model.Group;

class ChildrenProvider implements Traversal.Children {
    public static final ChildrenProvider instance = new ChildrenProvider();

    public ChildrenProvider() {
    }

    @Override
    public Iterable children(Object obj) {
        return Nodes.children((Group) obj);
    }
}
