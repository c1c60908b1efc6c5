/*
 * Gives any thread one shared Handler bound to the main looper, so posted Runnables run on the
 * main thread, optionally after a delay, and can be withdrawn with cancel. Messages that reach the
 * handler are unwrapped by dispatchMessage, which expects a two-element Object[] in msg.obj.
 */
package com.zentera.vehiclenetwork.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThreadHandler {

    private static Handler handler = new Handler( Looper.getMainLooper(), new Handler.Callback(){
        @Override
        public boolean handleMessage(Message msg) {
            return MainThreadHandler.dispatchMessage(msg);
        }
    });

    public static boolean post(Runnable r){
        return handler.post(r);
    }

    public static boolean postDelayed(Runnable r, long delayMillis){
        return handler.postDelayed(r, delayMillis);
    }

    /**
     * removeCallbacks drops only pending posts of this same Runnable instance; a run that has
     * already started is not stopped.
     */
    public static void cancel(Runnable r){
        handler.removeCallbacks(r);
    }

    // msg.obj carries the wrapped message and its callback
    private static boolean dispatchMessage(Message msg){
        Object[] params = (Object[]) msg.obj;
        Message originalMessage = (Message) params[0];
        Handler.Callback originalCallback = (Handler.Callback) params[1];

        if (originalCallback != null){
            return originalCallback.handleMessage(originalMessage);
        }
        return false;
    }
}
