/*
 * Sends url with optional headerData and postData through OkHttp and returns the response body as
 * a string. exec blocks and returns the body, or null on any failure. execAsync passes a success
 * flag and the body to an HttpRequestCallBack. Both lazily build one OkHttpClient from the
 * inherited verification setting and reuse it afterwards. How postData becomes the request body
 * and method is left to the base class's addBodyData.
 */
package com.lorlalin.smarthome.data.http;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class HttpPost extends HttpBase<String, HttpRequestCallBack> {

    private Object headerData;
    private Object postData;
    private String url;
    /**
     * Shared by exec and execAsync and built only once, so the first call's verification mode
     * sticks.
     */
    private OkHttpClient mOkHttpClient;

    public HttpPost(String url, Object headerData, Object postData) {
        this.headerData = headerData;
        this.url = url;
        this.postData = postData;
    }

    /**
     * Leaves headerData null until setHeaderData is called.
     */
    public HttpPost(String url, String postData) {
        this.url = url;
        this.postData = postData;
    }

    /**
     * Both headerData and postData stay null until their setters run, and they are passed on to
     * the base helpers as they are.
     */
    public HttpPost(String url) {
        this.url = url;
    }

    public void setHeaderData(Object headerData) {
        this.headerData = headerData;
    }

    /**
     * Takes effect only for requests built after this call, since each exec or execAsync reads the
     * field while building.
     */
    public void setPostData(Object postData) {
        this.postData = postData;
    }

    @Override
    public String exec() {
        // null is returned for every failure: no client, a non-2xx status or an exception.
        String ret = null;
        try {
            if (verification == VerificateType.TWO_WAY) {
                // two-way verification leaves the current client untouched
            } else if (verification == VerificateType.ONE_WAY) {
                if (mOkHttpClient == null) {
                    mOkHttpClient = verificateOneWay();
                }
            } else {
                if (mOkHttpClient == null) {
                    mOkHttpClient = verificateNone();
                }
            }
            // A builder that returns null ends the call with null instead of throwing.
            if (mOkHttpClient == null) {
                return ret;
            }
            Request.Builder request_builder = new Request.Builder();
            request_builder.url(url);
            addHeaderData(headerData, request_builder);
            // Body data is attached after the headers and before build(), so both are part of the
            // same Request.
            addBodyData(postData, request_builder);
            Request request = request_builder.build();

            // execute() blocks the calling thread until the response arrives.
            Response response = mOkHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
               ret = response.body().string();
            }
            // Closed on both successful and failed statuses to release the connection.
            response.close();
        } catch (Exception e) {
            // The stack trace is logged and the method still returns null.
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public void execAsync(HttpRequestCallBack callBack) {
        try {
            if (verification == VerificateType.TWO_WAY) {
                // two-way verification leaves the current client untouched
            } else if (verification == VerificateType.ONE_WAY) {
                if (mOkHttpClient == null) {
                    mOkHttpClient = verificateOneWay();
                }
            } else {
                if (mOkHttpClient == null) {
                    mOkHttpClient = verificateNone();
                }
            }
            if (mOkHttpClient == null) {
                if (callBack != null) {
                    callBack.onComplete(false, null);
                }
                return;
            }
            Request.Builder request_builder = new Request.Builder();
            request_builder.url(url);
            addHeaderData(headerData, request_builder);
            addBodyData(postData, request_builder);
            Request request = request_builder.build();
            // The request runs in the background, and these callbacks fire on OkHttp's dispatcher
            // thread.
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onComplete(false, null);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String ret = null;
                    boolean isSuccess = false;
                    // A non-2xx status leaves isSuccess false and ret null, but the response is
                    // still closed.
                    if (response != null) {
                        if (response.isSuccessful()) {
                            try {
                                ret = response.body().string();
                                // Set only after the body has been read in full, so a read error
                                // reports false.
                                isSuccess = true;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        response.close();
                    }
                    if (callBack != null) {
                        callBack.onComplete(isSuccess, ret);
                    }
                }
            });
        } catch (Exception e) {
            // Request-building failures, such as a malformed url, reach the callback as false with
            // null data.
            e.printStackTrace();
            if (callBack != null) {
                callBack.onComplete(false, null);
            }
        }
    }

}
