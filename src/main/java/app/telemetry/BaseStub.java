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

    protected abstract boolean dispatchTransact(int i, Parcel parcel, Parcel parcel2, int i2);

    protected BaseStub(String str) {
        attachInterface(this, str);
    }

    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes above 0xFFFFFF are system transactions Binder handles itself; unhandled ones still
        // reach dispatchTransact.
        if (i > 16777215) {
            if (super.onTransact(i, parcel, parcel2, i2)) {
                return true;
            }
        } else {
            // A descriptor mismatch throws SecurityException before dispatch.
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransact(i, parcel, parcel2, i2);
    }
}
