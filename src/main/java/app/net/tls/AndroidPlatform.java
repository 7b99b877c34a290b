/*
 * Routes each TLS socket to the first supporting socket adapter that recognises it. The
 * constructor builds candidates in priority order: the SDK 29 adapter only when isQOrLater holds,
 * then reflection adapters from three factories. It keeps only those whose isSupported returns
 * true. configureTlsSocket and selectProtocol search that list for the first adapter whose matches
 * accepts the socket; if none matches, they do nothing or return null. Chain cleaning tries
 * X509TrustManagerExtensions and falls back to the superclass, and cleartext checks defer to
 * NetworkSecurityPolicy.
 */
package app.net.tls;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import app.ui.handlers.MultiTypeCallback;

import app.net.adapters.CertChainCleaner;
import app.net.adapters.ConscryptSocketAdapter;
import app.net.adapters.Jdk9SocketAdapter;
import app.net.adapters.JdkSocketAdapter;
import app.net.adapters.ReflectionSocketAdapter;
import app.net.adapters.Sdk29SocketAdapter;
import app.net.adapters.SocketAdapter;

import app.collections.CollectionsUtil;

import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

public final class AndroidPlatform extends Platform {
    public static final boolean isQOrLater;
    public final ArrayList socketAdapters;

    static {
        // The flag is true only on Dalvik with SDK_INT of at least 29, and it is computed once
        // when the class loads.
        boolean qOrLater;
        if (MultiTypeCallback.isDalvik() && Build.VERSION.SDK_INT >= 29) {
            qOrLater = true;
        } else {
            qOrLater = false;
        }

        isQOrLater = qOrLater;
    }

    public AndroidPlatform() {
        super(0);
        // The order of this array is the priority order later used to pick an adapter for a
        // socket.
        ArrayList candidates = CollectionsUtil.listOfNonNull(new SocketAdapter[]{AndroidPlatform.isQOrLater ? new Sdk29SocketAdapter() : null, new ReflectionSocketAdapter(ConscryptSocketAdapter.factory), new ReflectionSocketAdapter(Jdk9SocketAdapter.factory), new ReflectionSocketAdapter(JdkSocketAdapter.factory)});
        ArrayList supported = new ArrayList();

        // Support is tested once here and is not rechecked on later calls.
        for (Object adapter : candidates) {
            if (((SocketAdapter) adapter).isSupported()) {
                supported.add(adapter);
            }
        }

        this.socketAdapters = supported;
    }

    @Override
    public final ServiceRegistry buildCertChainCleaner(X509TrustManager trustManager) {
        Preconditions.checkNotNull(trustManager, "trustManager");
        X509TrustManagerExtensions extensions;
        try {
            // If the extensions class rejects the trust manager with IllegalArgumentException, the
            // method falls through to the superclass cleaner below.
            extensions = new X509TrustManagerExtensions(trustManager);
        } catch (IllegalArgumentException e) {
            extensions = null;
        }

        ServiceRegistry cleaner;
        if (extensions != null) {
            cleaner = new CertChainCleaner(trustManager, extensions);
        } else {
            cleaner = null;
        }

        if (cleaner == null) {
            cleaner = super.buildCertChainCleaner(trustManager);
        }

        return cleaner;
    }

    @Override
    public final void configureTlsSocket(SSLSocket socket, String hostname, List protocols) {
        Preconditions.checkNotNull(protocols, "protocols");
        Iterator iterator = this.socketAdapters.iterator();

        SocketAdapter adapter;
        // The loop finds the first adapter, in priority order, that matches this socket; if none
        // matches, the socket is left unconfigured.
        do {
            if (iterator.hasNext()) {
                adapter = (SocketAdapter) iterator.next();
            } else {
                adapter = null;
                break;
            }
        } while (!adapter.matches(socket));

        if (adapter != null) {
            adapter.configureTlsSocket(socket, hostname, protocols);
        }
    }

    @Override
    public final String selectProtocol(SSLSocket socket) {
        Iterator iterator = this.socketAdapters.iterator();

        SocketAdapter adapter;
        // This is the same search as in configureTlsSocket; a null result means no adapter
        // matched.
        do {
            if (iterator.hasNext()) {
                adapter = (SocketAdapter) iterator.next();
            } else {
                adapter = null;
                break;
            }
        } while (!adapter.matches(socket));

        String protocol;
        if (adapter != null) {
            protocol = adapter.getSelectedProtocol(socket);
        } else {
            protocol = null;
        }

        return protocol;
    }

    @Override
    public final boolean isCleartextAllowed(String hostname) {
        Preconditions.checkNotNull(hostname, "hostname");
        // Each host name is checked against the platform network security policy.
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }
}
