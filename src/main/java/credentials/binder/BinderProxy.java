/*
 * Client side of a Binder interface. Subclasses build a request with newParcel, which writes the
 * interface descriptor first, then send it through transact. transact makes a call on the stored
 * IBinder and rethrows any exception the remote side wrote into the reply.
 */
package credentials.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderProxy implements IInterface {
    private final IBinder binder;
    private final String interfaceDescriptor;

    protected BinderProxy(IBinder binder, String interfaceDescriptor) {
        this.binder = binder;
        this.interfaceDescriptor = interfaceDescriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel newParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.interfaceDescriptor);
        return obtain;
    }

    /**
     * Runs synchronously (flag 0) and recycles both parcels whether or not it throws, so the
     * request from newParcel must not be used afterwards. The reply is read only for a remote
     * exception; no reply data is returned.
     */
    protected final void transact(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }
}
