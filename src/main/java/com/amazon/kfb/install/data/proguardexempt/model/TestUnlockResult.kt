/*
 * Declares four fixed results, whose ordinals follow declaration order from ABORTED at 0.
 */
package com.amazon.kfb.install.data.proguardexempt.model

enum class TestUnlockResult {
    ABORTED, FAILED, RETRY_REQUIRED, SUCCESS
}
