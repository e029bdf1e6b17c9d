/*
 * Builds a TransitionResult from a load Result and the chain's current target, then hands it to
 * the chain's success or error callback. Factory decides whether a fade applies: only a
 * SuccessResult not served from the memory cache gets a FadeTransition, and any other result goes
 * to Transition.Factory.NONE. Two factories are equal when their duration and exact-size flag
 * match.
 */
package transition

import cache.CachePolicy
import display.TransitionResult
import results.ErrorResult
import results.Result
import results.SuccessResult

internal class FadeTransition(
    private val chain: Chain,
    private val result: Result,
    val durationMillis: Int,
    val preferExact: Boolean
) : Transition {

    init {
        require(durationMillis > 0) { "durationMillis must be > 0." }
    }

    override fun apply() {
        // isFirstFrame is true unless the result is a SuccessResult whose isCached returns true.
        val transitionResult = TransitionResult(
            target = chain.current(),
            isSampled = result.content(),
            dataSource = result.request().dataSource(),
            durationMillis = durationMillis,
            isFirstFrame = result !is SuccessResult || !result.isCached(),
            preferExactIntrinsicSize = preferExact
        )

        // The when has no else branch, so a result that is neither a SuccessResult nor an
        // ErrorResult gets no callback.
        when (result) {
            is SuccessResult -> chain.onSuccess(transitionResult)
            is ErrorResult -> chain.onError(transitionResult)
        }
    }

    /** A [Transition.Factory] implementation which creates a new [FadeTransition]. */
    class Factory(
        private val durationMillis: Int = 100,
        private val preferExactIntrinsicSize: Boolean = false
    ) : Transition.Factory {

        init {
            require(durationMillis > 0) { "durationMillis must be > 0." }
        }

        override fun create(chain: Chain, result: Result): Transition {
            // Do not apply a transition when loading from the memory cache.
            if (result !is SuccessResult || result.cachePolicy() == CachePolicy.MEMORY_CACHE) {
                return Transition.Factory.NONE.create(chain, result)
            }

            return FadeTransition(
                chain = chain,
                result = result,
                durationMillis = durationMillis,
                preferExact = preferExactIntrinsicSize
            )
        }

        override fun equals(other: Any?) =
            other is Factory &&
                durationMillis == other.durationMillis &&
                preferExactIntrinsicSize == other.preferExactIntrinsicSize

        /**
         * For example, durationMillis 100 with preferExactIntrinsicSize true gives 31 * 100 + 1231
         * = 4331, since true hashes to 1231.
         */
        override fun hashCode(): Int {
            var result = durationMillis
            result = 31 * result + preferExactIntrinsicSize.hashCode()
            return result
        }
    }
}
