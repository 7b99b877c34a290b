package app.startup;

import app.tasks.TaskRunner;

/**
 * The runner is created when this class is first initialized and is shared afterwards.
 */
public abstract class ExecutorHolder {
    public static final TaskRunner instance = new TaskRunner();
}
