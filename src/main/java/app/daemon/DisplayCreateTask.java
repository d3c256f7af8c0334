package app.daemon;

import android.graphics.Rect;
import android.util.Log;
import android.view.Surface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DisplayCreateTask extends Lambda implements Function0 {
    public final AdbDaemonService owner;
    public final int displayId;
    public final String name;
    public final Surface surface;
    public final Rect rect;
    public final int orientation;

    public DisplayCreateTask(AdbDaemonService adbDaemonService, int displayId, String name, Surface surface, Rect rect, int orientation) {
        super(0);
        this.owner = adbDaemonService;
        this.displayId = displayId;
        this.name = name;
        this.surface = surface;
        this.rect = rect;
        this.orientation = orientation;
    }

    @Override
    public final Object invoke() {
        AdbDaemonService adbDaemonService = this.owner;
        adbDaemonService.releaseDisplays();
        try {
            adbDaemonService.virtualDisplay = AdbDaemonService.createVirtualDisplay2(adbDaemonService, this.name, this.surface, this.displayId, this.rect);
            Log.i("AdbDaemonService", "virtual display created: " + adbDaemonService.virtualDisplay.getDisplay());
        } catch (Exception e) {
            Log.w("AdbDaemonService", "failed to create virtual display, fall back to legacy: " + e);
            try {
                adbDaemonService.displayToken = AdbDaemonService.createLegacyDisplay(adbDaemonService, this.name, this.surface, this.orientation, this.rect, this.rect, this.displayId);
            } catch (IllegalAccessException e2) {
                throw rethrow(e2);
            }
            Log.i("AdbDaemonService", "legacy display created: " + adbDaemonService.displayToken);
        }
        adbDaemonService.surface = this.surface;
        return Unit.INSTANCE;
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
