/*
 * Stand-in for the AIDL interface of the companion piano app's bound service
 * (ru.exaybachay.ppiano.PerfectEarPianoService), which midi/player/AlleVikMidiPlayer.kt binds when the
 * companion is installed. The companion is not installed here, so nothing binds; this is the
 * interface and the Binder plumbing that AIDL generates for it (playSound, stopSound).
 */
package ru.exaybachay.ppiano;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.obraria.musiciankit.AudioItem;

public interface IPerfectEarPianoService extends IInterface {

    /** Plays the item; true when the service took it. */
    boolean playSound(AudioItem item) throws RemoteException;

    void stopSound() throws RemoteException;

    abstract class Stub extends Binder implements IPerfectEarPianoService {
        private static final String DESCRIPTOR = "ru.exaybachay.ppiano.IPerfectEarPianoService";
        static final int TRANSACTION_playSound = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_stopSound = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPerfectEarPianoService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPerfectEarPianoService) {
                return (IPerfectEarPianoService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_playSound:
                    data.enforceInterface(DESCRIPTOR);
                    AudioItem item = data.readInt() != 0 ? AudioItem.CREATOR.createFromParcel(data) : null;
                    boolean taken = playSound(item);
                    reply.writeNoException();
                    reply.writeInt(taken ? 1 : 0);
                    return true;
                case TRANSACTION_stopSound:
                    data.enforceInterface(DESCRIPTOR);
                    stopSound();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IPerfectEarPianoService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean playSound(AudioItem item) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (item != null) {
                        data.writeInt(1);
                        item.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_playSound, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopSound() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_stopSound, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
