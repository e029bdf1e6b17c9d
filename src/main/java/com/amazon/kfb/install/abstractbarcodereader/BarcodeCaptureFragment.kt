package com.amazon.kfb.install.abstractbarcodereader

import android.content.pm.PackageManager
import com.amazon.kfb.install.R
import com.amazon.kfb.install.activityflows.base.LeoAbstractBaseFragment
import com.amazon.kfb.install.databinding.FragmentBarcodeCaptureBinding
import com.amazon.kfb.install.service.permission.IPermissionService
import org.koin.android.ext.android.inject

/**
 * Scan mode of [AbstractBarcodeCaptureActivity], bound to the activity's view model. While it is shown, the camera
 * preview reads codes and hands each to the view model as a read code ([AbstractBarcodeCaptureViewModel.postSuccess]).
 */
class BarcodeCaptureFragment<VM : AbstractBarcodeCaptureViewModel> :
    LeoAbstractBaseFragment<FragmentBarcodeCaptureBinding>() {

    override val layoutId: Int = R.layout.fragment_barcode_capture

    override val logTag: String = "BarcodeCaptureFragment"

    override val viewModel: AbstractBarcodeCaptureViewModel by lazy {
        (requireActivity() as AbstractBarcodeCaptureActivity<*>).viewModel
    }

    private val permissionService: IPermissionService by inject()

    // the camera permission is asked once a screen; without it the manual entry stays
    private var permissionAsked = false

    override fun onResume() {
        super.onResume()
        if (permissionService.hasCameraPermission(requireContext())) {
            startCamera()
        } else if (!permissionAsked) {
            permissionAsked = true
            permissionService.requestCameraPermissionForFragment(this, CAMERA_PERMISSION_REQUEST)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_PERMISSION_REQUEST && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED && isResumed) {
            startCamera()
        }
    }

    override fun onPause() {
        binding.cameraPreview.stop()
        super.onPause()
    }

    private fun startCamera() = binding.cameraPreview.start(viewModel.detectionMode, viewModel::postSuccess)

    private companion object {
        const val CAMERA_PERMISSION_REQUEST = 7301
    }
}
