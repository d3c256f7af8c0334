package clipboard;

import android.os.IBinder;

import bridge.ClipboardListenerProxy;

public final class ListenerHolder {
    public IBinder.DeathRecipient deathRecipient;
    public final ClipboardListenerProxy proxy;

    public ListenerHolder(ClipboardListenerProxy proxy) {
        this.proxy = proxy;
        this.deathRecipient = null;
    }
}
