// Stand-in for the Baidu OCR SDK's LogUtil (a cloud OCR service's logger): writes to the platform log.
package com.baidu.ocr.sdk.utils;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
