/*
 * Shows the crash toast from a separate thread. Looper.prepare gives it the message queue that
 * Toast needs, and Looper.loop keeps the thread serving that queue.
 */
package net.rendalio.app.api;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread{
    final CrashHandler crashHandler;

    CrashToastThread(CrashHandler crashHandler) {
        super();
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(crashHandler.mContext, "很抱歉,程序出现异常,即将退出", Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
