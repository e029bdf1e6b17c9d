/*
 * Shows a WebView that loads the URL from its arguments and sends back presses into the WebView's
 * history before handing them to the host. The host listener is found in onAttach, checking the
 * parent fragment before the activity, and is cleared in onDetach. The view binding exists only
 * between onCreateView and onDestroyView. In onViewCreated the system back callback starts
 * disabled, and the WebViewClient enables it only while the WebView has history. The listener gets
 * onWebViewPrepared before the first loadUrl so it can configure the view first. The toolbar's
 * navigation button goes back in the WebView, or calls onNavigateBack when there is no history.
 */
package com.quarolor.android.safe.webview

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.OnBackPressedCallback
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.quarolor.android.safe.webview.databinding.FragmentSafeWebviewBinding

class WebViewFragment : Fragment(R.layout.fragment_safe_webview) {

    // region View binding
    private var _binding: FragmentSafeWebviewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so code that can run outside that
     * window reads _binding instead.
     */
    private val binding get() = _binding!!
    // endregion

    // region Listeners
    private var onSafeWebViewListener: OnSafeWebViewListener? = null
    // endregion

    // region Lifecycle
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When both the parent fragment and the activity implement the listener, the parent
        // fragment wins.
        if (parentFragment is OnSafeWebViewListener) {
            onSafeWebViewListener = parentFragment as OnSafeWebViewListener
        } else if (context is OnSafeWebViewListener) {
            onSafeWebViewListener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSafeWebviewBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no view is held after destruction; navigateBack checks _binding because the
        // toolbar click can still fire afterwards.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        onSafeWebViewListener = null
    }
    // endregion

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // region Listeners
        val onBackPressedCallback = object : OnBackPressedCallback(false) {
            // Runs only while enabled; doUpdateVisitedHistory keeps it enabled exactly while the
            // WebView can go back, so otherwise the back press reaches other handlers.
            override fun handleOnBackPressed() {
                navigateBack()
            }
        }
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // not added twice on view recreation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, onBackPressedCallback
        )
        // endregion

        // region Safe WebView
        binding.safeWebView.apply {
            // Enables multiple windows and lets scripts open windows without a user gesture.
            settings.setSupportMultipleWindows(true)
            settings.setJavaScriptCanOpenWindowsAutomatically(true)
            webViewClient = buildWebViewClient(onBackPressedCallback)
        }

        // Must come before loadUrl so that anything the listener adds to the WebView is in place
        // for the first page.
        onSafeWebViewListener?.onWebViewPrepared(binding.safeWebView)

        // Because a default is given, this block runs whenever arguments exist, even if no URL
        // entry was stored.
        arguments?.getString(URL_KEY, "")?.let { url ->
            binding.safeWebView.loadUrl(url)
        }
        // endregion

        // region Toolbar
        arguments?.getInt(TOOLBAR_ID)?.let { toolbarId ->
            (activity as AppCompatActivity).findViewById<Toolbar>(toolbarId)
                ?.setNavigationOnClickListener {
                    // False means there was no history or no view, so the host decides what back
                    // means.
                    if (!navigateBack()) {
                       onSafeWebViewListener?.onNavigateBack()
                    }
                }
        }
        // endregion
    }

    // region Navigation
    private fun navigateBack(): Boolean {
        // Returns false rather than throwing when the view is already gone.
        val webView = _binding?.safeWebView ?: return false
        val isBackNavigationAllowed = webView.canGoBack()
        if (isBackNavigationAllowed) webView.goBack()

        // Tells callers whether the WebView used the back step, for example false on the first
        // page, so the host handles it.
        return isBackNavigationAllowed
    }
    // endregion

    // region Companion object
    companion object {

        private const val URL_KEY = "url"
        private const val TOOLBAR_ID = "toolbar_id"

        /**
         * Creates an instance of [WebViewFragment].
         * @param url The URL of the web content to be displayed inside WebView.
         * @param toolbarId The id of the Toolbar to be used as the navigation back button for the
         * inner WebView. It must be provided by it's hosting parent Fragment or Activity.
         */
        fun newInstance(url: String, @IdRes toolbarId: Int) = WebViewFragment().apply {
            // Read back in onViewCreated under the same keys.
            arguments = bundleOf(URL_KEY to url, TOOLBAR_ID to toolbarId)
        }
    }
    // endregion

    // region WebViewClient
    private fun buildWebViewClient(onBackPressedCallback: OnBackPressedCallback) =
        object : WebViewClient() {

            // Runs after each history change, so the back callback and the listener both track the
            // current canGoBack state.
            override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                onBackPressedCallback.isEnabled = view.canGoBack()
                onSafeWebViewListener?.canGoBack(view.canGoBack())
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                onSafeWebViewListener?.onPageStarted(view)
            }

            // Only a listener result of true blocks loading; false, or no listener at all, falls
            // through to the default WebViewClient behaviour.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean =
                onSafeWebViewListener?.shouldOverrideUrlLoading(view, request)
                    ?.takeIf { isHandled -> isHandled }
                    ?: super.shouldOverrideUrlLoading(view, request)
        }
    // endregion
}
