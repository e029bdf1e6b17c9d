/*
 * Service exception that carries only a message, which overrides the base exception's message.
 */
package ui

data class GeneralError(override val message: String) : ServiceException()
