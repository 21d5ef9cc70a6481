package com.jalledex.photopuzzle.ui.scheduler;

import io.reactivex.rxjava3.core.Scheduler;

/**
 * Interface que proporciona los schedulers de RxJava usados para las
 * ejecuciones asíncronas.
 */
public interface SchedulerProvider {

    /**
     * Scheduler for the operations that update the view.
     */
    Scheduler mainThread();

    /**
     * Computation is for CPU-bound work; io is for blocking calls.
     */
    Scheduler computation();

    Scheduler io();
}
