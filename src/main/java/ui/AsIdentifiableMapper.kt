/*
 * Casts the argument to SharedAccessRightsResponse and passes it to asIdentifiable, through one
 * shared instance.
 */
package ui

import mapping.ErrorConverter
import network.response.SharedAccessRightsResponse

class AsIdentifiableMapper : ErrorConverter {
	companion object {
		val instance = AsIdentifiableMapper()
	}

	override fun apply(arg: Any?): Any {
		return asIdentifiable(arg as SharedAccessRightsResponse)
	}
}
