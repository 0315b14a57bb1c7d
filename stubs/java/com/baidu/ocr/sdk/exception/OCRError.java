// Stand-in for the Baidu OCR SDK's OCRError (a cloud OCR service's error): the reason in its message.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(String message) {
        super(message);
    }
}
