package app.bridge;

import android.os.IInterface;
import android.os.RemoteException;

// The client's IDevice: the sink of the captured audio
public interface DeviceInterface extends IInterface {
    void write(byte[] chunk) throws RemoteException;
}
