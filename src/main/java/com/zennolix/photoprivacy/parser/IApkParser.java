package com.zennolix.photoprivacy.parser;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Binder interface whose calls may cross processes; arguments and results must be parcelable, and
 * any call can throw RemoteException if the other side dies.
 */
public interface IApkParser extends IInterface {
    Bitmap loadApkIcon(String filepath, int iconWidth, int iconHeight) throws RemoteException;

    void basicTypes(int i, long j, boolean z, float f, double d, String str) throws RemoteException;

    PackageInfo parserApkFile(String sourceDir, int flag) throws RemoteException;

    /**
     * Receiving side. Transaction codes are 1 parserApkFile, 2 loadApkIcon and 3 basicTypes, and
     * Proxy must use the same numbers.
     */
    abstract class Stub extends Binder implements IApkParser {
        public Stub() {
            attachInterface(this, "com.zennolix.photoprivacy.parser.IApkParser");
        }

        /**
         * Returns the object itself when the binder lives in this process, so calls skip
         * parceling; otherwise wraps it in a Proxy. A null binder yields null.
         */
        public static IApkParser asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterfaceQueryLocalInterface = binder.queryLocalInterface("com.zennolix.photoprivacy.parser.IApkParser");
            if (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof IApkParser)) {
                return new Proxy(binder);
            }
            return (IApkParser) iInterfaceQueryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // Only user call codes (1 to 0x00FFFFFF) carry the interface token; system
            // transactions such as the descriptor query below do not.
            if (i >= 1 && i <= 16777215) {
                parcel.enforceInterface("com.zennolix.photoprivacy.parser.IApkParser");
            }
            // IBinder.INTERFACE_TRANSACTION: replies with the descriptor so a caller can check
            // which interface it reached.
            if (i == 1598968902) {
                parcel2.writeString("com.zennolix.photoprivacy.parser.IApkParser");
                return true;
            }
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        return super.onTransact(i, parcel, parcel2, i2);
                    }
                    // Read order must mirror the Proxy's write order exactly; the boolean travels
                    // as an int, nonzero meaning true.
                    basicTypes(parcel.readInt(), parcel.readLong(), parcel.readInt() != 0, parcel.readFloat(), parcel.readDouble(), parcel.readString());
                    parcel2.writeNoException();
                } else {
                    // The no-exception marker goes before the result because the caller runs
                    // readException before reading the value.
                    Bitmap bitmapLoadApkIcon = loadApkIcon(parcel.readString(), parcel.readInt(), parcel.readInt());
                    parcel2.writeNoException();
                    // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE; a null result is sent as a 0
                    // marker.
                    ParcelableHelper.writeParcelable(parcel2, bitmapLoadApkIcon, 1);
                }
            } else {
                PackageInfo packageInfoParserApkFile = parserApkFile(parcel.readString(), parcel.readInt());
                parcel2.writeNoException();
                ParcelableHelper.writeParcelable(parcel2, packageInfoParserApkFile, 1);
            }
            return true;
        }

        /**
         * Client side, used when the binder belongs to another process.
         */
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
                // Both parcels are recycled in finally, even when transact or readException
                // throws.
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("com.zennolix.photoprivacy.parser.IApkParser");
                    parcelObtain.writeString(filepath);
                    parcelObtain.writeInt(flag);
                    // Flags 0 make this a blocking call that waits for the reply.
                    this.remote.transact(1, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                    // Null when the service returned no PackageInfo.
                    return (PackageInfo) ParcelableHelper.readParcelable(parcelObtain2, PackageInfo.CREATOR);
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override // com.zennolix.photoprivacy.parser.IApkParser
            public Bitmap loadApkIcon(String filepath, int iconWidth, int iconHeight) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("com.zennolix.photoprivacy.parser.IApkParser");
                    parcelObtain.writeString(filepath);
                    parcelObtain.writeInt(iconWidth);
                    parcelObtain.writeInt(iconHeight);
                    this.remote.transact(2, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                    return (Bitmap) ParcelableHelper.readParcelable(parcelObtain2, Bitmap.CREATOR);
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }

            @Override // com.zennolix.photoprivacy.parser.IApkParser
            public void basicTypes(int i, long j, boolean z, float f, double d, String str) throws RemoteException {
                Parcel parcelObtain = Parcel.obtain();
                Parcel parcelObtain2 = Parcel.obtain();
                try {
                    parcelObtain.writeInterfaceToken("com.zennolix.photoprivacy.parser.IApkParser");
                    parcelObtain.writeInt(i);
                    parcelObtain.writeLong(j);
                    parcelObtain.writeInt(z ? 1 : 0);
                    parcelObtain.writeFloat(f);
                    parcelObtain.writeDouble(d);
                    parcelObtain.writeString(str);
                    this.remote.transact(3, parcelObtain, parcelObtain2, 0);
                    parcelObtain2.readException();
                } finally {
                    parcelObtain2.recycle();
                    parcelObtain.recycle();
                }
            }
        }
    }

    /**
     * Writes an int marker (1 present, 0 null) before each object so null can cross the binder;
     * reader and writer must agree on this layout.
     */
    public static class ParcelableHelper {
        public static Object readParcelable(Parcel parcel, Parcelable.Creator creator) {
            return readTypedObject(parcel, creator);
        }

        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel);
            }
            return null;
        }

        public static void writeParcelable(Parcel parcel, Parcelable parcelable, int i) {
            writeTypedObject(parcel, parcelable, i);
        }

        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T t, int i) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, i);
                return;
            }
            parcel.writeInt(0);
        }
    }
}
