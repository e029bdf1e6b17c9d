/*
 * Converts a KeyPacketDataResponse into a StringSupplier. The supplier keeps the response and
 * reads its keypacketId only when invoked, not at mapping time.
 */
package ui

import mapping.ErrorConverter
import network.response.KeyPacketDataResponse
import utils.StringSupplier

class InputValueMapper : ErrorConverter {
	companion object {
		private fun extractValue(p: KeyPacketDataResponse): String {
			return p.keypacketId
		}

		fun lazyValue(input: KeyPacketDataResponse): StringSupplier {
			return StringSupplier { extractValue(input) }
		}
	}

	override fun apply(arg: Any?): StringSupplier {
		return lazyValue(arg as KeyPacketDataResponse)
	}
}
