package com.amazon.kfb.install.service.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.os.Environment
import androidx.core.net.toFile
import androidx.exifinterface.media.ExifInterface
import com.amazon.kfb.install.logging.LogUtils
import com.amazon.kfb.install.metrics.proguardexempt.BusinessMetricsEvent
import com.amazon.kfb.install.metrics.proguardexempt.LeoPinpointManager
import com.amazon.kfb.install.metrics.proguardexempt.Operation
import com.amazon.kfb.install.util.renameFile
import io.reactivex.Single
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.max
import kotlin.math.min

/**
 * ImageService contains utility functions for resizing and compressing images
 */
class ImageService (private val context: Context,
                    private val leoPinpointManager: LeoPinpointManager){

    /**
     * Resizes the image at the given URI and converts it to JPEG.
     * @param imageUriString the path to the existing image
     * @param fileNameForSavingToTemporaryLocalStorage the name to give the file
     * @param addUniqueId whether to add a unique id to the file name
     * @return Single with the resized JPEG
     */
    fun resizeImageUriToJpeg(imageUriString: String, fileNameForSavingToTemporaryLocalStorage: String, addUniqueId: Boolean = false): Single<File> {
        // Allow image size up to 2 MB
        val maxSize = 2097152
        // Worked example: 2097152 = 2 * 1024 * 1024 bytes.
        return resizeUriAsync(imageUriString, maxSize, fileNameForSavingToTemporaryLocalStorage, addUniqueId)
    }

    /**
     * Resize a URI string asynchronously so the result fits into maxSize bytes
     */
    private fun resizeUriAsync(
        imageUriString: String,
        maxSize: Int,
        fileNameForSavingToTemporaryLocalStorage: String,
        addUniqueId: Boolean
    ): Single<File> {

        // Runs only when subscribed, on the subscriber's scheduler. Any exception thrown here
        // reaches the subscriber through onError.
        return Single.fromCallable {
            // Get a file from the imageUriString either from the device file system or from the content provider by copying it locally
            val sourceFile = resolveUriToFile(imageUriString, fileNameForSavingToTemporaryLocalStorage, addUniqueId)

            // Named after the source copy (unique, see resolveUriToFile), so the shrunk file of one
            // upload is not rewritten by another resized at the same time under the same name.
            val convertedFileName = "${sourceFile.nameWithoutExtension}.jpg"

            // Ensure the source file is a JPEG
            val jpegFile = if (isJpegFile(sourceFile)) {
                sourceFile
            } else {
                // Rotation is applied during conversion.
                convertFileToJpeg(sourceFile, convertedFileName = "convertedToJpg_$convertedFileName")
            }

            // Ensure the file has the correct orientation
            val correctlyOrientedAndResizedFile = shrinkFileToLimit(jpegFile, maxSize, convertedFileName, addUniqueId)

            LogUtils.instance.logInfoWithTag(TAG, "Saved filesize is: ${correctlyOrientedAndResizedFile.length()} bytes")

            // Ensure that the file has an extension
            if (correctlyOrientedAndResizedFile.extension.isBlank()) {
                // Only files named without a dot reach this branch. Other extensions, including
                // ".tmp", are kept.
                correctlyOrientedAndResizedFile.renameFile("${correctlyOrientedAndResizedFile.name}.jpg")
            } else {
                correctlyOrientedAndResizedFile
            }
        }
    }

    private fun isJpegFile(sourceFile: File): Boolean {
        val mimeType = getImageMimeType(sourceFile)
        return mimeType == JPEG_MIME_TYPE
    }

    /**
     * Safely parse an input uri string if possible
     */
    fun parseUri(uriString: String?): Uri? {
        if (uriString == null) {
            return null
        }

        // Any exception from parsing is logged and turned into null.
        return try {
            Uri.parse(uriString)
        } catch (throwable: Exception) {
            LogUtils.instance.logError(TAG, "image uri string cannot be parsed ${throwable.message}")
            null
        }
    }

    /**
     * Resize a bitmap and store it in app-controlled storage. The resulting image is compressed using JPEG and saved as a jpg.
     *
     * @param image The Bitmap to use as input file
     * @param fileNameForSavingToTemporaryLocalStorage The result of of the resize operation is saved to fileNameForSavingToTemporaryLocalStorage and the
     *  path to this result is the Single's output value
     * @param imageTargetSizeInPixel The length of the longest edge (either width or height) of the result of the resize operation
     * @return a Single wrapping the path to the resize operation's result
     */
    fun resizeBitmapAsync(image: Bitmap, fileNameForSavingToTemporaryLocalStorage: String, imageTargetSizeInPixel: Int = 650): Single<Uri> {
        return Single.fromCallable {
            saveResizedJpeg(image, imageTargetSizeInPixel, fileNameForSavingToTemporaryLocalStorage)
        }
    }

    /** Save resized JPEG at the given path. */
    private fun saveResizedJpeg(
        bitmap: Bitmap,
        imageTargetSizeInPixel: Int,
        fileNameForSavingToTemporaryLocalStorage: String
    ): Uri {
        val resizedImage = scaleBitmapToTarget(bitmap, imageTargetSizeInPixel)
        val fileName = "$fileNameForSavingToTemporaryLocalStorage.jpg"
        val file = createLocalFile(fileName)
        LogUtils.instance.logInfoWithTag(TAG, "save image file: $fileName")
        val fileOutputStream = FileOutputStream(file)
        val bos = BufferedOutputStream(fileOutputStream)
        // Always full quality; this path has no byte limit.
        resizedImage.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        bos.flush()
        bos.close()
        file.deleteOnExit()
        return Uri.fromFile(file)
    }

    /**
     * Creates a local file (if it does not already exist) in the temp directory with the filename and
     * an optional unique suffix
     */
    fun createLocalFile(fileNameForSavingToTemporaryLocalStorage: String, addUniqueId: Boolean = false): File {
        // getExternalFilesDir returns null when shared storage is not available.
        val pictureDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: throw IllegalStateException("Couldn't get the external pictures directory")

        val outputDirectory = getTempDirectory(pictureDirectory)

        if (!outputDirectory.exists()) {
            // mkdir creates only the last level. Its parent was returned by getExternalFilesDir,
            // which creates that directory.
            outputDirectory.mkdir()
        }

        return if (addUniqueId) {
            // Java requires the prefix to be at least 3 characters, otherwise this throws
            // IllegalArgumentException. A null suffix gives a ".tmp" file with random digits after
            // the prefix.
            File.createTempFile(fileNameForSavingToTemporaryLocalStorage, null, outputDirectory)
        }  else {
            // Without a unique id the name is fixed, so a later call with the same name overwrites
            // this file.
            File(outputDirectory, fileNameForSavingToTemporaryLocalStorage)
        }.also {
            it.deleteOnExit()
        }
    }

    companion object {

        private const val TAG = "ImageUtil"

        private const val JPEG_QUALITY = 100

        private const val REDUCED_JPEG_QUALITY = 80
        private const val JPEG_MIME_TYPE = "image/jpeg"

        // Target bounds for landscape, portrait and square images
        private val LANDSCAPE_BOUNDS = 1024 to 768
        private val PORTRAIT_BOUNDS = 768 to 960
        private val SQUARE_BOUNDS = 768 to 768

        fun getImageMimeType(file: File): String? {
            val options = BitmapFactory.Options().apply {
                // Reads only the header. No pixel memory is allocated.
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(file.absolutePath, options)
            // Stays null when the file cannot be decoded as an image, so isJpegFile is then false.
            return options.outMimeType
        }
    }

    /**
     * Double to match the metrics builder.
     */
    private fun getFileSize(file: File) = file.length().toDouble()

    /** Write input stream to a file. */
    private fun writeStreamToFile(
        inputStream: InputStream,
        fileNameForSavingToTemporaryLocalStorage: String,
        addUniqueId: Boolean
    ): File {
        val file = createLocalFile(fileNameForSavingToTemporaryLocalStorage, addUniqueId)

        // The whole stream is read into memory before it is written.
        FileOutputStream(file).use { fileOutputStream ->
            fileOutputStream.write(inputStream.readBytes())
        }

        file.deleteOnExit()
        return file
    }

    /** Scale a bitmap so it fits into its bounds. */
    private fun scaleBitmapToFit(image: Bitmap): Bitmap {
        val (scaledWidth, scaledHeight) = computeScaledSize(image)
        return resizeBitmap(image, scaledWidth, scaledHeight)
    }

    /** Compute the final size when shrinking the image to fit into its bounds. */
    private fun computeScaledSize(bitmap: Bitmap): Pair<Int, Int> {
        // Worked example: a 4000x2000 landscape image against 1024x768 gives 768/2000 = 0.384 and
        // 1024/4000 = 0.256. The smaller ratio wins, giving 1024x512, and the aspect ratio is
        // kept.
        val (boundsWidth, boundsHeight) = selectTargetBounds(bitmap)
        val width = bitmap.width
        val height = bitmap.height
        val widthRatio = boundsHeight / height.toFloat()
        val heightRatio = boundsWidth / width.toFloat()
        val ratio = min(widthRatio, heightRatio)

        val scaledWidth = width * ratio
        val scaledHeight = height * ratio
        return scaledWidth.toInt() to scaledHeight.toInt()
    }

    /** Scale the image so it fits in its bounds. */
    private fun scaleBitmapToTarget(bitmap: Bitmap, targetSizeInPixel: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val longestEdge = max(width, height)
        // Decide how much to shrink
        val shrinkRatio = longestEdge.toFloat() / targetSizeInPixel
        // Already small enough
        if (shrinkRatio <= 1) return bitmap
        // Worked example: 1300x650 with a target of 650 gives a ratio of 2.0 and a result of
        // 650x325. Fractions are truncated by toInt.
        val scaledWidth = width / shrinkRatio
        val scaledHeight = height / shrinkRatio
        return resizeBitmap(bitmap, scaledWidth.toInt(), scaledHeight.toInt())
    }

    /** Make sure we don't exceed the image size and recompress with lower quality if needed. */
    private fun compressToMaxSize(
        bitmap: Bitmap,
        maxSize: Int,
        fileNameForSavingToTemporaryLocalStorage: String,
        addUniqueId: Boolean
    ): File {
        var reducedSizeImage: File =
            writeStreamToFile(compressToStream(bitmap, JPEG_QUALITY), fileNameForSavingToTemporaryLocalStorage, addUniqueId)
        try {
            // Clear exif data
            with(ExifInterface(reducedSizeImage.absolutePath)) {
                // The bitmap was already rotated by fixBitmapOrientation, so the tag is set to
                // normal to keep viewers from rotating it a second time. On IOException the file
                // is kept with its tag unchanged.
                setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL.toString())
                saveAttributes()
            }
        }
        catch (e: IOException) {
            LogUtils.instance.logSevere(TAG, "Failed to clear EXIF data", e)
        }
        if (getFileSize(reducedSizeImage) > maxSize) {
            LogUtils.instance.logInfoWithTag(
                TAG,
                "Compressed Image size is ${getFileSize(reducedSizeImage)}. maxSize $maxSize. Reduce JPEG quality to $REDUCED_JPEG_QUALITY"
            )
            // Second and last pass, with a fixed file name. Nothing checks this result against
            // maxSize, so it can still be larger.
            reducedSizeImage =
                writeStreamToFile(compressToStream(bitmap, REDUCED_JPEG_QUALITY), fileNameForSavingToTemporaryLocalStorage, false)
        }
        return reducedSizeImage
    }

    /** Compress the image to JPEG. */
    private fun compressToStream(bitmap: Bitmap, jpegQuality: Int): InputStream {
        LogUtils.instance.logInfoWithTag(TAG, "Compress bitmap to JPEG and save into inputStream")
        val os = ByteArrayOutputStream()
        // The whole JPEG is held in memory as a byte array.
        bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, os)
        return ByteArrayInputStream(os.toByteArray())
    }

    /** Returns a file from a URI string whether it is a file path or a content URI */
    private fun resolveUriToFile(
        imageUriString: String,
        fileNameForSavingToTemporaryLocalStorage: String,
        addUniqueId: Boolean
    ): File {
        val imageUri = Uri.parse(imageUriString)
        val possibleFile = File(imageUriString)

        if (possibleFile.exists()) {
            // A plain path is always copied to a unique temp file, whatever addUniqueId says, so
            // later steps never write to the caller's file.
            return FileInputStream(possibleFile).use { inputStream -> writeStreamToFile(inputStream, fileNameForSavingToTemporaryLocalStorage, true) }
        }

        // URI is a file path
        if (imageUri.scheme.equals("file")) {
            // toFile throws unless the scheme is "file", which the check above guarantees.
            val file = imageUri.toFile()
            return FileInputStream(file).use { inputStream -> writeStreamToFile(inputStream, fileNameForSavingToTemporaryLocalStorage, true) }
        }

        // URI is a content URI
        val inputStream = context.contentResolver.openInputStream(imageUri)
            ?: throw IllegalStateException("Couldn't get a file from the imageUriString: $imageUriString")

        // A unique copy as for paths: a device's setup photos are all resized under its id at the same
        // time, and a shared file rewritten while one is uploaded sends fewer bytes than its length.
        return inputStream.use { writeStreamToFile(it, fileNameForSavingToTemporaryLocalStorage, true) }
    }

    /** Return file with smaller size */
    private fun shrinkFileToLimit(
        file: File,
        maxSize: Int,
        fileNameForSavingToTemporaryLocalStorage: String,
        addUniqueId: Boolean
    ): File {
        // Files already within the limit are returned as they are, with no resize and no EXIF
        // rotation.
        if (file.length() <= maxSize) {
            LogUtils.instance.logInfoWithTag(TAG, "file size: ${file.length()} bytes smaller than the limit: $maxSize bytes")
            return file
        }

        val startTime = System.currentTimeMillis()
        val srcFileSize = getFileSize(file)
        LogUtils.instance.logInfoWithTag(TAG, "file size: ${file.length()} bytes larger than the limit: $maxSize bytes")
        val originalImage = BitmapFactory.decodeFile(file.absolutePath)

        // If the original Bitmap was rotated, the rotation matrix signals to rotate the Bitmap.
        val correctlyOrientedBitmap = fixBitmapOrientation(originalImage, file.absolutePath)

        // Orientation is fixed before scaling so that selectTargetBounds sees the displayed width
        // and height.
        val resizedImage = scaleBitmapToFit(correctlyOrientedBitmap)
        val shrunkFile = compressToMaxSize(resizedImage, maxSize, fileNameForSavingToTemporaryLocalStorage, addUniqueId)
        val dstFileSize = getFileSize(shrunkFile)
        val computeTime = System.currentTimeMillis() - startTime
        recordResizeMetrics(srcFileSize, dstFileSize, computeTime)

        return shrunkFile
    }

    /**
     * Convert [file] to JPEG [file]
     * The bitmap is rotated according to the file's EXIF orientation before it is saved.
     */
    private fun convertFileToJpeg(file: File, convertedFileName: String): File {
        val originalImage = BitmapFactory.decodeFile(file.absolutePath)
        val correctlyOrientedBitmap = fixBitmapOrientation(originalImage, file.absolutePath)

        val jpegFile = createLocalFile(convertedFileName)
        val outputStream = FileOutputStream(jpegFile)
        correctlyOrientedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
        outputStream.close()
        return jpegFile
    }

    /** Returns a directory for processed files to be stored in. */
    private fun getTempDirectory(parentDirectory: File): File {
        return File(parentDirectory, "temp/")
    }

    /** Select the bounds to fit the image, based on the orientation. */
    private fun selectTargetBounds(image: Bitmap): Pair<Int, Int> {
        // Equal sides use the square bounds.
        return when {
            image.width > image.height -> {
                LANDSCAPE_BOUNDS
            }
            image.width < image.height -> {
                PORTRAIT_BOUNDS
            }
            else -> {
                SQUARE_BOUNDS
            }
        }
    }

    /** Record metrics on image resize. */
    private fun recordResizeMetrics(srcFileSize: Double, dstFileSize: Double, computeTime: Long) {
        val businessMetricsEvent = BusinessMetricsEvent(Operation.IMAGE_RESIZE, null, null)
            .withImageResizeSrcFileSizeMetrics(srcFileSize)
            .withImageResizeDstFileSizeMetrics(dstFileSize)
            .withImageResizeComputeTimeMetrics(computeTime.toDouble())
        leoPinpointManager.recordEvent(businessMetricsEvent)
    }

    /**
     * Resize the given bitmap to the given width / height by the given scale values.
     */
    private fun resizeBitmap(bitmap: Bitmap, targetWidth: Int, targetHeight: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val bitmapConfig = bitmap.config
        // getConfig can return null for bitmaps in formats Bitmap.Config does not cover. The
        // original is then returned unscaled and the error is reported.
        if (bitmapConfig == null) {
            leoPinpointManager.recordUnknownErrorEvent(
                IllegalStateException("bitmap config is null, can't resize"),
                "ImageUtil",
                "resizeBitmap"
            )
            return bitmap
        }

        val matrix = Matrix().apply {
            // Scales around the origin, e.g. 2000x1000 to 1024x512 uses 0.512 on both axes.
            setScale(targetWidth.toFloat() / width, targetHeight.toFloat() / height, 0f, 0f)
        }
        val resizedBitmap = Bitmap.createBitmap(targetWidth, targetHeight, bitmapConfig)
        val canvas = Canvas(resizedBitmap).apply {
            setMatrix(matrix)
            // Bitmap filtering smooths the result when scaling.
            drawBitmap(bitmap, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        }

        return resizedBitmap
    }

    /**
     * Rotate the given bitmap by the given rotation (clockwise). This method recycles the given bitmap.
     */
    private fun rotateBitmap(img: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        // A 90 or 270 degree rotation swaps width and height. With filter true the result is
        // smoothed.
        val rotatedImg = Bitmap.createBitmap(img, 0, 0, img.width, img.height, matrix, true)
        // The input is recycled, so callers must use only the returned bitmap afterwards.
        img.recycle()
        return rotatedImg
    }

    /**
     * Correct the orientation of the given image if necessary, based on the EXIF orientation of the file at [path].
     */
    private fun fixBitmapOrientation(img: Bitmap, path: String): Bitmap {
        val ei = ExifInterface(path)
        // A missing tag counts as normal. Mirrored or transposed orientations fall through
        // unchanged.
        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

        // Set the orientation and rotate the image
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> {
                rotateBitmap(img, 90)
            }
            ExifInterface.ORIENTATION_ROTATE_180 -> {
                rotateBitmap(img, 180)
            }
            ExifInterface.ORIENTATION_ROTATE_270 -> {
                rotateBitmap(img, 270)
            }
            else -> img
        }
    }
}
