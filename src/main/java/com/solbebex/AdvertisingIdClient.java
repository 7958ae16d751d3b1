/*
 * Reads the device's advertising id from the Google Play services identifier service and caches it
 * in a static field. The public getter starts a background task that calls fetchAdvertisingId.
 * That method binds with a BinderConnection, waits in takeBinder for the binder that
 * onServiceConnected queues, reads the id through AdvertisingInterface and then unbinds. The id is
 * visible only to getter calls made after a fetch has finished.
 */
package com.solbebex;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.pelranor.common.Tools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdClient {

    private static final String logTag = AdvertisingIdClient.class.getSimpleName() + " ";

    /**
     * Written by the executor thread and read by callers; volatile makes the stored id visible
     * across threads. Empty means no fetch has finished yet or the fetch failed.
     */
    private static volatile String advertisingId = "";


    private static String fetchAdvertisingId(Context context) throws Exception {

        // The fetch blocks while it waits for the binder, so on the main looper it returns this
        // message instead of an id.
        if ( Looper.getMainLooper() == Looper.myLooper() )
        {
            return "Cannot call in the main thread, You must call in the other thread";
        }

        // Only checks that the Play Store package exists; when it does not, NameNotFoundException
        // ends the fetch before any bind is attempted.
        context.getPackageManager().getPackageInfo("com.android.vending", 0);

        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        BinderConnection connection = new BinderConnection();
        String id = "";

        // When binding is refused, nothing is unbound and the empty id is returned.
        if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            try {
                id = new AdvertisingInterface(connection.takeBinder()).getAdvertisingId();
            } finally {
                // Runs even when the wait is interrupted or the transaction throws, so a
                // successful bind is always released.
                context.unbindService(connection);
            }
        }

        return id;

    }


    /**
     * Never waits for the lookup. The first call returns "" and starts a background fetch; later
     * calls return the cached id once that fetch has stored it. Each call made while the id is
     * still empty starts another single-thread executor, which is shut down once its fetch ends.
     */
    public static String getGoogleAdvertising_id(Context context)
    {
        if ( Tools.strIsNullOrEmpty( advertisingId ) ) {
            Runnable backgroundTask = new Runnable() {
                @Override
                public void run() {
                    // 在這裡撰寫在背景執行的程式碼
                    try {
                        // Any exception is only printed and leaves the cached id empty, so the
                        // next getter call starts another fetch.
                        advertisingId = fetchAdvertisingId(context.getApplicationContext());
                        Log.e(logTag, "getGoogleAdvertising_id() advertising_id=" + advertisingId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // 建立一個固定大小的線程池
            ExecutorService executor = Executors.newSingleThreadExecutor();

            // 將需要在背景執行的任務提交給線程池執行
            executor.execute(backgroundTask);
            executor.shutdown();
        }
        return advertisingId;
    }


    private static final class BinderConnection implements ServiceConnection {
        /**
         * Capacity one: carries the single binder from the callback thread to the thread waiting
         * in takeBinder.
         */
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
        boolean bound = false;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                this.binderQueue.put(service);
            } catch (InterruptedException ignored) {
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        public IBinder takeBinder() throws InterruptedException {
            // The bound flag allows one take per connection; a second call throws
            // IllegalStateException.
            if (this.bound) {
                throw new IllegalStateException();
            } else {
                this.bound = true;
                return this.binderQueue.take();
            }
        }
    }

    private static final class AdvertisingInterface implements IInterface {

        private IBinder binder;

        AdvertisingInterface(IBinder pBinder) {
            binder = pBinder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        String getAdvertisingId() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;

            try {
                // Sends transaction code 1 after the interface token. readException then rethrows
                // any exception the service reported, before the id string is read.
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                binder.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }

            return id;
        }
    }
}
