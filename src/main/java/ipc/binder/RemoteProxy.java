/*
 * Base for the calling side of a Binder interface. newRequestParcel starts a request stamped with
 * the interface descriptor, and transactAndReply sends that request and returns the reply. Callers
 * obtain a request, write their arguments, call transactAndReply, and then own the reply and must
 * recycle it.
 */
package ipc.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteProxy implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    /**
     * The finally block always recycles the request. The reply is recycled only when a runtime or
     * remote exception escapes, including one that readException rethrows from the remote side.
     */
    protected final Parcel transactAndReply(int methodId, Parcel request) throws RemoteException {
        final Parcel reply = Parcel.obtain();
        try {
            binder.transact(methodId, request, reply, 0);
            reply.readException();
        } catch (RuntimeException | RemoteException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
        return reply;
    }

    protected final Parcel newRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(descriptor);
        return request;
    }

}
