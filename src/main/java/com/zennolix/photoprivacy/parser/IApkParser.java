/*
 * Defines a Binder interface that parses an APK file into a PackageInfo and loads its icon as a
 * Bitmap, with the marshalling written out by hand in the AIDL style. A caller gets an IApkParser
 * from Stub.asInterface. In the same process that is the local Stub itself; otherwise it is a
 * Proxy that writes the arguments into a Parcel and sends a numbered transaction. On the other
 * side, Stub.onTransact reads the arguments back in the same order, calls the implementation and
 * writes the result. Parcelable results pass through ParcelableHelper, which puts a presence
 * marker before each object so that null can cross the boundary.
 */
package com.zennolix.photoprivacy.parser;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IApkParser extends IInterface {
    Bitmap loadApkIcon(String filepath, int iconWidth, int iconHeight) throws RemoteException;

    /**
     * Returns nothing. Each primitive is written and read in a fixed order, and the boolean is
     * sent as an int.
     */
    void basicTypes(int i, long j, boolean z, float f, double d, String str) throws RemoteException;

    PackageInfo parserApkFile(String sourceDir, int flag) throws RemoteException;

    abstract class Stub extends Binder implements IApkParser {
        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface in the same
            // process finds it and no Proxy is needed.
            attachInterface(this, "com.zennolix.photoprivacy.parser.IApkParser");
        }

        public static IApkParser asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A matching local object means the binder lives in this process, so calls go straight
            // to it without marshalling; otherwise a Proxy wraps the remote binder.
            IInterface localInterface = binder.queryLocalInterface("com.zennolix.photoprivacy.parser.IApkParser");
            if (localInterface == null || !(localInterface instanceof IApkParser)) {
                return new Proxy(binder);
            }
            return (IApkParser) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only the user call range carries an interface token, and enforceInterface throws if
            // the token written by the Proxy does not match this descriptor.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface("com.zennolix.photoprivacy.parser.IApkParser");
            }
            // Replies with the descriptor so a caller can check which interface it reached.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("com.zennolix.photoprivacy.parser.IApkParser");
                return true;
            }
            // Transaction codes match the Proxy: 1 is parserApkFile, 2 is loadApkIcon and 3 is
            // basicTypes; any other code falls through to Binder's default handling.
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    // Arguments are read in exactly the order the Proxy's basicTypes writes them,
                    // and the boolean is rebuilt from its 1 or 0 int.
                    basicTypes(data.readInt(), data.readLong(), data.readInt() != 0, data.readFloat(), data.readDouble(), data.readString());
                    reply.writeNoException();
                } else {
                    Bitmap icon = loadApkIcon(data.readString(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    // A null result is sent as a 0 marker.
                    ParcelableHelper.writeParcelable(reply, icon, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
            } else {
                PackageInfo packageInfo = parserApkFile(data.readString(), data.readInt());
                // The no-exception header must come before the result, because the Proxy calls
                // readException before it reads the marked PackageInfo.
                reply.writeNoException();
                ParcelableHelper.writeParcelable(reply, packageInfo, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
            return true;
        }

        public static class Proxy implements IApkParser {
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return "com.zennolix.photoprivacy.parser.IApkParser";
            }

            @Override // com.zennolix.photoprivacy.parser.IApkParser
            public PackageInfo parserApkFile(String filepath, int flag) throws RemoteException {
                // Both parcels are taken from the pool and recycled in the finally block, even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zennolix.photoprivacy.parser.IApkParser");
                    data.writeString(filepath);
                    data.writeInt(flag);
                    // Flag 0 makes the call synchronous, so the reply already holds the result
                    // when transact returns.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply, instead of
                    // reading it as data.
                    reply.readException();
                    return (PackageInfo) ParcelableHelper.readParcelable(reply, PackageInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.zennolix.photoprivacy.parser.IApkParser
            public Bitmap loadApkIcon(String filepath, int iconWidth, int iconHeight) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zennolix.photoprivacy.parser.IApkParser");
                    data.writeString(filepath);
                    data.writeInt(iconWidth);
                    data.writeInt(iconHeight);
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // A 0 marker yields null here, as happens when the remote loadApkIcon returned
                    // null.
                    return (Bitmap) ParcelableHelper.readParcelable(reply, Bitmap.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.zennolix.photoprivacy.parser.IApkParser
            public void basicTypes(int i, long j, boolean z, float f, double d, String str) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.zennolix.photoprivacy.parser.IApkParser");
                    data.writeInt(i);
                    data.writeLong(j);
                    // The boolean travels as 1 or 0 because onTransact reads it back with readInt.
                    data.writeInt(z ? 1 : 0);
                    data.writeFloat(f);
                    data.writeDouble(d);
                    data.writeString(str);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    public static class ParcelableHelper {
        public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            return readTypedObject(parcel, creator);
        }

        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            // Reads the marker written by writeTypedObject: 0 means null with nothing after it,
            // and any other value means the object's fields follow.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        public static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
            writeTypedObject(parcel, parcelable, flags);
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int flags) {
            // A non-null value is written as 1 followed by its own fields, and the reader must use
            // the matching creator so that it consumes exactly those bytes.
            if (value != null) {
                parcel.writeInt(1);
                value.writeToParcel(parcel, flags);
                return;
            }
            parcel.writeInt(0);
        }
    }
}
