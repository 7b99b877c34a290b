/*
 * Checks a TLS server's certificate chain by first requiring an auth type of exactly ECDHE_RSA and
 * then passing the chain through every trust manager in the platform default store. When a CA
 * certificate stream was supplied, the leaf certificate is also required to match it. The stream
 * is parsed once on the first check and the result is cached, so later handshakes reuse the parsed
 * certificate. Any mismatch is signalled by throwing CertificateException, which aborts the
 * handshake.
 */
package com.lorlalin.smarthome.data.http;

import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MyX509TrustManager implements X509TrustManager {
    /**
     * Read once, on the first server check that needs it; the stream is not rewound or reopened
     * after that.
     */
    private InputStream ca_inputstream = null;
    private boolean trustAll = false;
    /**
     * Cache for the parsed CA certificate, guarded by synchronized (this) in checkServerTrusted.
     */
    private X509Certificate ca_cert = null;

    public MyX509TrustManager(InputStream ca_inputstream,
                              boolean p_trustAll) {
        this.ca_inputstream = ca_inputstream;
        this.trustAll = p_trustAll;
    }

    @SuppressWarnings("unused")
    public MyX509TrustManager(
            InputStream ca_inputstream) {
        this.ca_inputstream = ca_inputstream;
    }



    @Override
    public void checkClientTrusted(
            X509Certificate[] arg0, String arg1)
            throws CertificateException {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[]{};
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        String methodName = "checkServerTrusted";

        // A null or zero-length chain is rejected before any trust store is consulted.
        if (null == chain) {
            throw new CertificateException(methodName
                    + ": X509Certificate array is null");
        }

        if (!(chain.length > 0)) {
            throw new CertificateException(methodName
                    + ": X509Certificate is empty");
        }

        if (null != authType) {
            // The comparison is exact and case-sensitive, so any other key exchange, such as
            // ECDHE_ECDSA, fails here.
            if (!authType.equals("ECDHE_RSA")) {
                throw new CertificateException(methodName + ": AuthType is not ECDHE_RSA");
            }
        } else {
            throw new CertificateException(methodName + ": AuthType is not ECDHE_RSA");
        }

        try {
            TrustManagerFactory factory = TrustManagerFactory
                    .getInstance("X509");

            // Passing a null KeyStore makes the factory use the platform's default trusted CAs.
            factory.init((KeyStore) null);
            TrustManager[] managers = factory.getTrustManagers();

            for (TrustManager m : managers) {
                X509TrustManager tm = (X509TrustManager) m;
                // Any manager that throws CertificateException propagates it and fails the whole
                // check.
                tm.checkServerTrusted(chain, authType);

            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }

        // With no CA stream supplied, only the default trust store check above applies.
        if (null == ca_inputstream)
            return;

        // the server's leaf certificate must match the bundled CA certificate
        X509Certificate cer;
        // Synchronized so that concurrent handshakes parse the stream only once and all see the
        // same cached certificate.
        synchronized (this) {
            if (null == ca_cert) {
                CertificateFactory certificatefactory = CertificateFactory
                        .getInstance("X.509");
                ca_cert = (X509Certificate) certificatefactory
                        .generateCertificate(ca_inputstream);
            }
            cer = ca_cert;
        }

        // Keys are compared as unsigned hex of their encoded form; leading zero bytes are dropped
        // the same way on both sides, so equal keys give equal strings.
        String capublickey = new BigInteger(1, cer.getPublicKey()
                .getEncoded()).toString(16);
        String casubject = cer.getSubjectDN().getName();
        String caissure = cer.getIssuerDN().getName();

        // Only the leaf certificate at index 0 is compared with the CA certificate, and all three
        // fields must match.
        X509Certificate cert = chain[0];
        String publickey = new BigInteger(1, cert.getPublicKey()
                .getEncoded()).toString(16);
        if (!capublickey.equals(publickey))
            throw new CertificateException(
                    "server's PublicKey is not equals to client's PublicKey");
        if (!casubject.equals(cert.getSubjectDN().getName()))
            throw new CertificateException(
                    "server's subject is not equals to client's subject");
        if (!caissure.equals(cert.getIssuerDN().getName()))
            throw new CertificateException(
                    "server's issuser is not equals to client's issuser");

    }

}
