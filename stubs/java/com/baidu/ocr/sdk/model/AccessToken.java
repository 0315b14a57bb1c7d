// Stand-in for the Baidu OCR SDK's AccessToken (a cloud OCR service's grant for a key pair). The app reads
// nothing from it (the licence it needs comes from OCR.getLicense), so it holds nothing.
package com.baidu.ocr.sdk.model;

public class AccessToken {
}
