/*
 * Registers four ServiceCallable suppliers with ServiceRegistry when this class first initializes,
 * in the order 3, 0, 1, 2. The CallbackQueue returned for type 1 is kept in service.
 */
package app.startup;

import app.tasks.Configuration;

import app.queue.CallbackQueue;

import app.net.tls.ServiceRegistry;

public abstract class ServiceBootstrap {
    public static final CallbackQueue service;

    static {
        ServiceRegistry.register(new ServiceCallable(3));
        ServiceRegistry.register(new ServiceCallable(0));
        service = ServiceRegistry.register(new ServiceCallable(1));
        int configValue = Configuration.value;
        ServiceRegistry.register(new ServiceCallable(2));
    }
}
