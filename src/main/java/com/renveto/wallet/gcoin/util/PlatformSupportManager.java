package com.renveto.wallet.gcoin.util;

/**
 * Chooses the implementation of a managed interface that the platform supports. No other
 * implementation is registered, so the default one is always used.
 */
public abstract class PlatformSupportManager<T>
{
    private final Class<T> managedInterface;
    private final T defaultImplementation;

    protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation)
    {
        this.managedInterface = managedInterface;
        this.defaultImplementation = defaultImplementation;
    }

    public T build()
    {
        // Returns the same instance on every call.
        return defaultImplementation;
    }
}
