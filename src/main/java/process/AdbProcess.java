package process;

// adbd's pid and its start time in milliseconds
public final class AdbProcess {
    public final int pid;
    public final long startTime;

    public AdbProcess(int pid, long startTime) {
        this.pid = pid;
        this.startTime = startTime;
    }
}
