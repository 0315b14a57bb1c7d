/*
 * Holds interceptor names, and LocationInterceptor registers under this key.
 */
package com.cq.zfcxjw.ss.router

object InterceptorConfig {
    const val PROJECT_LOCATION_PERMISSION = "project.location_permission"
}
