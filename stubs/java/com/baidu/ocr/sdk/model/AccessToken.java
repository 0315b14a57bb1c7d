// Stand-in for the Baidu OCR SDK's AccessToken (a cloud OCR service's grant for a key pair).
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
