package clipboard;

import android.os.IBinder;
import android.util.Log;

public final class ClipboardDeathRecipient implements IBinder.DeathRecipient {
    public final ListenerHolder holder;
    public final IBinder binder;
    public final ClipboardWatcher owner;

    public ClipboardDeathRecipient(ClipboardWatcher owner, IBinder binder, ListenerHolder holder) {
        this.owner = owner;
        this.binder = binder;
        this.holder = holder;
    }

    @Override // android.os.IBinder.DeathRecipient
    public final void binderDied() {
        ClipboardWatcher owner = this.owner;
        IBinder binder = this.binder;
        ListenerHolder holder = this.holder;
        synchronized (owner) {
            binder.unlinkToDeath(holder.deathRecipient, 0);
            if (owner.listeners.remove(binder) != null) {
                Log.i("ClipboardService", "listener removed when death of " + binder);
                owner.unregisterListener();
            } else {
                Log.w("ClipboardService", "listener not found when death of " + binder);
            }
        }
    }
}
