/*
 * Wraps a TrackWriter so that deleting shareable access rights can be invoked like a function.
 */
package ui

import app.residential.TrackWriter

class DeleteShareableAccessRightsFunction(
	val receiver: TrackWriter
) {
	suspend operator fun invoke(accessRights: List<Pair<String, String?>>) =
		receiver.deleteShareableAccessRights(accessRights)
}
