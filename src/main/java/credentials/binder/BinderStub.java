/*
 * Service side of a Binder interface. The constructor registers this object under the descriptor,
 * and onTransact checks the caller's interface token for user-range codes before handing the
 * transaction to the subclass's dispatchTransaction.
 */
package credentials.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class BinderStub extends Binder implements IInterface {
    protected BinderStub(String str) {
        attachInterface(this, str);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above the user range are handled by the framework first.
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransaction(i, parcel, parcel2, i2);
    }

    /**
     * Also called for framework-range codes that super.onTransact declined, and those carry no
     * token check.
     */
    protected abstract boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2);
}
