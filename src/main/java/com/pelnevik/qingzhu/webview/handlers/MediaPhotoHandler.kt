/*
 * Selects media type 2 for the inherited MediaHandler behavior.
 */
package com.pelnevik.qingzhu.webview.handlers

class MediaPhotoHandler : MediaHandler() {
    override fun mediaType(): Int {
        return 2
    }
}
