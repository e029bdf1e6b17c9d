package com.amazon.kfb.install.abstractbarcodereader.ui.camera

import android.content.Context
import android.hardware.Camera
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import com.amazon.kfb.install.abstractbarcodereader.data.BarcodeDetectionMode
import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * The area of the scan screen that holds the camera preview. Once started, it shows the back camera and hands each
 * frame to the barcode scanner; the codes the scanner reads come back to [onSuccess], which hands a new one on.
 */
@Suppress("DEPRECATION")
class CameraSourcePreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), SurfaceHolder.Callback, Camera.PreviewCallback, OnSuccessListener<List<Barcode>> {

    private val surface = SurfaceView(context).also {
        addView(it)
        it.holder.addCallback(this)
    }
    private var surfaceReady = false
    private var camera: Camera? = null
    private var orientation = 0
    private var mode = BarcodeDetectionMode.ALL
    // made for the first frame
    private var scanner: BarcodeScanner? = null
    // a frame is with the scanner, so the next ones are dropped
    private var scanning = false
    private var onRead: ((String) -> Unit)? = null
    // the camera sees the same code frame after frame: only a new one goes on
    private var lastRead: String? = null

    /** Starts reading the codes of [mode]; each new code read goes to [onRead]. Needs the camera permission. */
    fun start(mode: BarcodeDetectionMode, onRead: (String) -> Unit) {
        this.mode = mode
        this.onRead = onRead
        if (surfaceReady) openCamera()
    }

    /** Stops the camera and the scanner; nothing read is handed on after this. */
    fun stop() {
        onRead = null
        lastRead = null
        releaseCamera()
        scanner?.close()
        scanner = null
    }

    private fun openCamera() {
        if (camera != null) return
        // the first back-facing camera; none on a phone without one
        val info = Camera.CameraInfo()
        val id = (0 until Camera.getNumberOfCameras())
            .firstOrNull { Camera.getCameraInfo(it, info); info.facing == Camera.CameraInfo.CAMERA_FACING_BACK } ?: return
        orientation = info.orientation
        camera = Camera.open(id).apply {
            setDisplayOrientation(orientation)
            setPreviewDisplay(surface.holder)
            setPreviewCallback(this@CameraSourcePreview)
            startPreview()
        }
    }

    private fun releaseCamera() {
        camera?.run {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        if (onRead == null || scanning) return
        val scanner = scanner ?: BarcodeScanning.getClient(options()).also { scanner = it }
        scanning = true
        val size = camera.parameters.previewSize
        scanner.process(InputImage.fromByteArray(data, size.width, size.height, orientation, InputImage.IMAGE_FORMAT_NV21))
            .addOnSuccessListener(this)
            .addOnCompleteListener { scanning = false }
    }

    private fun options(): BarcodeScannerOptions {
        val formats = when (mode) {
            BarcodeDetectionMode.QR_CODE_ONLY -> intArrayOf(Barcode.FORMAT_QR_CODE)
            BarcodeDetectionMode.BARCODE_ONLY -> intArrayOf(Barcode.FORMAT_CODE_128, Barcode.FORMAT_CODE_39,
                Barcode.FORMAT_CODE_93, Barcode.FORMAT_CODABAR, Barcode.FORMAT_EAN_13, Barcode.FORMAT_EAN_8,
                Barcode.FORMAT_ITF, Barcode.FORMAT_UPC_A, Barcode.FORMAT_UPC_E)
            BarcodeDetectionMode.ALL -> intArrayOf(Barcode.FORMAT_ALL_FORMATS)
        }
        return BarcodeScannerOptions.Builder().setBarcodeFormats(formats[0], *formats.copyOfRange(1, formats.size)).build()
    }

    /** The codes the scanner read in a frame. */
    override fun onSuccess(barcodes: List<Barcode>) {
        val onRead = onRead ?: return
        val code = barcodes.firstNotNullOfOrNull { it.rawValue } ?: return
        if (code == lastRead) return
        lastRead = code
        onRead(code)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceReady = true
        if (onRead != null) openCamera()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        surfaceReady = false
        releaseCamera()
    }
}
