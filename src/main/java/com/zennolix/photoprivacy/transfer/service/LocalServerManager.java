/*
 * Keeps one process-wide handle on TransferService. The first ensureStartLocalServer call starts
 * and binds the service and parks its callback. onServiceConnected then passes the parked
 * callbacks to startServer, and later calls go straight to startServer. The fields service,
 * binding and waiting are shared between caller threads and the connection callbacks, and they are
 * only touched under the instance lock.
 */
package com.zennolix.photoprivacy.transfer.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zennolix.photoprivacy.AppContextHolder;
import com.zennolix.photoprivacy.transfer.ExecutorHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and binds TransferService and has it start its server; both phones do this before a
 * group can talk (the owner once its group exists, the joiner before its handshake).
 */
public class LocalServerManager {

    /**
     * Receives true when the service's startServer succeeded, and false when there was no service
     * or binding was refused.
     */
    public interface StartCallback {
        void onResult(boolean started);
    }

    private static volatile LocalServerManager instance;

    private TransferService service;
    /**
     * True from an accepted bindService call until onServiceConnected or stopServiceServer, so
     * concurrent callers don't bind twice.
     */
    private boolean binding;
    /**
     * Callbacks that arrived before the service connected; onServiceConnected drains them, and
     * stopServiceServer drops them without an answer.
     */
    private final List<StartCallback> waiting = new ArrayList<>();

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            List<StartCallback> callbacks;
            synchronized (LocalServerManager.this) {
                binding = false;
                // A binder of any other type leaves service null, so every drained callback then
                // hears false.
                service = binder instanceof TransferService.TransferBinder
                        ? ((TransferService.TransferBinder) binder).getService() : null;
                // Copied and cleared under the lock, then run after it is released, so no callback
                // starts while the lock is held.
                callbacks = new ArrayList<>(waiting);
                waiting.clear();
            }
            for (StartCallback callback : callbacks) {
                startServer(callback);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (LocalServerManager.this) {
                // The next ensureStartLocalServer then finds no service and starts and binds
                // again.
                service = null;
            }
        }
    };

    public static LocalServerManager getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (LocalServerManager.class) {
                if (instance == null) {
                    instance = new LocalServerManager();
                }
            }
        }
        return instance;
    }

    /**
     * Makes sure the server runs; callback hears, on the main thread, whether it does.
     */
    public void ensureStartLocalServer(StartCallback callback) {
        synchronized (this) {
            if (service == null) {
                waiting.add(callback);
                if (!binding) {
                    Context context = AppContextHolder.getGlobalContext();
                    Intent intent = new Intent(context, TransferService.class);
                    // Started as well as bound, so the service outlives the binding until
                    // stopServiceServer stops it.
                    context.startService(intent);
                    binding = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
                    // A refused bind leaves nothing pending, so the callback is taken off the list
                    // and answered false at once.
                    if (!binding) {
                        waiting.remove(callback);
                        ExecutorHelper.exeMainThreadRunnable(() -> callback.onResult(false));
                    }
                }
                return;
            }
        }
        startServer(callback);
    }

    /** Stops the server and lets the service go. */
    public void stopServiceServer() {
        TransferService bound;
        boolean pending;
        synchronized (this) {
            bound = service;
            pending = binding;
            service = null;
            binding = false;
            waiting.clear();
        }
        if (bound != null) {
            bound.stopServer();
        }
        // Unbinds only when a binding is live or pending, because unbinding a connection that
        // isn't bound throws.
        if (bound != null || pending) {
            Context context = AppContextHolder.getGlobalContext();
            context.unbindService(connection);
            context.stopService(new Intent(context, TransferService.class));
        }
    }

    private void startServer(StartCallback callback) {
        final TransferService bound;
        synchronized (this) {
            bound = service;
        }
        ExecutorHelper.exeRunnable(() -> {
            // Runs on the background executor; a null snapshot, for example after
            // stopServiceServer, gives false without calling the service.
            boolean started = bound != null && bound.startServer();
            ExecutorHelper.exeMainThreadRunnable(() -> callback.onResult(started));
        });
    }
}
