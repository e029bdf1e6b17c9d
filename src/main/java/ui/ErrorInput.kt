package ui

/** Why a service or repository call failed, as the SDK's services report it; mapInputError turns it into an ApiError. */
sealed class ErrorInput : Exception()

/** The same failure type under the name the repositories use. */
typealias ServiceException = ErrorInput

object AuthFailedInput : ErrorInput()
object NoInternetInput : ErrorInput()
object OfflineInput : ErrorInput()
object TimeoutInput : ErrorInput()
object ResourceNotFoundInput : ErrorInput()
