// Written as the AIDL tool makes it from the stream engine's interface com.lansario.scloud.ISceService
// (the .aidl file is not in the project): the interface with its Stub and Proxy.
package com.lansario.scloud;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of a service in another process. Each method is one blocking transaction, and
 * every call can throw RemoteException when the other process fails. Callers turn a bound IBinder
 * into this type with Stub.asInterface.
 */
public interface ISceService extends IInterface {

    /**
     * Sends videoUrl and returns the string the service writes back, which may be null.
     */
    String getPlayUrl(String videoUrl) throws RemoteException;

    int getServicePort() throws RemoteException;

    boolean isOpen() throws RemoteException;

    long getVersionCode() throws RemoteException;

    String getVersionName() throws RemoteException;

    abstract class Stub extends Binder implements ISceService {
        private static final String DESCRIPTOR = "com.lansario.scloud.ISceService";
        /**
         * The codes are offsets from FIRST_CALL_TRANSACTION, in declaration order. Both processes
         * must agree on this numbering, so the order has to match the service's interface exactly.
         */
        static final int TRANSACTION_getPlayUrl = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getServicePort = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_isOpen = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getVersionCode = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getVersionName = IBinder.FIRST_CALL_TRANSACTION + 4;

        /**
         * attachInterface lets queryLocalInterface find this object, so a caller in the same
         * process gets the Stub itself rather than a Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, and the local object when the binder lives in this
         * process. Otherwise it returns a Proxy that marshals each call into Parcels.
         */
        public static ISceService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISceService) {
                return (ISceService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION answers with the descriptor, so the system can check which
                // interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getPlayUrl: {
                    // enforceInterface checks the token the Proxy wrote first, and throws
                    // SecurityException if it names another interface.
                    data.enforceInterface(DESCRIPTOR);
                    String result = getPlayUrl(data.readString());
                    // writeNoException must come before the result, because the Proxy calls
                    // readException before it reads any value.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getServicePort: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getServicePort();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_isOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isOpen();
                    reply.writeNoException();
                    // A boolean travels as an int, 1 or 0, and the Proxy reads any nonzero value
                    // as true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                }
                case TRANSACTION_getVersionCode: {
                    data.enforceInterface(DESCRIPTOR);
                    long result = getVersionCode();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_getVersionName: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getVersionName();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default:
                    // Codes not listed here go to Binder's default handling, which covers the
                    // system's own codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ISceService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * The shared send path: it writes the token, adds the argument only for getPlayUrl,
             * and transacts with flags 0, so the call blocks until the reply arrives.
             * readException rethrows any exception the service reported. The caller owns the
             * returned reply and must recycle it. On failure this method recycles the reply
             * itself, and data is recycled in every case.
             */
            private Parcel call(int code, String arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code == TRANSACTION_getPlayUrl) {
                        data.writeString(arg);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public String getPlayUrl(String videoUrl) throws RemoteException {
                // Reading happens in try with recycling in finally, so the reply goes back to the
                // pool even when reading throws.
                Parcel reply = call(TRANSACTION_getPlayUrl, videoUrl);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int getServicePort() throws RemoteException {
                Parcel reply = call(TRANSACTION_getServicePort, null);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean isOpen() throws RemoteException {
                Parcel reply = call(TRANSACTION_isOpen, null);
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public long getVersionCode() throws RemoteException {
                Parcel reply = call(TRANSACTION_getVersionCode, null);
                try {
                    return reply.readLong();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String getVersionName() throws RemoteException {
                Parcel reply = call(TRANSACTION_getVersionName, null);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }
        }
    }
}
