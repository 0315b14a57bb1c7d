/*
 * Selects media type 1 for the inherited MediaHandler behavior.
 */
package com.pelnevik.qingzhu.webview.handlers

class MediaAlbumHandler : MediaHandler() {
    override fun mediaType(): Int {
        return 1
    }
}
