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
        synchronized (this.owner) {
            this.binder.unlinkToDeath(this.holder.deathRecipient, 0);
            if (this.owner.listeners.remove(this.binder) != null) {
                Log.i("ClipboardService", "listener removed when death of " + this.binder);
                this.owner.unregisterListener();
            } else {
                Log.w("ClipboardService", "listener not found when death of " + this.binder);
            }
        }
    }
}
