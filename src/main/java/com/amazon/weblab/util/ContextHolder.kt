package com.amazon.weblab.util

import android.content.Context

/** The application context the core was started with, for the file helpers in GenUtils. */
object ContextHolder {
    lateinit var context: Context
}
