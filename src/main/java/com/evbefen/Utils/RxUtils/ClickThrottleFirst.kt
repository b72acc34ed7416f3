/*
 * Passes on only the first item in each one-second window, timing the windows on the Android
 * main-thread scheduler.
 */
package com.evbefen.Utils.RxUtils

import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

const val BUTTON_CLICK_THROTTLE_DURATION: Long = 1

fun <T> Observable<T>.throttleFirstClick() =
    this.throttleFirst(BUTTON_CLICK_THROTTLE_DURATION, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
