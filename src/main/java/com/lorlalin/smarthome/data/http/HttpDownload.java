package com.lorlalin.smarthome.data.http;

import android.text.TextUtils;

import androidx.appcompat.widget.y_2;

import f7.b0_2;
import f7.e_2;
import f7.f_2;
import f7.v_2;
import f7.x_2;

import j7.j_2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpDownload extends HttpBase<Boolean, HttpRequestCallBack> {
    private v_2 mOkHttpClient;

    private String url;
    private Object headerData;
    private String saveFilePath;

    public HttpDownload(String url, Object headerData, String saveFilePath) {
        this.url = url;
        this.headerData = headerData;
        this.saveFilePath = saveFilePath;
    }

    public HttpDownload(String url, String saveFilePath) {
        this.url = url;
        this.saveFilePath = saveFilePath;
    }

    public void setHeaderData(Object headerData) {
        this.headerData = headerData;
    }

    @Override
    public Boolean exec() {
        if (TextUtils.isEmpty(saveFilePath)) {
            return false;
        }
        boolean isSuccess = false;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        b0_2 response = null;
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
                return false;
            }
            x_2 request_builder = new x_2();
            request_builder.d(url);
            InputStream is = null;
            addHeaderData(headerData, request_builder);
            y_2 request = request_builder.a();
            response = new j_2(mOkHttpClient,request).f();
            if (response.f()) {
                is = response.g.g().I();
                bis = new BufferedInputStream(is);
                File file = new File(saveFilePath);
                bos = new BufferedOutputStream(new FileOutputStream(file));
                byte[] buffer = new byte[512];
                int len;
                while ((len = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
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
                return;
            }
            x_2 request_builder = new x_2();
            request_builder.d(url);
            addHeaderData(headerData, request_builder);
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

                    BufferedInputStream bis = null;
                    BufferedOutputStream bos = null;
                    boolean isSuccess = false;
                    if (response != null) {
                        if (response.f()) {
                            try {
                                InputStream is = response.g.g().I();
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
                                response.close();
                            }
                        }
                    }
                    if (callBack != null) {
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
