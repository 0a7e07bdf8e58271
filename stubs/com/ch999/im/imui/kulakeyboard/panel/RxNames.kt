/*
 * The obfuscated names under which the chat input bar calls RxJava 1's Observable, handed on to
 * the served RxJava: skip, debounce, observeOn and subscribe.
 */
package com.ch999.im.imui.kulakeyboard.panel

import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.functions.Action1
import java.util.concurrent.TimeUnit

internal fun <T> Observable<T>.j4(count: Int): Observable<T> = skip(count)
internal fun <T> Observable<T>.I0(timeout: Long, unit: TimeUnit): Observable<T> = debounce(timeout, unit)
internal fun <T> Observable<T>.X2(scheduler: Scheduler): Observable<T> = observeOn(scheduler)
internal fun <T> Observable<T>.J4(onNext: Action1<in T>, onError: Action1<Throwable>): Subscription =
    subscribe(onNext, onError)
