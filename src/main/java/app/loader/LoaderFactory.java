/*
 * Builds model loaders by variant: variant 0 yields a URL loader that shares one HttpClient,
 * variant 1 a data-URI string loader with a DataConverter, and any other variant a
 * DispatchModelLoader over the factory field. The helper each loader needs is made once in the
 * constructor and passed to every loader that build returns.
 */
package app.loader;

import app.aircon.timer.DispatchCallback;

import dispatch.DispatchModelLoader;

import http.HttpClient;

import model.DataConverter;
import model.LoaderRegistry;
import model.ModelLoader;
import model.ModelLoaderFactory;

public final class LoaderFactory implements ModelLoaderFactory
{
    /**
     * Created once under double-checked locking; volatile makes the fully built client visible to
     * any thread that sees it non-null, so all variant-0 factories share one client.
     */
    public static volatile HttpClient cachedTypeLoader;
    public final int type;
    public Object factory;

    /**
     * Variant 0 sets factory to a shared client, so its loaders get a usable client; any other
     * variant leaves factory null.
     */
    public LoaderFactory(int variant)
    {
        type = variant;
        switch (variant)
        {
            case 0:
                if (cachedTypeLoader == null)
                {
                    synchronized (LoaderFactory.class)
                    {
                        if (cachedTypeLoader == null)
                        {
                            cachedTypeLoader = new HttpClient();
                        }
                    }
                }
                factory = cachedTypeLoader;
                break;
            case 1:
                factory = new DataConverter(3);
                break;
            case 2:
                factory = new DispatchCallback(22);
        }
    }

    @Override
    public ModelLoader build(LoaderRegistry multiFactory)
    {
        switch (type)
        {
            case 0:
                return new DataModelLoader(0, (HttpClient) factory);
            case 1:
                return new DataModelLoader(2, (DataConverter) factory);
            default:
                return new DispatchModelLoader((DispatchCallback) factory);
        }
    }
}
