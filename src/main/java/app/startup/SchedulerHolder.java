package app.startup;

import app.tasks.EventBus;

/**
 * The bus is created when this class is first initialized and is shared afterwards.
 */
public abstract class SchedulerHolder {
    public static final EventBus instance = new EventBus();
}
