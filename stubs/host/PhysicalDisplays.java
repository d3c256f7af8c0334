// Stand-in for the phone's physical displays, a device: two displays with their ids and tokens from
// DisplayControl, and the power mode that SurfaceControl last set on each. Listed in robolectric.properties.
package host;

import android.os.Binder;
import android.os.IBinder;
import android.view.SurfaceControl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceControl;

public final class PhysicalDisplays {
    public static final IBinder[] tokens = {new Binder(), new Binder()};
    public static final Map<IBinder, Integer> powerModes = new ConcurrentHashMap<>();

    private PhysicalDisplays() {
    }

    @Implements(className = "com.android.server.display.DisplayControl", isInAndroidSdk = false)
    public static class ShadowDisplayControl {
        @Implementation
        protected static long[] getPhysicalDisplayIds() {
            return new long[]{0L, 1L};
        }

        @Implementation
        protected static IBinder getPhysicalDisplayToken(long physicalDisplayId) {
            return tokens[(int) physicalDisplayId];
        }
    }

    @Implements(value = SurfaceControl.class, isInAndroidSdk = false)
    public static class ShadowPowerSurfaceControl extends ShadowSurfaceControl {
        @Implementation
        protected static void setDisplayPowerMode(IBinder displayToken, int mode) {
            powerModes.put(displayToken, mode);
        }
    }
}
