/*
 * Returns the scheduler picked by type: 0 gives WorkerHolder's instance, 1 the IO scheduler, 2 the
 * new-thread scheduler, and any other value the single scheduler. Each holder class is initialized
 * only on first access, so its scheduler is created on the first call that returns it.
 */
package app.startup;

import java.util.concurrent.Callable;

public final class ServiceCallable implements Callable {
    public final int type;

    public ServiceCallable(int type) {
        this.type = type;
    }

    @Override
    public final Object call() {
        switch (this.type) {
            case 0:
                return WorkerHolder.instance;
            case 1:
                return ClientHolder.instance;
            case 2:
                return ExecutorHolder.instance;
            default:
                return SchedulerHolder.instance;
        }
    }
}
