package app.daemon;

import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.util.Log;
import android.view.InputEvent;
import android.view.Surface;

import kotlin.jvm.internal.Intrinsics;

import app.bridge.DeviceInterface;
import app.bridge.InterfaceHelper;
import bridge.ClipboardListenerProxy;
import clipboard.ClipboardDeathRecipient;
import clipboard.ClipboardWatcher;
import clipboard.ListenerHolder;
import proxy.NotifyProxy;

public final class AdbDaemonStub extends Binder implements IInterface {
    public AdbDaemonService service;
    public final boolean needsLooper;

    public AdbDaemonStub(boolean z) {
        attachInterface(this, "com.bralezo.ardp.bridge.IAdbDaemon");
        this.needsLooper = z;
    }

    public final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        NotifyProxy notify;
        if (1 <= code && code <= 0xFFFFFF) {
            data.enforceInterface("com.bralezo.ardp.bridge.IAdbDaemon");
        }
        // INTERFACE_TRANSACTION
        if (code == 1598968902) {
            reply.writeString("com.bralezo.ardp.bridge.IAdbDaemon");
            return true;
        }
        switch (code) {
            case 1:
                AdbDaemonService adb = this.service;
                if (adb == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_service");
                    throw null;
                }
                IoUtils.runOnHandler(adb.handler, new ServiceShutdownTask(adb, 0));
                break;

            case 2:
                IBinder binder = data.readStrongBinder();
                if (binder == null) {
                    notify = null;
                } else {
                    IInterface iface = binder.queryLocalInterface("com.bralezo.ardp.bridge.INotify");
                    if (iface != null && iface instanceof NotifyProxy) {
                        notify = (NotifyProxy) iface;
                    } else {
                        NotifyProxy proxy = new NotifyProxy();
                        proxy.binder = binder;
                        notify = proxy;
                    }
                }
                boolean deathMode = data.readInt() != 0;
                AdbDaemonService adb2 = this.service;
                if (adb2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_service");
                    throw null;
                }
                IoUtils.runOnHandler(adb2.handler, new ProcRegisterTask(adb2, notify, deathMode));
                break;

            case 3:
                IBinder binder2 = data.readStrongBinder();
                if (binder2 == null) {
                    notify = null;
                } else {
                    IInterface iface2 = binder2.queryLocalInterface("com.bralezo.ardp.bridge.INotify");
                    if (iface2 != null && iface2 instanceof NotifyProxy) {
                        notify = (NotifyProxy) iface2;
                    } else {
                        NotifyProxy proxy2 = new NotifyProxy();
                        proxy2.binder = binder2;
                        notify = proxy2;
                    }
                }
                AdbDaemonService adb3 = this.service;
                if (adb3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_service");
                    throw null;
                }
                IoUtils.runOnHandler(adb3.handler, new ServiceActionTask(adb3, notify, 2));
                break;

            case 4:
                String packageName = data.readString();
                String className = data.readString();
                String action = data.readString();
                AdbDaemonService adb4 = this.service;
                if (adb4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_service");
                    throw null;
                }
                IoUtils.runOnHandler(adb4.handler, new LaunchActivityTask(packageName, className, adb4, action));
                break;

            case 5:
                String name2 = data.readString();
                int a = data.readInt();
                int b = data.readInt();
                Rect rect = (Rect) IoUtils.readParcelable(data, Rect.CREATOR);
                Surface surface = (Surface) IoUtils.readParcelable(data, Surface.CREATOR);
                AdbDaemonService adb5 = this.service;
                if (adb5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_service");
                    throw null;
                }
                IoUtils.runOnHandler(adb5.handler, new DisplayCreateTask(adb5, a, name2, surface, rect, b));
                break;

            case 6:
                AdbDaemonService adb6 = this.service;
                if (adb6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_service");
                    throw null;
                }
                adb6.handler.post(new DaemonTask(3, adb6));
                break;

            case 7:
                int type = data.readInt();
                int seq = data.readInt();
                InputEvent event = (InputEvent) IoUtils.readParcelable(data, InputEvent.CREATOR);
                AdbDaemonService adb7 = this.service;
                if (adb7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_service");
                    throw null;
                }
                IoUtils.runOnHandler(adb7.handler, new InputInjectTask(adb7, event, type, seq));
                return true;

            case 8:
                int id = data.readInt();
                AdbDaemonService adb8 = this.service;
                if (adb8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_service");
                    throw null;
                }
                IoUtils.runOnHandler(adb8.handler, new ExitOrScreenTask(adb8, id, 1));
                break;

            case 9:
                ParcelFileDescriptor pfd = (ParcelFileDescriptor) IoUtils.readParcelable(data, ParcelFileDescriptor.CREATOR);
                String fileName = data.readString();
                AdbDaemonService adb9 = this.service;
                if (adb9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_service");
                    throw null;
                }
                IoUtils.runOnHandler(adb9.handler, new ServiceActionTask(pfd, fileName, 1));
                break;

            case 10:
                AssetFileDescriptor afd = (AssetFileDescriptor) IoUtils.readParcelable(data, AssetFileDescriptor.CREATOR);
                String fileName2 = data.readString();
                AdbDaemonService adb10 = this.service;
                if (adb10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_service");
                    throw null;
                }
                IoUtils.runOnHandler(adb10.handler, new ServiceActionTask(afd, fileName2, 0));
                break;

            case 11:
                int id2 = data.readInt();
                AdbDaemonService adb11 = this.service;
                if (adb11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_service");
                    throw null;
                }
                IoUtils.runOnHandler(adb11.handler, new ExitOrScreenTask(adb11, id2, 0));
                break;

            case 12:
                int a2 = data.readInt();
                int b2 = data.readInt();
                int c = data.readInt();
                data.readInt();
                DeviceInterface devIface = InterfaceHelper.asInterface(data.readStrongBinder());
                AdbDaemonService adb12 = this.service;
                if (adb12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_service");
                    throw null;
                }
                IoUtils.runOnHandler(adb12.handler, new RecordCreateTask(devIface, adb12, a2, b2, c));
                break;

            case 13:
                DeviceInterface devIface2 = InterfaceHelper.asInterface(data.readStrongBinder());
                AdbDaemonService adb13 = this.service;
                if (adb13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_service");
                    throw null;
                }
                IoUtils.runOnHandler(adb13.handler, new ServiceActionTask(devIface2, adb13, 3));
                break;

            case 14:
                IBinder binder3 = data.readStrongBinder();
                ClipboardListenerProxy notifyListener = null;
                if (binder3 != null) {
                    IInterface iface3 = binder3.queryLocalInterface("com.bralezo.ardp.bridge.IClipboardListener");
                    if (iface3 != null && iface3 instanceof ClipboardListenerProxy) {
                        notifyListener = (ClipboardListenerProxy) iface3;
                    } else {
                        notifyListener = new ClipboardListenerProxy();
                        notifyListener.binder = binder3;
                    }
                }
                AdbDaemonService adb14 = this.service;
                if (adb14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_service");
                    throw null;
                }
                Intrinsics.checkNotNull(notifyListener);
                ClipboardWatcher clipboard = adb14.clipboard;
                synchronized (clipboard) {
                    IBinder listenerBinder = notifyListener.binder;
                    if (clipboard.listeners.get(listenerBinder) == null) {
                        ListenerHolder record = new ListenerHolder(notifyListener);
                        record.deathRecipient = new ClipboardDeathRecipient(clipboard, listenerBinder, record);
                        listenerBinder.linkToDeath(record.deathRecipient, 0);
                        clipboard.listeners.put(listenerBinder, record);
                        Log.i("ClipboardService", "listener insert when listen of " + listenerBinder);
                        // start watching the clipboard once the first listener arrives
                        if (!clipboard.registered) {
                            clipboard.registerListener();
                            clipboard.registered = true;
                        }
                    }
                }
                break;

            case 15:
                IBinder binder4 = data.readStrongBinder();
                ClipboardListenerProxy notifyListener2 = null;
                if (binder4 != null) {
                    IInterface iface4 = binder4.queryLocalInterface("com.bralezo.ardp.bridge.IClipboardListener");
                    if (iface4 != null && iface4 instanceof ClipboardListenerProxy) {
                        notifyListener2 = (ClipboardListenerProxy) iface4;
                    } else {
                        notifyListener2 = new ClipboardListenerProxy();
                        notifyListener2.binder = binder4;
                    }
                }
                AdbDaemonService adb15 = this.service;
                if (adb15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_service");
                    throw null;
                }
                Intrinsics.checkNotNull(notifyListener2);
                ClipboardWatcher clipboard2 = adb15.clipboard;
                synchronized (clipboard2) {
                    IBinder listenerBinder2 = notifyListener2.binder;
                    ListenerHolder record2 = (ListenerHolder) clipboard2.listeners.remove(listenerBinder2);
                    if (record2 != null) {
                        IBinder.DeathRecipient recipient = record2.deathRecipient;
                        Intrinsics.checkNotNull(recipient);
                        listenerBinder2.unlinkToDeath(recipient, 0);
                        Log.i("ClipboardService", "listener removed when unlisten of " + listenerBinder2);
                        clipboard2.unregisterListener();
                    } else {
                        Log.w("ClipboardService", "listener not found when unlisten of " + listenerBinder2);
                    }
                }
                break;

            case 16:
                String pattern = data.readString();
                AdbDaemonService adb16 = this.service;
                if (adb16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_service");
                    throw null;
                }
                IoUtils.runOnHandler(adb16.handler, new ServiceActionTask(adb16, pattern, 4));
                break;

            case 17:
                String key = data.readString();
                AdbDaemonService adb17 = this.service;
                if (adb17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_service");
                    throw null;
                }
                Intrinsics.checkNotNull(key);
                String val = SystemProperties.get(key);
                reply.writeNoException();
                reply.writeString(val != null ? val : "");
                return true;

            case 18:
                String key2 = data.readString();
                String val2 = data.readString();
                AdbDaemonService adb18 = this.service;
                if (adb18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("_service");
                    throw null;
                }
                Intrinsics.checkNotNull(key2);
                Intrinsics.checkNotNull(val2);
                SystemProperties.set(key2, val2);
                break;

            default:
                return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        return true;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (this.needsLooper && Looper.myLooper() == null) {
            Looper.prepare();
        }
        return handleTransaction(code, data, reply, flags);
    }
}
