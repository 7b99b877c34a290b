package app.startup;

import io.reactivex.internal.schedulers.SingleScheduler;

/**
 * The scheduler is created when this class is first initialized and is shared afterwards.
 */
public abstract class SchedulerHolder {
    public static final SingleScheduler instance = new SingleScheduler();
}
