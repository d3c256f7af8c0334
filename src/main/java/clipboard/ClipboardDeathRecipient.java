package clipboard;

import android.os.IBinder;
import android.util.Log;

public final class ClipboardDeathRecipient implements IBinder.DeathRecipient {
    public final ListenerHolder holder;
    public final IBinder binder;
    public final ClipboardWatcher owner;

    public ClipboardDeathRecipient(ClipboardWatcher owner2, IBinder iBinder, ListenerHolder listenerHolder) {
        this.owner = owner2;
        this.binder = iBinder;
        this.holder = listenerHolder;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        ClipboardWatcher owner2 = this.owner;
        IBinder iBinder = this.binder;
        ListenerHolder listenerHolder = this.holder;
        synchronized (owner2) {
            iBinder.unlinkToDeath(listenerHolder.deathRecipient, 0);
            if (owner2.listeners.remove(iBinder) != null) {
                Log.i("ClipboardService", "listener removed when death of " + iBinder);
                owner2.unregisterListener();
            } else {
                Log.w("ClipboardService", "listener not found when death of " + iBinder);
            }
        }
    }
}
