/*
 * Groups nickname, phone and ID card into one value; none may be null.
 */
package com.cq.zfcxjw.ss.data.api

data class ApiRegisterCheck(val nickName: String,
                       val phone: String,
                       val idCard: String)
