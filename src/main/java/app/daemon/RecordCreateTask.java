package app.daemon;

import app.bridge.DeviceInterface;

public final class RecordCreateTask extends t.b_2 implements s.a_2 {
    public final DeviceInterface device;
    public final AdbDaemonService owner;
    public final int sampleRate;
    public final int channelConfig;
    public final int encoding;

    public RecordCreateTask(DeviceInterface device, AdbDaemonService adbDaemonService, int sampleRate, int channelConfig, int encoding) {
        this.device = device;
        this.owner = adbDaemonService;
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.encoding = encoding;
    }

    @Override
    public final Object a() {
        AdbDaemonService adbDaemonService = this.owner;
        adbDaemonService.recordService.start(this.device, adbDaemonService.executor, this.sampleRate, this.channelConfig, this.encoding);
        return m.c_2.a;
    }
}
