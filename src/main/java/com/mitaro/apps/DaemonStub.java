/*
 * Binder stub that unpacks incoming transactions into calls on the DaemonInterface methods a
 * subclass implements, and writes their results back. Each numbered code checks the interface
 * token, reads the arguments in the order the caller wrote them, invokes the method, then writes a
 * no-exception marker followed by any return value. Unknown codes fall through to
 * Binder.onTransact.
 */
package com.mitaro.apps;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;

/**
 * 常驻Serv接口解包
 * @see DaemonInterface
 */
public abstract class DaemonStub extends Binder implements DaemonInterface {
    /**
     * Interface token: callers must write this same string first, or enforceInterface rejects the
     * call with a SecurityException.
     */
    private static final String DESCRIPTOR = "com.mitaro.apps.IDaemonService";

    public DaemonStub() {
        // Registering the interface lets queryLocalInterface return this object to in-process
        // callers, which then skip parceling.
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:{
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Code 1 reads one int and replies with only the no-exception marker.
            case 1: {
                data.enforceInterface(DESCRIPTOR);
                setNotificationIcon(data.readInt());
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface(DESCRIPTOR);
                String fileUrl = data.readString();
                String filePath = data.readString();
                // A ResultReceiver is preceded by an int flag: 0 means null, and anything else
                // means the parcelable follows, so the caller must write the flag first.
                ResultReceiver receiver = null;
                if (data.readInt() != 0) {
                    receiver = ResultReceiver.CREATOR.createFromParcel(data);
                }
                boolean started = startDownload(fileUrl, filePath, receiver);
                reply.writeNoException();
                // Booleans travel as ints, 1 for true and 0 for false.
                reply.writeInt(started ? 1 : 0);
                return true;
            }
            case 3: {
                data.enforceInterface(DESCRIPTOR);
                boolean isDownloading = isDownloading();
                reply.writeNoException();
                reply.writeInt(isDownloading == true ? 1 : 0);
                return true;
            }
            case 4: {
                data.enforceInterface(DESCRIPTOR);
                // Codes 4 and 5 reply with a string that DaemonBinder leaves null while no
                // controller exists.
                String url = getDownloadUrl();
                reply.writeNoException();
                reply.writeString(url);
                return true;
            }
            case 5: {
                data.enforceInterface(DESCRIPTOR);
                String path = getDownloadPath();
                reply.writeNoException();
                reply.writeString(path);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }
}
