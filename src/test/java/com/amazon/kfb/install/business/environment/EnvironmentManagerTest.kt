/*
 * Checks how EnvironmentManager chooses its environment from JVM system properties: PROD when
 * nothing is set, and with DEVO plus a LAMS URL set, DEVO's instance with the overridden base URL
 * and DEVO's own Pinpoint app id.
 */
package com.amazon.kfb.install.business.environment

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnvironmentManagerTest {
    @After
    fun clearSettings() {
        // System properties last for the whole JVM, so both are cleared after each test to keep
        // later tests on the default environment.
        System.clearProperty(EnvironmentManager.ENVIRONMENT_SETTING)
        System.clearProperty(EnvironmentManager.LAMS_URL_SETTING)
    }

    @Test
    fun prodUnlessSetAndTheLamsUrlSettingKeepsTheEnvironment() {
        assertTrue(EnvironmentManager(null).env is Env.PROD)

        System.setProperty(EnvironmentManager.ENVIRONMENT_SETTING, "DEVO")
        System.setProperty(EnvironmentManager.LAMS_URL_SETTING, "http://127.0.0.1:8080")
        val env = EnvironmentManager(null).env
        assertEquals(Env.DEVO.instance, env)
        assertEquals("http://127.0.0.1:8080", env.config.baseUrl)
        assertEquals(Env.DEVO.instance.getPinpointConfig().getAppId(), env.getPinpointConfig().getAppId())
    }
}
