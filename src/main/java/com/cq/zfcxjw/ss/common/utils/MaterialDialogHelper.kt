/*
 * Provides two MaterialDialog helpers: one dismisses a dialog only while it is showing, and one
 * builds dialog text at a fixed size in sp.
 */
package com.cq.zfcxjw.ss.common.utils

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import com.afollestad.materialdialogs.MaterialDialog

/**
 * MaterialDialog 辅助方法
 */
object MaterialDialogHelper {

    /**
     * 关闭正在显示的弹框
     */
    fun cancelShowingDialog(dialog: MaterialDialog?) {
        // For a null dialog the safe call yields null, not true, so nothing happens.
        if (dialog?.isShowing == true) {
            dialog.dismiss()
        }
    }

    /**
     * 指定字号(sp)的弹框文字
     */
    fun createDialogText(context: Context, resId: Int, sizeSp: Int): CharSequence {
        val text = SpannableString(context.getString(resId))
        // The true flag makes the size sp, so it follows the font scale. The span covers the whole
        // string, for example 0 to 5 for five characters.
        text.setSpan(AbsoluteSizeSpan(sizeSp, true), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return text
    }
}
