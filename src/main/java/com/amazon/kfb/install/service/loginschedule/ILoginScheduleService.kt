package com.amazon.kfb.install.service.loginschedule

import com.amazon.kfb.install.business.login.CognitoLoginManager

/**
 * Interface to manage requesting refresh tokens.
 */
interface ILoginScheduleService {

    /**
     * Schedules a task to refresh the user session.
     *
     * @param expirationTime milliseconds at which the token expires.
     */
    fun scheduleTokenRefresh(expirationTime: Long, cognitoLoginManager: CognitoLoginManager)
}
