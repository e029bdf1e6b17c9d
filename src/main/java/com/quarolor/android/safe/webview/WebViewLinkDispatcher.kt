/*
 * Decides whether the app takes over a link from web content. Four schemes are claimed and handed
 * to another activity, and any other scheme returns false so the caller keeps its default
 * handling. Claimed links return true even when no activity can open them, so they are swallowed
 * rather than passed on.
 */
package com.quarolor.android.safe.webview

import android.content.Context
import android.content.Intent
import android.net.Uri

@Suppress("KDocMissingDocumentation")
internal class WebViewLinkDispatcher : LinkDispatcher {
    public override fun handle(link: Uri, context: Context): Boolean {
        return when (link.scheme) {
            // These three schemes go to any activity that accepts a plain view intent for the
            // link.
            SCHEME_RING, SCHEME_EMAIL, SCHEME_NH -> tryOpenWithActionView(context, link)
            SCHEME_TEL -> handleTel(context, link)

            else -> false
        }
    }

    private fun handleTel(context: Context, link: Uri): Boolean {
        // ACTION_DIAL only opens the dialer with the number filled in; if no dialer resolves,
        // nothing starts but the link still counts as handled.
        getDialIntent(context, link)?.also(context::startActivity)
        return true
    }

    private fun getDialIntent(context: Context, uri: Uri) =
        Intent(Intent.ACTION_DIAL, uri)
            .takeIf { intent -> intent.resolveActivity(context.packageManager) != null }

    /**
     * resolveActivity guards startActivity, which would otherwise throw when no activity matches.
     */
    private fun tryOpenWithActionView(context: Context, link: Uri): Boolean {
        Intent(Intent.ACTION_VIEW, link)
            .takeIf { intent -> intent.resolveActivity(context.packageManager) != null }
            ?.also(context::startActivity)
        return true
    }

    private companion object {
        const val SCHEME_RING = "ring"
        const val SCHEME_NH = "neighborhoods"
        const val SCHEME_EMAIL = "mailto"
        const val SCHEME_TEL = "tel"
    }
}
