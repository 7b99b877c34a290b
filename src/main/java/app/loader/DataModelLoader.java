/*
 * Turns a model into LoadData, with the key and fetcher chosen by the type fixed at construction.
 * The data field is handed to the fetcher as its helper: a CallFactory for type 0 and a
 * DataConverter for the other types.
 */
package app.loader;

import fetch.SourceFetcher;

import http.CallFactory;

import key.ModelKey;

import model.DataConverter;
import model.LoadData;
import model.ModelDataFetcher;
import model.ModelLoader;
import model.UrlModel;

import options.LoadOptions;

import java.io.File;

public final class DataModelLoader implements ModelLoader
{
    public final int type;
    public final Object data;

    public DataModelLoader(int variant, Object dataFactory)
    {
        type = variant;
        data = dataFactory;
    }

    @Override
    public boolean handles(Object model)
    {
        // Types 0, 1 and any above 2 accept every model through a cast, so a model of the wrong
        // class throws ClassCastException instead of returning false; type 2 accepts only models
        // whose text form starts with data:image.
        switch (type)
        {
            case 0:
                UrlModel url = (UrlModel) model;
                return true;
            case 1:
                byte[] bytes = (byte[]) model;
                return true;
            case 2:
                return model.toString().startsWith("data:image");
            default:
                File file = (File) model;
                return true;
        }
    }

    @Override
    public LoadData buildLoadData(Object model, int width, int height, LoadOptions options)
    {
        // Width, height and options are not used; for example, type 1 with a byte array keys the
        // load on a ModelKey of those bytes.
        switch (type)
        {
            case 0:
                UrlModel url = (UrlModel) model;
                return new LoadData(url, new CallFetcher((CallFactory) data, url));
            case 1:
                byte[] bytes = (byte[]) model;
                return new LoadData(new ModelKey(bytes), new ModelDataFetcher(1, bytes, (DataConverter) data));
            case 2:
                return new LoadData(new ModelKey(model), new SourceFetcher(1, model.toString(), (DataConverter) data));
            default:
                File file = (File) model;
                return new LoadData(new ModelKey(file), new SourceFetcher(2, file, (DataConverter) data));
        }
    }
}
