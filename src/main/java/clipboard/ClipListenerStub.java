package clipboard;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.IOnPrimaryClipChangedListener;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.Map;

import bridge.ClipboardListenerProxy;
import clipservice.ClipboardMethod;
import registry.ServiceRegistry;

public final class ClipListenerStub extends Binder implements IOnPrimaryClipChangedListener {
    public final ClipboardWatcher owner;

    public ClipListenerStub(ClipboardWatcher clipboardWatcher) {
        super();
        this.owner = clipboardWatcher;
        attachInterface(this, "android.content.IOnPrimaryClipChangedListener");
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.content.IOnPrimaryClipChangedListener
    public final void dispatchPrimaryClipChanged() {
        ClipData clip;
        CharSequence text;
        String sb;
        ClipboardWatcher clipboardWatcher = this.owner;
        if (clipboardWatcher.suspended.get()) {
            return;
        }
        ClipboardMethod clipboardMethod = ServiceRegistry.INSTANCE.clipboardMethod();
        if (clipboardMethod == null) {
            return;
        }
        IInterface service = clipboardMethod.service;
        if ((clip = ClipboardMethod.getPrimaryClip(clipboardMethod.getPrimaryClipMethod(), clipboardMethod.primaryClipVariant, service)) != null && clip.getItemCount() != 0) {
            ClipDescription description = clip.getDescription();
            // Since Android 12 the description carries a timestamp; skip repeated notifications for the same clip
            if (description != null && Build.VERSION.SDK_INT >= 31) {
                long timestamp = description.getTimestamp();
                if (clipboardWatcher.lastTimestamp == timestamp) {
                    return;
                } else {
                    clipboardWatcher.lastTimestamp = timestamp;
                }
            }
            text = null;
            try {
                ClipData clip2 = ClipboardMethod.getPrimaryClip(clipboardMethod.getPrimaryClipMethod(), clipboardMethod.primaryClipVariant, service);
                if (clip2 != null && clip2.getItemCount() != 0) {
                    text = clip2.getItemAt(0).getText();
                }
            } catch (Exception e) {
                // only reflection failures are handled here
                if (!(e instanceof ReflectiveOperationException)) {
                    throw e;
                }
                Log.e("adbaudio", "Could not invoke method", e);
                e.printStackTrace();
            }
            if (text == null) {
                return;
            }
            if (text.length() <= 2) {
                sb = text.toString();
            } else {
                sb = text.charAt(0) + "***" + text.charAt(text.length() - 1);
            }
            Log.i("ClipboardService", "dispatchPrimaryClipChanged for " + clipboardWatcher.listeners.size() + " listener(s): " + sb);
            for (Map.Entry<IBinder, ListenerHolder> entry : clipboardWatcher.listeners.entrySet()) {
                IBinder key = entry.getKey();
                ListenerHolder value = entry.getValue();
                try {
                    ClipboardListenerProxy clipboardListenerProxy = value.proxy;
                    String charSequence = text.toString();
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("com.bralezo.ardp.bridge.IClipboardListener");
                        obtain.writeString(charSequence);
                        clipboardListenerProxy.binder.transact(1, obtain, obtain2, 0);
                        obtain2.readException();
                        obtain2.recycle();
                        obtain.recycle();
                    } catch (Throwable th) {
                        obtain2.recycle();
                        obtain.recycle();
                        throw th;
                    }
                } catch (Exception e2) {
                    Log.e("ClipboardService", "clipboard notify error for " + key + ": " + e2);
                    e2.printStackTrace();
                }
            }
        }
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (1 <= i && 16777215 >= i) {
            parcel.enforceInterface("android.content.IOnPrimaryClipChangedListener");
        }
        // 1598968902 is the binder INTERFACE_TRANSACTION code
        if (i == 1598968902) {
            parcel2.writeString("android.content.IOnPrimaryClipChangedListener");
            return true;
        } else if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            dispatchPrimaryClipChanged();
            return true;
        }
    }
}
