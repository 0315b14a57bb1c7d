// Stand-in for the Baidu OCR SDK's OCR client (a cloud OCR service, unreachable here). It grants a token only for a
// non-empty key pair; recognizeIDCard needs that token and a readable image file, and since nothing here can read
// text it answers an IDCardResult whose words are all empty.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.io.File;
import java.util.UUID;

public class OCR {

    private static final OCR INSTANCE = new OCR();

    private String license;

    public static OCR getInstance() {
        return INSTANCE;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        if (ak == null || ak.isEmpty() || sk == null || sk.isEmpty()) {
            license = null;
            listener.onError(new OCRError("access key or secret key is empty"));
            return;
        }
        license = UUID.randomUUID().toString();
        listener.onResult(new AccessToken());
    }

    public String getLicense() {
        return license;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        File image = params.getImageFile();
        if (license == null) {
            listener.onError(new OCRError("no access token: call initAccessTokenWithAkSk first"));
        } else if (image == null || !image.isFile() || BitmapFactory.decodeFile(image.getAbsolutePath()) == null) {
            listener.onError(new OCRError("image file cannot be read: " + image));
        } else {
            IDCardResult.Word none = new IDCardResult.Word("");
            listener.onResult(new IDCardResult(none, none, none, none, none, none, none, none, none));
        }
    }
}
