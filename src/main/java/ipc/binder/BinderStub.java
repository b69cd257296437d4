/*
 * Base for the receiving side of a Binder interface. The constructor registers the object under
 * its descriptor. onTransact sends each incoming call either to the system handler or, after
 * checking the interface token, to dispatchTransaction, which subclasses override.
 */
package ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {

    protected BinderStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Returns false by default, meaning the call was not handled. A subclass returns true for the
     * method ids it serves.
     */
    protected boolean dispatchTransaction(int methodId, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override
    public final boolean onTransact(int methodId, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean handled = false;
        // Codes above the user call range go to the system handler first
        if (methodId > 16777215) {
            handled = super.onTransact(methodId, data, reply, flags);
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        // A code the system handler did not take still reaches dispatchTransaction, even though it
        // skipped the token check.
        return handled || dispatchTransaction(methodId, data, reply, flags);
    }

}
