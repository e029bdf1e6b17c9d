/*
 * Builds a user agent string from the device details' SDK version, model and Android version.
 */
package api

import device.DeviceDetailsProvider

class UserAgentProvider(
  private val deviceDetailsProvider: DeviceDetailsProvider
) : UserAgentSource {
  override fun userAgent(): String = "ExampleClient/${deviceDetailsProvider.sdkVersion} (Android/${deviceDetailsProvider.deviceModel}/${deviceDetailsProvider.androidVersion})"
}
