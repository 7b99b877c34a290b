package app.startup;

import io.reactivex.internal.schedulers.NewThreadScheduler;

/**
 * The scheduler is created when this class is first initialized and is shared afterwards.
 */
public abstract class ExecutorHolder {
    public static final NewThreadScheduler instance = new NewThreadScheduler();
}
