/*
 * Abstract base joining the Collection contract with Ordered; declares no members itself.
 */
package app.collections;

import java.util.Collection;

import hierarchy.Ordered;

public abstract class BaseCollection implements Collection, Ordered {

}
