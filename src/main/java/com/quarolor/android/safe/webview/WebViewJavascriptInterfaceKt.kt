/*
 * Returns the nested JSON object under key, or null if the key is absent; a present non-object
 * value throws.
 */
package com.quarolor.android.safe.webview

import org.json.JSONObject

internal fun JSONObject.getObjectOrNull(key: String) =
    if (has(key)) {
        getJSONObject(key)
    } else {
        null
    }
