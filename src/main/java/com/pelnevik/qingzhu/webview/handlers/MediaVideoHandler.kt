/*
 * Selects media type 3 for the inherited MediaHandler behavior.
 */
package com.pelnevik.qingzhu.webview.handlers

class MediaVideoHandler : MediaHandler() {
    override fun mediaType(): Int {
        return 3
    }
}
