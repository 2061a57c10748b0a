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
    private static final String DESCRIPTOR = "com.mitaro.apps.IDaemonService";

    public DaemonStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2) throws RemoteException {
        switch (paramInt1) {
            case INTERFACE_TRANSACTION:{
                paramParcel2.writeString(DESCRIPTOR);
                return true;
            }
            case 1: {
                paramParcel1.enforceInterface(DESCRIPTOR);
                setNotificationIcon(paramParcel1.readInt());
                paramParcel2.writeNoException();
                return true;
            }
            case 2: {
                paramParcel1.enforceInterface(DESCRIPTOR);
                String fileUrl = paramParcel1.readString();
                String filePath = paramParcel1.readString();
                ResultReceiver receiver = null;
                if (paramParcel1.readInt() != 0) {
                    receiver = ResultReceiver.CREATOR.createFromParcel(paramParcel1);
                }
                boolean started = startDownload(fileUrl, filePath, receiver);
                paramParcel2.writeNoException();
                paramParcel2.writeInt(started ? 1 : 0);
                return true;
            }
            case 3: {
                paramParcel1.enforceInterface(DESCRIPTOR);
                boolean isDownloading = isDownloading();
                paramParcel2.writeNoException();
                paramParcel2.writeInt(isDownloading == true ? 1 : 0);
                return true;
            }
            case 4: {
                paramParcel1.enforceInterface(DESCRIPTOR);
                String url = getDownloadUrl();
                paramParcel2.writeNoException();
                paramParcel2.writeString(url);
                return true;
            }
            case 5: {
                paramParcel1.enforceInterface(DESCRIPTOR);
                String path = getDownloadPath();
                paramParcel2.writeNoException();
                paramParcel2.writeString(path);
                return true;
            }
        }
        return super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
    }
}
