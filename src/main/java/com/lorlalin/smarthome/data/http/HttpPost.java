package com.lorlalin.smarthome.data.http;

import androidx.appcompat.widget.y_2;

import f7.b0_2;
import f7.e_2;
import f7.f_2;
import f7.v_2;
import f7.x_2;

import j7.j_2;

import java.io.IOException;

public class HttpPost extends HttpBase<String, HttpRequestCallBack> {

    private Object headerData;
    private Object postData;
    private String url;
    private v_2 mOkHttpClient;

    public HttpPost(String url, Object headerData, Object postData) {
        this.headerData = headerData;
        this.url = url;
        this.postData = postData;
    }

    public HttpPost(String url, String postData) {
        this.url = url;
        this.postData = postData;
    }

    public HttpPost(String url) {
        this.url = url;
    }

    public void setHeaderData(Object headerData) {
        this.headerData = headerData;
    }

    public void setPostData(Object postData) {
        this.postData = postData;
    }

    @Override
    public String exec() {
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
            if (mOkHttpClient == null) {
                return ret;
            }
            x_2 request_builder = new x_2();
            request_builder.d(url);
            addHeaderData(headerData, request_builder);
            addBodyData(postData, request_builder);
            y_2 request = request_builder.a();

            b0_2 response = new j_2(mOkHttpClient,request).f();
            if (response.f()) {
               ret = response.g.i();
            }
            response.close();
        } catch (Exception e) {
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
                return;
            }
            x_2 request_builder = new x_2();
            request_builder.d(url);
            addHeaderData(headerData, request_builder);
            addBodyData(postData, request_builder);
            y_2 request = request_builder.a();
            new j_2(mOkHttpClient,request).e(new f_2() {
                @Override
                public void onFailure(e_2 call, IOException e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onComplete(false, null);
                    }
                }

                @Override
                public void onResponse(e_2 call, b0_2 response) throws IOException {
                    String ret = null;
                    boolean isSuccess = false;
                    if (response != null) {
                        if (response.f()) {
                            ret = response.g.i();
                            isSuccess = true;

                        }
                        response.close();
                    }
                    if (callBack != null) {
                        callBack.onComplete(isSuccess, ret);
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
