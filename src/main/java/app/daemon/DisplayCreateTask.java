package app.daemon;

import android.graphics.Rect;
import android.util.Log;
import android.view.Surface;

public final class DisplayCreateTask extends t.b_2 implements s.a_2 {
    public final AdbDaemonService owner;
    public final int displayId;
    public final String name;
    public final Surface surface;
    public final Rect rect;
    public final int orientation;

    public DisplayCreateTask(AdbDaemonService adbDaemonService, int displayId, String name, Surface surface, Rect rect, int orientation) {
        this.owner = adbDaemonService;
        this.displayId = displayId;
        this.name = name;
        this.surface = surface;
        this.rect = rect;
        this.orientation = orientation;
    }

    @Override
    public final Object a() {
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
        return m.c_2.a;
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
