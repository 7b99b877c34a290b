/*
 * Downloads the resource at url into the file at saveFilePath over OkHttp. exec blocks and returns
 * whether the whole body was written. execAsync reports the same outcome to an
 * HttpRequestCallBack. Both paths first build one OkHttpClient lazily from the inherited
 * verification setting, then attach headerData, send a request with no body, and on a successful
 * status stream the body to disk. The client field is shared by both methods and reused by later
 * calls on the same instance.
 */
package com.lorlalin.smarthome.data.http;

import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpDownload extends HttpBase<Boolean, HttpRequestCallBack> {
    /**
     * Assigned only when still null, so the first call's verification mode fixes the client for
     * every later call on this object.
     */
    private OkHttpClient mOkHttpClient;

    private String url;
    private Object headerData;
    private String saveFilePath;

    public HttpDownload(String url, Object headerData, String saveFilePath) {
        this.url = url;
        this.headerData = headerData;
        this.saveFilePath = saveFilePath;
    }

    /**
     * headerData stays null here unless setHeaderData is called before the request is sent.
     */
    public HttpDownload(String url, String saveFilePath) {
        this.url = url;
        this.saveFilePath = saveFilePath;
    }

    public void setHeaderData(Object headerData) {
        this.headerData = headerData;
    }

    @Override
    public Boolean exec() {
        // A null or empty path is rejected before any client is built or any network traffic
        // starts.
        if (TextUtils.isEmpty(saveFilePath)) {
            return false;
        }
        boolean isSuccess = false;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        Response response = null;
        try {
            // verification is the setting inherited from HttpBase and decides which client
            // builder, if any, runs.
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
            // The builders may yield null, and that is reported as a plain false rather than an
            // exception.
            if (mOkHttpClient == null) {
                return false;
            }
            Request.Builder request_builder = new Request.Builder();
            request_builder.url(url);
            InputStream is = null;
            // Headers must be added before build(), because the built Request is not changed
            // afterwards.
            addHeaderData(headerData, request_builder);
            Request request = request_builder.build();
            // execute() blocks the calling thread until the response headers arrive or an
            // IOException is thrown into the catch below.
            response = mOkHttpClient.newCall(request).execute();
            // A non-2xx status leaves isSuccess false and never opens the output file, so no file
            // is created or truncated.
            if (response.isSuccessful()) {
                is = response.body().byteStream();
                bis = new BufferedInputStream(is);
                File file = new File(saveFilePath);
                // FileOutputStream creates the file or truncates an existing one, so a failure
                // partway leaves a partial file behind.
                bos = new BufferedOutputStream(new FileOutputStream(file));
                byte[] buffer = new byte[512];
                int len;
                // Only len bytes are written per read, so a short final read (for example 276 of
                // the 512 bytes) does not copy stale buffer contents.
                while ((len = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                // Set only after read returns -1, meaning the whole body has been copied.
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // The output is flushed before it is closed so buffered bytes reach the file; in this
            // branch the response is closed after the output stream.
            if (null != bos) {
                try {
                    bos.flush();
                    bos.close();
                    response.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
            if (null != bis) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.getMessage();
                }
            }
        }
        return isSuccess;
    }


    @Override
    public void execAsync(HttpRequestCallBack callBack) {
        // Empty-path failure is reported through the callback with null data, the same shape as
        // every other failure here.
        if (TextUtils.isEmpty(saveFilePath)) {
            if (callBack != null) {
                callBack.onComplete(false, null);
            }
            return;
        }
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
            Request request = request_builder.build();
            // enqueue returns at once, and onFailure or onResponse later runs on an OkHttp
            // dispatcher thread, not on the caller's thread.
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

                    BufferedInputStream bis = null;
                    BufferedOutputStream bos = null;
                    boolean isSuccess = false;
                    if (response != null) {
                        // A non-successful status skips the copy, so the callback gets false
                        // together with the path.
                        if (response.isSuccessful()) {
                            try {
                                InputStream is = response.body().byteStream();
                                bis = new BufferedInputStream(is);
                                File file = new File(saveFilePath);
                                bos = new BufferedOutputStream(new FileOutputStream(file));
                                byte[] buffer = new byte[512];
                                int len;
                                while ((len = bis.read(buffer)) != -1) {
                                    bos.write(buffer, 0, len);
                                }
                                isSuccess = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (null != bos) {
                                    bos.flush();
                                    bos.close();
                                }
                                // The response is closed whether or not the copy succeeded.
                                response.close();
                            }
                        }
                    }
                    if (callBack != null) {
                        // On success the data string is the saved file path, not the body
                        // contents.
                        callBack.onComplete(isSuccess, saveFilePath);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onComplete(false, null);
            }
        }
    }
}
