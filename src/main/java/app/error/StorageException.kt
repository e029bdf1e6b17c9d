/*
 * Exception type that carries only a message and no cause.
 */
package app.error

class StorageException(msg: String) : Exception(msg)
