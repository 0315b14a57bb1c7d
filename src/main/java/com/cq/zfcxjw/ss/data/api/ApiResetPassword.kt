/*
 * Bundles phone, password and examNumber into one immutable value; none may be null.
 */
package com.cq.zfcxjw.ss.data.api

data class ApiResetPassword(val phone: String, val password: String,val examNumber: String)
