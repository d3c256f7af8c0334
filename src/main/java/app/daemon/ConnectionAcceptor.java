package app.daemon;

import android.util.Log;

import com.bralezo.ardp.adbdaemon.Main;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

public final class ConnectionAcceptor implements Runnable {
    public final ServerSocket serverSocket;
    public final ExecutorService executor;
    public final AdbDaemonService daemonService;

    public ConnectionAcceptor(ServerSocket serverSocket, ExecutorService executor, AdbDaemonService daemonService) {
        this.serverSocket = serverSocket;
        this.executor = executor;
        this.daemonService = daemonService;
    }

    @Override
    public void run() {
        ExecutorService executor = this.executor;
        ServerSocket serverSocket = this.serverSocket;
        AdbDaemonService daemonService = this.daemonService;
        try {
            try {
                while (true) {
                    Socket socket = serverSocket.accept();
                    Log.i("adbdaemon", "client connected from " + socket.getInetAddress());
                    executor.submit(new ClientHandler(socket, daemonService));
                }
            } catch (IOException ex) {
                Main.exitWithError(ex, 1);
                throw null;
            }
        } catch (Throwable ex) {
            try {
                throw ex;
            } finally {
                IoUtils.closeFinally(serverSocket, ex);
            }
        }
    }
}
