/*
 * Converts each shared-access entity to ShareInfo, passing lantaZoUserId, or null when lantaZo is
 * absent.
 */
package app.keys

import app.access.LantaZoKeys
import app.lantazo.SharedAccessEntity

internal fun mapShareInfo(
    entities: List<SharedAccessEntity>,
    lantaZo: LantaZoKeys?,
): List<ShareInfo> = entities.map { it.toShareInfo(lantaZo?.lantaZoUserId) }
