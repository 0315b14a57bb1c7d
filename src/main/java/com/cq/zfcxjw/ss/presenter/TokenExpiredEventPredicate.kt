package com.cq.zfcxjw.ss.presenter

import com.cq.zfcxjw.ss.common.event.BaseEvent

import io.reactivex.functions.Predicate

internal object TokenExpiredEventPredicate : Predicate<BaseEvent<*>> {
    /**
     * Only events with this exact code pass. It differs from LogoutEventPredicate's by one.
     */
    override fun test(event: BaseEvent<*>): Boolean =
        event.code == 268435458L
}
