package app.daemon;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.bridge.DeviceInterface;

public final class RecordCreateTask extends Lambda implements Function0 {
    public final DeviceInterface device;
    public final AdbDaemonService owner;
    public final int sampleRate;
    public final int channelConfig;
    public final int encoding;

    public RecordCreateTask(DeviceInterface device, AdbDaemonService adbDaemonService, int sampleRate, int channelConfig, int encoding) {
        super(0);
        this.device = device;
        this.owner = adbDaemonService;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.encoding = encoding;
    }

    @Override
    public final Object invoke() {
        AdbDaemonService adbDaemonService = this.owner;
        adbDaemonService.recordService.start(this.device, adbDaemonService.executor, this.sampleRate, this.channelConfig, this.encoding);
        return Unit.INSTANCE;
    }
}
