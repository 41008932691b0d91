package com.ixsafen.android.sdk.capture.internal.util

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The schedulers the SDK runs its work on, in one place so tests can swap them.
 */
open class SchedulersProvider {
    open val io: Scheduler get() = Schedulers.io()
    open val ui: Scheduler get() = AndroidSchedulers.mainThread()
    open val timer: Scheduler get() = Schedulers.computation()
}
