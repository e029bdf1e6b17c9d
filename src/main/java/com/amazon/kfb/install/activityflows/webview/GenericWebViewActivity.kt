/*
 * Hosts a WebView that loads the url from the launching intent and gives the caller the last
 * finished page url as a RESULT_OK result. Options set through createIntent decide whether
 * JavaScript runs, whether a page may ask for a file, and which page url closes the screen by
 * itself. When a page asks for a file, its callback is kept in filePathCallback and an image
 * picker is launched. handleFileChooserResult answers and clears that callback when the picker
 * returns or cannot start. The close menu item and the auto-close url both end in
 * returnResultAndFinish, while back first walks the WebView history.
 */
package com.amazon.kfb.install.activityflows.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractXmlBaseActivity
import com.amazon.kfb.install.databinding.ActivityGenericWebViewBinding
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.util.substringBeforeQuery

/**
 * This activity is used to host web view to display a url
 *
 * To use this activity, call `startActivityForResult()` with [createIntent] method
 */
class GenericWebViewActivity : LeoAbstractXmlBaseActivity<ActivityGenericWebViewBinding>() {

  /**
   * Set only in onPageFinished, so it holds the last fully loaded url, or null if no page has
   * finished before the result is returned.
   */
  private var currentUrl: String? = null
  /**
   * Pending answer for the page's file request. At most one is held, and it gets one
   * onReceiveValue before it is replaced or dropped.
   */
  private var filePathCallback: ValueCallback<Array<Uri>>? = null

  /**
   * Read from the intent on first access; null turns the auto-close check off.
   */
  private val autoCloseUrl: String? by lazy {
    intent.getStringExtra(EXTRA_AUTO_CLOSE_URL_UPON_LOADING)
  }

  override val logTag = "GenericWebViewActivity"

  override val layoutId = R.layout.activity_generic_web_view

  override fun getMenuResId(): Int? = R.menu.menu_close

