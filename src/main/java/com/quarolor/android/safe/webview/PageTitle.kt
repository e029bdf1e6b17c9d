/*
 * Three page-title choices: static, current URL, or current web page.
 */
package com.quarolor.android.safe.webview

enum class PageTitle {
    STATIC,
    CURRENT_URL,
    CURRENT_WEB_PAGE
}
