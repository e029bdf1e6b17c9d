package app.base;

/**
 * Public abstract base class.
 */
public abstract class AbstractPublicBase extends AbstractBase {
}
