package process;

// adbd's pid (a) and its start time in milliseconds (b)
public final class AdbProcess extends m.a_2 {
    public AdbProcess(int pid, long startTime) {
        super(pid, startTime);
    }
}
