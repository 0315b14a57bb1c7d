package com.dortanor.base.core.rx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * 描述: 全局事件总线. Subscribers get the events posted after they subscribe, from the posting
 * thread.
 */
object RxBus {

    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    @JvmStatic
    fun post(event: Any) = bus.onNext(event)

    /**
     * Events of the given type; filter them further with a Predicate.
     */
    @JvmStatic
    fun <T> toObservable(eventType: Class<T>): Observable<T> = bus.ofType(eventType)
}
