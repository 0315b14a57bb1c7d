// Stand-in for the Baidu OCR SDK's CameraNativeHelper (the camera's local quality-control model, native code that is
// not here). init reports through onError: code 0 when a license is given, 11 (no token) when not.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String license, CameraNativeInitCallback callback) {
        if (license == null || license.isEmpty()) {
            callback.onError(11, new IllegalStateException("no license"));
        } else {
            callback.onError(0, null);
        }
    }

    public static void release() {
        // no native model is loaded by this stand-in
    }
}
