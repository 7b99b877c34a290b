/*
 * Server-side Binder for the restrictions service interface, forwarding calls to a wrapped
 * UnusedAppRestrictionsBackportService. It registers itself under the interface descriptor and
 * decodes incoming transactions in onTransact. Transaction 1 carries a callback binder, which is
 * turned into a usable callback and handed to the service inside an
 * UnusedAppRestrictionsBackportCallback.
 */
package app.files;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.content.UnusedAppRestrictionsBackportCallback;
import androidx.core.content.UnusedAppRestrictionsBackportService;

import app.backport.RestrictionsCallback;
import app.backport.RestrictionsCallbackProxy;
import app.backport.RestrictionsService;

public final class UnusedAppRestrictionsStub extends Binder implements RestrictionsService
{
    public final UnusedAppRestrictionsBackportService service;

    public UnusedAppRestrictionsStub(UnusedAppRestrictionsBackportService service) {
        super();
        this.service = service;
        // Registering the descriptor lets queryLocalInterface on this binder return this object to
        // callers in the same process instead of a proxy.
        this.attachInterface(this, RestrictionsService.DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String descriptor = RestrictionsService.DESCRIPTOR;
        // Codes 1 through 16777215 are Binder's user transaction range, so only those must carry
        // the interface token; system codes such as the descriptor query skip the check.
        if(code >= 1 && code <= 16777215) {
            data.enforceInterface(descriptor);
        }

        // interface descriptor query
        if(code == 1598968902) {
            reply.writeString(descriptor);
            return true;
        }

        if(code != 1) {
            // Any other code falls back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        IBinder binder = data.readStrongBinder();
        RestrictionsCallback callback;
        if(binder == null) {
            callback = null;
        }
        else {
            // A callback living in this process is used directly; otherwise calls go through a
            // proxy that holds the remote binder.
            IInterface local = binder.queryLocalInterface(RestrictionsCallback.DESCRIPTOR);
            if (local != null && local instanceof RestrictionsCallback) {
                callback = (RestrictionsCallback) local;
            } else {
                RestrictionsCallbackProxy proxy = new RestrictionsCallbackProxy();
                proxy.remote = binder;
                callback = proxy;
            }
        }

        if(callback != null) {
            // The service is only called when the caller passed a callback binder, and answers
            // through it; a null binder is accepted but ignored.
            this.service.isPermissionRevocationEnabled(new UnusedAppRestrictionsBackportCallback(callback));
        }

        // Code 1 reports success even when no callback was sent, so the caller sees the
        // transaction as handled.
        return true;
    }
}
