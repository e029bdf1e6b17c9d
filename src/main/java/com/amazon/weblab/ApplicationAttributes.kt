/*
 * Holds identifying attributes of the app, its OS and device type.
 */
package com.amazon.weblab

class ApplicationAttributes internal constructor(
        val appId: String,
        val appVersion: String,
        val os: String,
        val osVersion: String,
        val deviceType: String
) {

}
