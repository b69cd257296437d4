/*
 * Server side of a Binder interface. The constructor attaches this object under the descriptor.
 * onTransact hands system codes to Binder's default handling first, checks the interface token on
 * application codes, and passes the rest to the subclass's dispatchTransact.
 */
package app.telemetry;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BaseStub extends Binder implements IInterface {
    public final IBinder asBinder() {
        return this;
    }

    protected abstract boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags);

    protected BaseStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            // enforceInterface throws SecurityException when the caller's token does not match
            // this stub's descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransact(code, data, reply, flags);
    }
}
