/*
 * Resolves a base URL for a named entry. It looks the entry up in the locally stored entries,
 * takes its region, and picks the first configured URL whose text contains that region.
 * environmentSetup must be assigned before either resolver runs.
 */
package api

import app.residential.ChangeStore
import com.evraren.sdk.plus.api.data.EnvironmentSetup
import kotlinx.coroutines.flow.first

class EnvironmentUrlResolver(
  private val localDataSource: ChangeStore
) : ApiConfig {
  lateinit var environmentSetup: EnvironmentSetup

  override suspend fun resolveServiceUrl(serviceName: String): String {
    if (!::environmentSetup.isInitialized) {
      throw IllegalStateException(
        "EnvironmentSetup has not been initialized. Call setEnv() first."
      )
    }
    // first() takes only the current emission of the entries flow, so the lookup sees a snapshot,
    // and the id must equal serviceName exactly.
    val lantaZo = localDataSource.observeEntries().first().find { it.lantaZoId == serviceName } ?: throw IllegalStateException(
      "EnvironmentSetup cannot find cs $serviceName when resolving Service URL"
    )

    val region = lantaZo.region
    // This is a substring match in list order, so region "eu" picks the first URL containing "eu"
    // anywhere.
    val service = environmentSetup.serviceUrls.firstOrNull { it.contains(region) }
      ?: throw IllegalStateException("Service URL matching \"$region\" cannot be found")

    return service
  }

  suspend fun resolveKeyProgrammingUrl(csName: String): String {
    val keyProgrammingGatewayBaseUrls = environmentSetup.keyProgrammingGatewayBaseUrls
      ?: throw IllegalStateException("Key programming gateway base url is not set.")
    // Hyphens are stripped from stored ids before comparing, so an id "ab-cd" matches csName
    // "abcd".
    val lantaZo = localDataSource.observeEntries().first()
      .find { it.lantaZoId.replace("-", "") == csName } ?: throw IllegalStateException(
      "EnvironmentSetup cannot find cs $csName when resolving Key programming gateway URL"
    )
    val region = lantaZo.region
    val baseUrl = keyProgrammingGatewayBaseUrls.firstOrNull { it.contains(region) }
      ?: throw IllegalStateException("Key programming gateway URL matching \"$region\" cannot be found")
    return "$baseUrl/mobile-sdk/v1/hubs/key-programming"
  }
}
