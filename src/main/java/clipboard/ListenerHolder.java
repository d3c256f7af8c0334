package clipboard;

import android.os.IBinder;

import bridge.ClipboardListenerProxy;

public final class ListenerHolder {
    public IBinder.DeathRecipient deathRecipient;
    public final ClipboardListenerProxy proxy;

    public ListenerHolder(ClipboardListenerProxy proxy2) {
        this.proxy = proxy2;
        this.deathRecipient = null;
    }
}
