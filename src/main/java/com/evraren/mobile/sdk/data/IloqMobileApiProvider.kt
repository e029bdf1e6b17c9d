/*
 * Delegates to IloqMobileApiFactory.create on every call.
 */
package com.evraren.mobile.sdk.data

import android.content.Context

object IloqMobileApiProvider {

    fun getInstance(context: Context): IloqMobileApiImpl {
        return IloqMobileApiFactory.create(context)
    }
}