  /**
   * Registered as a field initializer so it exists before the activity is started, which the
   * Activity Result API requires.
   */
  private val pickImageLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
      handleFileChooserResult(it.resultCode, it.data)
    }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setSupportActionBar(binding.toolbar)
    supportActionBar?.title = ""

    setUpWebView()
  }

  @SuppressLint("SetJavaScriptEnabled")
  private fun setUpWebView() {
    val javaScriptEnabled = intent.getBooleanExtra(EXTRA_ENABLE_JAVA_SCRIPT, false)
    val fileUploadEnabled = intent.getBooleanExtra(EXTRA_ENABLE_FILE_UPLOAD, false)

    binding.webView.apply {
      webViewClient =
        object : WebViewClient() {
          override fun onPageFinished(
            view: WebView?,
            url: String?,
          ) {
            super.onPageFinished(view, url)
            currentUrl = url
            LogUtils.debugWithTag(this@GenericWebViewActivity.logTag, "current url is $currentUrl")
            // Only the loaded url is passed through substringBeforeQuery before the comparison;
            // currentUrl keeps the full url, and that full url is what gets returned.
            if (this@GenericWebViewActivity.autoCloseUrl != null &&
              url?.substringBeforeQuery() == autoCloseUrl
            ) {
              returnResultAndFinish()
            }
          }
        }
      webChromeClient =
        object : WebChromeClient() {
          override fun onShowFileChooser(
            webView: WebView?,
            filePathCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: WebChromeClient.FileChooserParams?,
          ): Boolean {
            // When upload is off, a dialog explains it and false is returned, so WebView treats
            // the chooser as not shown and the callback it passed is not kept.
            if (!fileUploadEnabled) {
              LogUtils.logSevere(
                this@GenericWebViewActivity.logTag,
                "Website requires file upload while app is disabling it."
              )
              this@GenericWebViewActivity.showBasicDialog(
                this@GenericWebViewActivity.getString(R.string.generic_webview_file_upload_disable_title),
                this@GenericWebViewActivity.getString(R.string.generic_webview_file_upload_disable_message),
                this@GenericWebViewActivity.getString(
                  R.string.ok
                )
              )
              return false
            }
            // A request still pending from an earlier chooser is answered with null first, so it
            // is not left unanswered when replaced.
            this@GenericWebViewActivity.filePathCallback?.onReceiveValue(null)
            this@GenericWebViewActivity.filePathCallback = filePathCallback
            launchImagePicker()
            return true
          }
        }
      // Stays off unless the caller asked for JavaScript, because the extra defaults to false.
      settings.javaScriptEnabled = javaScriptEnabled
    }

    // load the web page
    val webUrl = intent.getStringExtra(EXTRA_WEB_URL)
    // A missing url is only logged, and an empty string is loaded in its place.
    if (webUrl == null) {
      LogUtils.logSevere(logTag, "Url not provided")
    }
    binding.webView.loadUrl(webUrl ?: "")
  }

  private fun launchImagePicker() {
    val pickIntent =
      ActivityResultContracts.PickVisualMedia().createIntent(
        this,
        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
      )
    // If no app handles the picker intent, the pending callback is answered at once with null and
    // the user is told that no gallery app is available.
    try {
      pickImageLauncher.launch(pickIntent)
    } catch (e: ActivityNotFoundException) {
      handleFileChooserResult(RESULT_CANCELED, null)
      LogUtils.logSevere(
        logTag,
        "no application available for picking images from gallery: ${e.message}",
      )
      this@GenericWebViewActivity.showBasicDialog(
        this@GenericWebViewActivity.getString(R.string.gallery_application_not_available),
        primaryButtonText = this@GenericWebViewActivity.getString(R.string.ok),
      )
    }
  }

  /**
   * The answer depends only on whether data carries a uri; resultCode is not consulted.
   */
  private fun handleFileChooserResult(
    resultCode: Int,
    data: Intent?,
  ) {
    // The callback is answered with the uri, or with null when none comes back. It is cleared after
    // use so it is never answered twice.
    filePathCallback?.onReceiveValue(data?.data?.let { uri -> arrayOf(uri) })
    filePathCallback = null
  }

  /**
   * Back steps through the WebView's own history first and leaves the screen through the inherited
   * handling only when there is no earlier page.
   */
  override fun onBackPressed() {
    if (binding.webView.canGoBack()) {
      binding.webView.goBack()
    } else {
      super.onBackPressed()
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.action_close) {
      returnResultAndFinish()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  /**
   * Shared by the close menu item and the auto-close url. The extra carries currentUrl, which is
   * null if no page has finished yet.
   */
  private fun returnResultAndFinish() {
    val resultIntent =
      Intent().apply {
        putExtra(EXTRA_RESULT_WEB_URL, currentUrl)
      }
    setResult(RESULT_OK, resultIntent)
    finish()
  }

  companion object {
    private const val EXTRA_WEB_URL = "web_url"
    private const val EXTRA_ENABLE_JAVA_SCRIPT = "java_script_enabled"
    private const val EXTRA_ENABLE_FILE_UPLOAD = "file_upload_enabled"
    private const val EXTRA_AUTO_CLOSE_URL_UPON_LOADING = "auto_close_url"

    /**
     * Key the caller uses on the result intent to read the returned url.
     */
    const val EXTRA_RESULT_WEB_URL = "web_url"

    /**
     * Creates an intent to start [GenericWebViewActivity]
     *
     * @param context current activity context
     * @param webUrl the url to open
     * @param javaScriptEnabled whether the web page requires JavaScript to be enabled. Default is
     *   disabled.
     * @param fileUploadEnabled whether the web page can chose a file from local device to upload
     * @param autoCloseUponLoadingUrl if a loaded page's url matches the given url, the activity
     *   will be closed automatically with [RESULT_OK], and you can obtain back the current url by
     *   retrieving result with [EXTRA_RESULT_WEB_URL] from the [Intent.getStringExtra]
     */
    fun createIntent(
      context: Context,
      webUrl: String,
      javaScriptEnabled: Boolean = false,
      fileUploadEnabled: Boolean = false,
      autoCloseUponLoadingUrl: String? = null,
    ): Intent {
      // Every option is written even at its default. autoCloseUponLoadingUrl is put as null when
      // unset, and getStringExtra reads it back as null, which turns auto-close off.
      return Intent(context, GenericWebViewActivity::class.java).apply {
        putExtra(EXTRA_WEB_URL, webUrl)
        putExtra(EXTRA_ENABLE_JAVA_SCRIPT, javaScriptEnabled)
        putExtra(EXTRA_ENABLE_FILE_UPLOAD, fileUploadEnabled)
        putExtra(EXTRA_AUTO_CLOSE_URL_UPON_LOADING, autoCloseUponLoadingUrl)
      }
    }
  }
}
