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

    public static final void exitWithError(Exception e, int exitCode) {
        e.printStackTrace();
        String message = e.getMessage();
        Log.e("adbdaemon", message == null ? e.toString() : message);
        System.exit(exitCode);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }

    public static final void main(String[] args) {
        if (args.length < 2) {
            exitWithError(new IllegalArgumentException("client package name and component should be provided"), 0);
            return;
        }
        int uid = Os.getuid();
        // only the shell user (2000) or root (0) may run the daemon
        if (uid != 2000 && uid != 0) {
            exitWithError(new IllegalAccessException("this program should be running as shell or root"), 0);
            return;
        }
        String appPackage = args[0];
        String appClass = args[1];
        Log.d("adbdaemon", "startup, version 3.4.1(1449), for " + appPackage + '/' + appClass);
        try {
            adbProcess = IoUtils.getAdbProcess();
        } catch (Exception e) {
            Log.w("adbdaemon", "failed to get adbd process info: " + e);
        }
        ServiceRegistry.INSTANCE = new ServiceRegistry();
        Class<?> activityThreadClass = ActivityThreadHolder.activityThreadClass;
        Object activityThread = ActivityThreadHolder.activityThread;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                Class<?> configurationControllerClass = Class.forName("android.app.ConfigurationController");
                Class<?> activityThreadInternalClass = Class.forName("android.app.ActivityThreadInternal");
                Constructor<?> configurationControllerConstructor = configurationControllerClass.getDeclaredConstructor(activityThreadInternalClass);
                configurationControllerConstructor.setAccessible(true);
                Object configurationController = configurationControllerConstructor.newInstance(activityThread);
                Field configurationControllerField = activityThreadClass.getDeclaredField("mConfigurationController");
                configurationControllerField.setAccessible(true);
                configurationControllerField.set(activityThread, configurationController);
            } catch (Throwable th) {
                Log.d("adbaudio", "Could not fill configuration: " + th.getMessage());
            }
        }
        if (!Build.BRAND.equalsIgnoreCase("ONYX")) {
            try {
                Class<?> appBindDataClass = Class.forName("android.app.ActivityThread$AppBindData");
                Constructor<?> appBindDataConstructor = appBindDataClass.getDeclaredConstructor(new Class[0]);
                appBindDataConstructor.setAccessible(true);
                Object appBindData = appBindDataConstructor.newInstance(new Object[0]);
                ApplicationInfo applicationInfo = new ApplicationInfo();
                applicationInfo.packageName = "com.android.shell";
                Field appInfoField = appBindDataClass.getDeclaredField("appInfo");
                appInfoField.setAccessible(true);
                appInfoField.set(appBindData, applicationInfo);
                Field boundApplicationField = activityThreadClass.getDeclaredField("mBoundApplication");
                boundApplicationField.setAccessible(true);
                boundApplicationField.set(activityThread, appBindData);
            } catch (Throwable th2) {
                Log.d("adbaudio", "Could not fill app info: " + th2.getMessage());
            }
        }
        try {
            Application application = new Application();
            Field baseField = ContextWrapper.class.getDeclaredField("mBase");
            baseField.setAccessible(true);
            baseField.set(application, SystemContext.context);
            Field initialApplicationField = activityThreadClass.getDeclaredField("mInitialApplication");
            initialApplicationField.setAccessible(true);
            initialApplicationField.set(activityThread, application);
        } catch (Throwable th3) {
            Log.d("adbaudio", "Could not fill app context: " + th3.getMessage());
        }
        try {
            ServerSocket serverSocket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
            int localPort = serverSocket.getLocalPort();
            Log.i("adbdaemon", "listen at port " + localPort);
            Handler handler = new Handler(Looper.getMainLooper());
            AdbDaemonService adbDaemonService = new AdbDaemonService(handler, localPort, appPackage, appClass);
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
