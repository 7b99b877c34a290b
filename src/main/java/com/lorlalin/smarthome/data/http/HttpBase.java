package com.lorlalin.smarthome.data.http;

import androidx.appcompat.app.FormBuilder;

import com.bumptech.glide.RequestBodies;
import com.bumptech.glide.RequestBody;

import httpclient.ByteArrayRequestBody;
import httpclient.ClientBuilder;
import httpclient.Client;
import httpclient.FileRequestBody;
import httpclient.MediaTypes;
import httpclient.RequestBuilder;

import httputil.ArrayChecks;

import mediatype.DialogUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import httpheaders.HeaderValidator;

public abstract class HttpBase <T,B> implements HttpBaseInterface <T,B> {

    public enum VerificateType {
        NONE, ONE_WAY, TWO_WAY;
    }

    protected VerificateType verification = VerificateType.NONE;
    protected InputStream ca_inputstream = null;
    protected List<String> verifyHostList = null;

    public void addBodyData(Object body,RequestBuilder request) throws Exception{
        RequestBody requestBody = null;
        if(body == null){
            return;
        }else if(body instanceof String){
            requestBody = RequestBodies.create((String)body,DialogUtils.parse("text/plain;charset=utf-8"));
        }else if(body instanceof byte[]){
            byte[] bytes = (byte[]) body;
            int length = bytes.length;
            ArrayChecks.checkOffsetAndCount(bytes.length, 0, length);
            requestBody = new ByteArrayRequestBody(DialogUtils.parse("text/plain;charset=utf-8"), length, bytes, 0);
        }else if (body instanceof File) {
            requestBody = new FileRequestBody(DialogUtils.parse("application/octet-stream"),(File)body);
        }else if (body instanceof Map){
            FormBuilder formBuilder=new FormBuilder(10);
            formBuilder.setType(MediaTypes.FORM);
            HashMap<String, Object> hashMap=(HashMap<String, Object>) body;
            for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                formBuilder.addFormDataPart(entry.getKey(),String.valueOf(entry.getValue()));
            }
            requestBody = formBuilder.build();
        }else {
            FormBuilder formBuilder=new FormBuilder(10);
            formBuilder.setType(MediaTypes.FORM);
            List<Field> allFields = getFields(body.getClass(), Object.class);
            for (Field field : allFields) {
                field.setAccessible(true);
                if (field.get(body)!=null){
                    formBuilder.addFormDataPart(field.getName(),String.valueOf(field.get(body)));
                }
            }
            requestBody = formBuilder.build();
        }
        request.method("POST", requestBody);
    }

    public void addHeaderData(Object head,RequestBuilder request) throws Exception{
        if (head==null){
            return;
        }
        if (head instanceof Map){
            HashMap<String, Object> hashMap=(HashMap<String, Object>)head;
            for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                String name = entry.getKey();
                String value = String.valueOf(entry.getValue());
                HeaderValidator.checkName(name);
                HeaderValidator.checkValue(value, name);
                request.headers.addLenient(name, value);
            }
            return;
        }
        List<Field> allFields = getFields(head.getClass(), Object.class);
        for (Field field : allFields) {
            field.setAccessible(true);
            if (field.get(head)!=null){
                String name = field.getName();
                String value = String.valueOf(field.get(head));
                HeaderValidator.checkName(name);
                HeaderValidator.checkValue(value, name);
                request.headers.addLenient(name, value);
            }
        }
    }

    private List<Field> getFields(Class<?> cls, Class<?> parent) {
        List<Field> fieldList = new ArrayList<>();
        if (!cls.equals(parent)) {
            Field[] fields = cls.getDeclaredFields();
            for (Field field : fields) {
                fieldList.add(field);
            }
            fieldList.addAll(getFields((Class<?>) cls.getGenericSuperclass(), parent));
        }
        return fieldList;
    }

    public Client verificateNone() {
        try {
            X509TrustManager trustManager = new X509TrustManager() {
                public void checkClientTrusted(X509Certificate[] chain, String authType) {}
                public void checkServerTrusted(X509Certificate[] chain, String authType) {}
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[]{};
                }
            };

            SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = {trustManager};
            sslContext.init(null, trustManagers, new SecureRandom());
            ClientBuilder builder = new ClientBuilder();
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            // accepts every host name
            HostnameVerifier verifier = (hostname, session) -> true;
            // a different verifier resets the builder's route state
            if (!verifier.equals(builder.hostnameVerifier)) {
                builder.routeDatabase = null;
            }
            builder.hostnameVerifier = verifier;
            return new Client(builder);
        } catch (Exception ex) {
            String msg = ex.getMessage();
            ClientBuilder builder = new ClientBuilder();
            return new Client(builder);
        }
    }

    public Client verificateOneWay() throws NoSuchAlgorithmException, KeyManagementException {
        ClientBuilder builder = new ClientBuilder();
        SSLContext sslContext = SSLContext.getInstance("TLS");
        MyX509TrustManager trustManager = new MyX509TrustManager(ca_inputstream, false);
        sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        TrustHostnameVerifier verifier = new TrustHostnameVerifier(verifyHostList);
        if (!verifier.equals(builder.hostnameVerifier)) {
            builder.routeDatabase = null;
        }
        builder.hostnameVerifier = verifier;
        builder.sslSocketFactory(sslSocketFactory, trustManager);
        return new Client(builder);
    }

    public InputStream getCa_inputstream() {
        return ca_inputstream;
    }

    public VerificateType getVerification() {
        return verification;
    }

    public List<String> getVerifyHostList() {
        return verifyHostList;
    }

    public void setCa_inputstream(InputStream ca_inputstream) {
        this.ca_inputstream = ca_inputstream;
    }

    public void setVerification(VerificateType verification) {
        this.verification = verification;
    }

    public void setVerifyHostList(List<String> verifyHostList) {
        this.verifyHostList = verifyHostList;
    }
}
