/*
 * Base for HTTP requests built on OkHttp. Subclasses supply exec and execAsync, while this class
 * turns plain Java values into request bodies and headers and builds clients for the chosen TLS
 * verification mode. A String, byte array, File, Map or any other object becomes a POST body, and
 * maps and other objects are sent as multipart form fields. Headers come from a map's entries or
 * from an object's non-null fields, read by reflection across its class and superclasses. The
 * verification mode, CA stream and host list are settable state that the client builders read.
 */
package com.lorlalin.smarthome.data.http;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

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

public abstract class HttpBase <T,B> implements HttpBaseInterface <T,B> {

    /**
     * Names the TLS modes; this class builds clients for NONE and ONE_WAY.
     */
    public enum VerificateType {
        NONE, ONE_WAY, TWO_WAY;
    }

    protected VerificateType verification = VerificateType.NONE;
    /**
     * Read by verificateOneWay, so set it before building a one-way client.
     */
    protected InputStream ca_inputstream = null;
    /**
     * Passed to TrustHostnameVerifier in verificateOneWay.
     */
    protected List<String> verifyHostList = null;

    /**
     * Switches the request to POST whenever a body is present. A null body leaves the method and
     * body unset. For example, the map {a=1} becomes a single form field named a with the value
     * "1".
     */
    public void addBodyData(Object body,Request.Builder request) throws Exception{
        RequestBody requestBody = null;
        if(body == null){
            return;
        }else if(body instanceof String){
            requestBody = RequestBody.create((String)body,MediaType.parse("text/plain;charset=utf-8"));
        }else if(body instanceof byte[]){
            requestBody = RequestBody.create((byte[]) body, MediaType.parse("text/plain;charset=utf-8"));
        }else if (body instanceof File) {
            requestBody = RequestBody.create((File)body, MediaType.parse("application/octet-stream"));
        }else if (body instanceof Map){
            MultipartBody.Builder formBuilder=new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            HashMap<String, Object> hashMap=(HashMap<String, Object>) body;
            for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                formBuilder.addFormDataPart(entry.getKey(),String.valueOf(entry.getValue()));
            }
            requestBody = formBuilder.build();
        }else {
            // Any other object is sent as form fields taken from its non-null fields, including
            // those of superclasses. For example, an object with name="x" and age=null yields one
            // part, name=x.
            MultipartBody.Builder formBuilder=new MultipartBody.Builder();
            formBuilder.setType(MultipartBody.FORM);
            List<Field> allFields = getFields(body.getClass(), Object.class);
            for (Field field : allFields) {
                // Lets private fields be read.
                field.setAccessible(true);
                if (field.get(body)!=null){
                    formBuilder.addFormDataPart(field.getName(),String.valueOf(field.get(body)));
                }
            }
            requestBody = formBuilder.build();
        }
        request.method("POST", requestBody);
    }

    public void addHeaderData(Object head,Request.Builder request) throws Exception{
        if (head==null){
            return;
        }
        // Map values are converted with String.valueOf, so a null value is sent as the text
        // "null". Null object fields, below, are skipped instead.
        if (head instanceof Map){
            HashMap<String, Object> hashMap=(HashMap<String, Object>)head;
            for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
                String name = entry.getKey();
                String value = String.valueOf(entry.getValue());
                request.addHeader(name, value);
            }
            return;
        }
        List<Field> allFields = getFields(head.getClass(), Object.class);
        for (Field field : allFields) {
            field.setAccessible(true);
            if (field.get(head)!=null){
                String name = field.getName();
                String value = String.valueOf(field.get(head));
                request.addHeader(name, value);
            }
        }
    }

    /**
     * Walks from cls up the superclass chain collecting declared fields, and stops on reaching
     * parent, so fields declared in parent itself are excluded. A subclass's fields come before
     * those of its superclasses.
     */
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

    public OkHttpClient verificateNone() {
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
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
            // accepts every host name
            HostnameVerifier verifier = (hostname, session) -> true;
            builder.hostnameVerifier(verifier);
            return builder.build();
        } catch (Exception ex) {
            String msg = ex.getMessage();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            return builder.build();
        }
    }

    /**
     * Trust checks come from MyX509TrustManager built over ca_inputstream, and host checks from
     * TrustHostnameVerifier over verifyHostList. The same trust manager instance is given to both
     * the SSL context and OkHttp.
     */
    public OkHttpClient verificateOneWay() throws NoSuchAlgorithmException, KeyManagementException {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        SSLContext sslContext = SSLContext.getInstance("TLS");
        MyX509TrustManager trustManager = new MyX509TrustManager(ca_inputstream, false);
        sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
        TrustHostnameVerifier verifier = new TrustHostnameVerifier(verifyHostList);
        builder.hostnameVerifier(verifier);
        builder.sslSocketFactory(sslSocketFactory, trustManager);
        return builder.build();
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
