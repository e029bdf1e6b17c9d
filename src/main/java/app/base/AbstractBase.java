package app.base;

/**
 * Package-private abstract base class.
 */
abstract class AbstractBase extends Chain {
}
