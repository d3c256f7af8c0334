package app.bridge;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// The IDevice proxy over the client's binder
public final class InterfaceHelper implements DeviceInterface {
    public final IBinder binder;

    public InterfaceHelper(IBinder binder) {
        this.binder = binder;
    }

    public static DeviceInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iface = binder.queryLocalInterface("com.bralezo.ardp.bridge.IDevice");
        if (iface instanceof DeviceInterface) {
            return (DeviceInterface) iface;
        }
        return new InterfaceHelper(binder);
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void write(byte[] chunk) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.bralezo.ardp.bridge.IDevice");
            data.writeByteArray(chunk);
            this.binder.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
