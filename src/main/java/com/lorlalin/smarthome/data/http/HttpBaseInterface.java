/*
 * Contract for a request that runs synchronously returning T, or asynchronously reporting to a
 * callback B.
 */
package com.lorlalin.smarthome.data.http;

interface HttpBaseInterface <T,B> {
    public void execAsync(B callback);
    public T exec();
}
