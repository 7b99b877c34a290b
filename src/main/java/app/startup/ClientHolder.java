package app.startup;

import io.reactivex.internal.schedulers.IoScheduler;

/**
 * The scheduler is created when this class is first initialized and is shared afterwards.
 */
public abstract class ClientHolder {
    public static final IoScheduler instance = new IoScheduler();
}
