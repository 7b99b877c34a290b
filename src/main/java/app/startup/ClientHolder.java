package app.startup;

import app.tasks.DefaultHandler;

/**
 * The handler is created when this class is first initialized and is shared afterwards.
 */
public abstract class ClientHolder {
    public static final DefaultHandler instance = new DefaultHandler();
}
