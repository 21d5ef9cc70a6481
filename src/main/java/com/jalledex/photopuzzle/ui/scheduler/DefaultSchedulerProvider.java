/*
 * Supplies the SchedulerProvider schedulers from RxAndroid's main thread and RxJava's shared
 * computation and io pools.
 */
package com.jalledex.photopuzzle.ui.scheduler;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Implementación de SchedulerProvider basada en los schedulers de RxJava
 * y de RxAndroid.
 */
public final class DefaultSchedulerProvider implements SchedulerProvider {

    @Override
    public Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler computation() {
        // Sized to the CPU cores and meant for non-blocking work.
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }
}
