package app.flow

import app.access.Token
import kotlinx.coroutines.flow.FlowCollector

/**
 * Narrows each token list down to the token whose value equals expectedValue.
 */
class SingleMatchCollector(
    private val collector: FlowCollector<Token>,
    private val expectedValue: String,
): FlowCollector<List<Token>> {
    // Emits only the first element that matches; nothing when none does.
    override suspend fun emit(value: List<Token>) {
        for (element: Token in value) {
            if (element.value() == expectedValue) {
                collector.emit(element)
                // Returning here keeps later tokens with the same value from being emitted too.
                return
            }
        }
    }
}
