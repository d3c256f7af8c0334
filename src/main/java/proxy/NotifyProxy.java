package proxy;

import android.os.IBinder;
import android.os.IInterface;

// The client app's INotify binder
public final class NotifyProxy implements IInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
