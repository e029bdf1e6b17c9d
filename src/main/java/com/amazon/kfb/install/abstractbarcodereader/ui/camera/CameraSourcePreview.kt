package com.amazon.kfb.install.abstractbarcodereader.ui.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The area of the scan screen that holds the camera preview.
 */
class CameraSourcePreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
