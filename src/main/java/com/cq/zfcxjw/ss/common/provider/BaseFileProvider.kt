/*
 * Empty FileProvider subclass; all behaviour is inherited unchanged.
 */
package com.cq.zfcxjw.ss.common.provider

import androidx.core.content.FileProvider

class BaseFileProvider : FileProvider() {

}
