/*
 * Formats a numeric string through BigDecimal and a DecimalFormat pattern; non-numeric input
 * throws NumberFormatException.
 */
package com.cq.zfcxjw.ss.utils

import java.math.BigDecimal
import java.text.DecimalFormat

object DecimalUtil {

    fun format(num: String, pattern: String): String {
        val  decimal = BigDecimal(num)
        val df = DecimalFormat(pattern)
        return df.format(decimal)
    }

}
