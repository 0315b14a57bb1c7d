/*
 * RxJava filter that passes only BaseEvent instances whose code equals the constant below exactly.
 */
package com.cq.zfcxjw.ss.presenter

import com.cq.zfcxjw.ss.common.event.BaseEvent

import io.reactivex.functions.Predicate

internal object LogoutEventPredicate : Predicate<BaseEvent<*>> {
    override fun test(event: BaseEvent<*>): Boolean =
        event.code == 268435457L
}
