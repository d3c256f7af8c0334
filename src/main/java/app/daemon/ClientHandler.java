package app.daemon;

import java.net.Socket;

public final class ClientHandler implements Runnable {
    public final Socket socket;
    public final AdbDaemonService daemonService;

    public ClientHandler(Socket socket, AdbDaemonService daemonService) {
        this.socket = socket;
        this.daemonService = daemonService;
    }

    @Override
    public void run() {
        Socket socket = this.socket;
        AdbDaemonService daemonService = this.daemonService;
        try {
            daemonService.handler.post(new DaemonTask(4, daemonService));
        } catch (Throwable ex) {
            try {
                throw ex;
            } finally {
                IoUtils.closeFinally(socket, ex);
            }
        }
        IoUtils.closeFinally(socket, null);
    }
}
