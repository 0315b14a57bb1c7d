/*
 * Builds styled text in one SpannableStringBuilder. start records where the latest append began,
 * so a style call covers only that piece; styles set before any append cover nothing.
 */
package com.dortanor.base.core.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt

/**
 * 描述: 富文本拼接. A style set applies to the text appended last.
 */
class SpanUtils {

    private val builder = SpannableStringBuilder()

    private var start = 0

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(@ColorInt color: Int): SpanUtils {
        // The span is exclusive at both ends, so later text stays uncoloured: append("a"), then
        // setForegroundColor(red), then append("b") colours only "a".
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun create(): SpannableStringBuilder = builder
}
