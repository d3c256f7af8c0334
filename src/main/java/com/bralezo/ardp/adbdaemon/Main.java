package com.bralezo.ardp.adbdaemon;

import app.daemon.AdbDaemonService;
import app.daemon.ConnectionAcceptor;
import app.daemon.DaemonTask;
import app.daemon.IoUtils;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.system.Os;
import android.util.Log;

import framework.ActivityThreadHolder;
import framework.SystemContext;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import process.AdbProcess;
import registry.ServiceRegistry;

public final class Main {
    public static AdbProcess adbProcess;

    public static final void exitWithError(Exception e, int i) {
        e.printStackTrace();
        String message = e.getMessage();
        Log.e("adbdaemon", message == null ? e.toString() : message);
        System.exit(i);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    public static final void main(String[] args) {
        if (args.length < 2) {
            exitWithError(new IllegalArgumentException("client package name and component should be provided"), 0);
            return;
        }
        int it = Os.getuid();
        // only the shell user (2000) or root (0) may run the daemon
        if (it != 2000 && it != 0) {
            exitWithError(new IllegalAccessException("this program should be running as shell or root"), 0);
            return;
        }
        String str = args[0];
        String str2 = args[1];
        Log.d("adbdaemon", "startup, version 3.4.1(1449), for " + str + '/' + str2);
        try {
            adbProcess = IoUtils.getAdbProcess();
        } catch (Exception e) {
            Log.w("adbdaemon", "failed to get adbd process info: " + e);
        }
        ServiceRegistry.INSTANCE = new ServiceRegistry();
        Class<?> activityThreadClass = ActivityThreadHolder.activityThreadClass;
        Object activityThread = ActivityThreadHolder.activityThread;
        if (Build.VERSION.SDK_INT >= 31) {
            try {
                Class<?> cls = Class.forName("android.app.ConfigurationController");
                Class<?> cls2 = Class.forName("android.app.ActivityThreadInternal");
                Constructor<?> declaredConstructor = cls.getDeclaredConstructor(cls2);
                declaredConstructor.setAccessible(true);
                Object newInstance = declaredConstructor.newInstance(activityThread);
                Field declaredField = activityThreadClass.getDeclaredField("mConfigurationController");
                declaredField.setAccessible(true);
                declaredField.set(activityThread, newInstance);
            } catch (Throwable th) {
                Log.d("adbaudio", "Could not fill configuration: " + th.getMessage());
            }
        }
        if (!Build.BRAND.equalsIgnoreCase("ONYX")) {
            try {
                Class<?> cls3 = Class.forName("android.app.ActivityThread$AppBindData");
                Constructor<?> declaredConstructor2 = cls3.getDeclaredConstructor(new Class[0]);
                declaredConstructor2.setAccessible(true);
                Object newInstance2 = declaredConstructor2.newInstance(new Object[0]);
                ApplicationInfo applicationInfo = new ApplicationInfo();
                applicationInfo.packageName = "com.android.shell";
                Field appInfoField = cls3.getDeclaredField("appInfo");
                appInfoField.setAccessible(true);
                appInfoField.set(newInstance2, applicationInfo);
                Field boundApplicationField = activityThreadClass.getDeclaredField("mBoundApplication");
                boundApplicationField.setAccessible(true);
                boundApplicationField.set(activityThread, newInstance2);
            } catch (Throwable th2) {
                Log.d("adbaudio", "Could not fill app info: " + th2.getMessage());
            }
        }
        try {
            Application application = new Application();
            Field declaredField2 = ContextWrapper.class.getDeclaredField("mBase");
            declaredField2.setAccessible(true);
            declaredField2.set(application, SystemContext.context);
            Field declaredField3 = activityThreadClass.getDeclaredField("mInitialApplication");
            declaredField3.setAccessible(true);
            declaredField3.set(activityThread, application);
        } catch (Throwable th3) {
            Log.d("adbaudio", "Could not fill app context: " + th3.getMessage());
        }
        try {
            ServerSocket serverSocket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
            int localPort = serverSocket.getLocalPort();
            Log.i("adbdaemon", "listen at port " + localPort);
            Handler handler = new Handler(Looper.getMainLooper());
            AdbDaemonService adbDaemonService = new AdbDaemonService(handler, localPort, str, str2);
            ExecutorService threadPool = Executors.newFixedThreadPool(4);
            threadPool.submit(new ConnectionAcceptor(serverSocket, threadPool, adbDaemonService));
            threadPool.submit(new DaemonTask(5, adbDaemonService));
            handler.post(new DaemonTask(1, adbDaemonService));
            Looper.loop();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        System.exit(1);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
