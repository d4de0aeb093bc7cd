/*
 * Installs itself as the process-wide default handler for uncaught exceptions and takes over when
 * one arrives. init stores the context and the handler it replaces. uncaughtException asks
 * handleException first, which starts a toast thread and, outside debug builds, reports the error
 * through MobclickAgent. A handled crash, or any crash when there is no previous handler, ends
 * with a pause and then a killed process. An unhandled crash goes to the previous handler.
 */
package net.rendalio.app.api;

import android.content.Context;
import android.os.Process;

import com.umeng.analytics.MobclickAgent;

import net.rendalio.app.utils.LogUtil;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,有该类来接管程序,并记录发送错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /** Debug Log tag*/
    private static final String TAG = "CrashHandler";
    /** CrashHandler实例 */
    private static CrashHandler INSTANCE = new CrashHandler();
    /** 系统默认的UncaughtException处理类 */
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    /** 程序的Context对象 */
    Context mContext;

    /** 禁止外部加载该类 */
    private CrashHandler() {
    }

    /** 获取CrashHandler实例 ,单例模式*/
    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    /**
     * 初始化
     * 
     * @param context
     */
    public void init(Context context) {
        // Must run before any crash to have effect. The context stored here is later read by the
        // toast thread and by the report calls.
        mContext = context;
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false for null or in debug builds, so debug crashes reach the
        // previous handler when one exists.
        if (!handleException(ex) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
               try {
                   // Three seconds give the toast thread time to show its message before the
                   // process is killed.
                   Thread.sleep(3000);
               } catch (InterruptedException e) {
                   e.printStackTrace();
               }
            
            MobclickAgent.e(mContext);
            Process.killProcess(Process.myPid());
            System.exit(1);
        }

    }

    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     *
     * @param ex @return true:如果处理了该异常信息;否则返回false.
     */
    public boolean handleException(Throwable ex) {
        boolean handle = false;
        if (ex != null) {
          
            //Toast 需要在Looper中执行，同时必须在Thread中显示
            (new CrashToastThread(this)).start();

            if (LogUtil.DEBUG) {
                ex.printStackTrace();
            }else{
                MobclickAgent.reportError(mContext, ex);
                handle = true;
            }
        }
        return handle;
    }

  
    
}
