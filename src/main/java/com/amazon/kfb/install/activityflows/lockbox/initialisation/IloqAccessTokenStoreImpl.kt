/*
 * Keeps the token response, the time it was stored and the last initialisation result in plain
 * in-memory fields, and clear resets all three.
 */
package com.amazon.kfb.install.activityflows.lockbox.initialisation

import com.amazon.kfb.install.data.proguardexempt.model.lockbox.IloqDeviceAccessTokenResponse

class IloqAccessTokenStoreImpl : IloqAccessTokenStore {

    private var accessTokenResponse: IloqDeviceAccessTokenResponse? = null
    private var tokenTimestamp: Long = 0
    private var result: IloqInitialisationResult? = null

    override fun storeAccessTokenResponse(result: IloqDeviceAccessTokenResponse?) {
        // The timestamp is refreshed even when the response is null, but a null response still
        // fails isTokenValid.
        tokenTimestamp = System.currentTimeMillis()
        accessTokenResponse = result
    }

    override fun clear() {
        accessTokenResponse = null
        tokenTimestamp = 0
        result = null
    }

    override fun getInitialisationResult(): IloqInitialisationResult? {
        return result
    }

    override fun setInitialisationResult(result: IloqInitialisationResult) {
        this.result = result
    }

    override fun isTokenValid(): Boolean {
        val now = System.currentTimeMillis()
        val tokenValidityPeriodSeconds = 3600L
        val ageSeconds = (now - tokenTimestamp) / 1000
        val timeRemaining = tokenValidityPeriodSeconds - ageSeconds
        // True only when a response is stored and at least three whole minutes of the hour remain:
        // stored 3000 s ago leaves 600 s, or 10 min, so true; stored 3480 s ago leaves 120 s, or 2
        // min, so false.
        return accessTokenResponse != null && (timeRemaining / 60) > 2
    }
}
