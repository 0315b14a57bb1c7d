/*
 * Picks the largest unit the byte count reaches, up to GB, and prints sizes of 1 KB or more with
 * two decimals.
 */
package com.cq.zfcxjw.ss.utils

import java.text.DecimalFormat

/**
 * 文件大小格式化
 */
object FileSizeUtil {

    /**
     * 字节数转为B、KB、MB、GB
     */
    fun formatFileSize(size: Long): String {
        val df = DecimalFormat("0.00")
        return when {
            size < 1024 -> "${size}B"
            // 1536 bytes is 1536 / 1024 = 1.5, printed as 1.50KB.
            size < 1024 * 1024 -> df.format(size / 1024.0) + "KB"
            size < 1024 * 1024 * 1024 -> df.format(size / 1024.0 / 1024.0) + "MB"
            else -> df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB"
        }
    }
}
