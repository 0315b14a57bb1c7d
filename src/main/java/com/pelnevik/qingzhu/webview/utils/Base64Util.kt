package com.pelnevik.qingzhu.webview.utils

import android.util.Base64
import java.io.FileInputStream
import java.io.InputStream

/**
 * Files and streams as Base64 text (no line breaks), the form pages get them in.
 */
object Base64Util {
    @JvmStatic
    fun fileToBase64(path: String): String = FileInputStream(path).use { streamToBase64(it) }

    @JvmStatic
    fun streamToBase64(input: InputStream): String = Base64.encodeToString(input.readBytes(), Base64.NO_WRAP)
}
