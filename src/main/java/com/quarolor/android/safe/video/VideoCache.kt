/*
 * Lazily builds one shared r_2 over a cache subdirectory with a 25 MiB limit and returns that same
 * object on every later call.
 */
package com.quarolor.android.safe.video

import android.content.Context
import he.p_2
import he.r_2
import java.io.File
import oc.c_2

object VideoCache {

  private const val CACHE_DIR_NAME = "safe_video"

  private const val MAX_VIDEO_CACHE_SIZE_IN_BYTES: Long = 25L * 1024 * 1024 // 25MB

  private var instance: r_2? = null

  /**
   * Only the first caller's context is used; contexts passed later are ignored.
   */
  fun getInstance(context: Context): r_2 {
    if (instance == null) {
      instance = r_2(
          File(context.cacheDir, CACHE_DIR_NAME),
          p_2(MAX_VIDEO_CACHE_SIZE_IN_BYTES),
          c_2(context)
      )
    }

    return instance!!
  }
}
