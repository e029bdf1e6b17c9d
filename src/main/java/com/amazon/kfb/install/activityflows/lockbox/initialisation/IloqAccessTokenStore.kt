/*
 * Holds an iLOQ access token response and the latest initialisation result, checks whether the
 * token is still fresh, and clear wipes them together.
 */
package com.amazon.kfb.install.activityflows.lockbox.initialisation

import com.amazon.kfb.install.data.proguardexempt.model.lockbox.IloqDeviceAccessTokenResponse

interface IloqAccessTokenStore {
    fun storeAccessTokenResponse(result: IloqDeviceAccessTokenResponse?)
    fun clear()
    fun getInitialisationResult(): IloqInitialisationResult?
    fun setInitialisationResult(result: IloqInitialisationResult)
    fun isTokenValid(): Boolean
}
