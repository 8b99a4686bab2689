/*
 * Replaces the thread default uncaught-exception handler with a singleton. The singleton keeps the
 * previous handler so it can chain to it. For a non-null throwable, it shows a toast on a
 * throwaway looper thread and writes the stack trace to a timestamped file on external storage. It
 * then waits three seconds and posts an exit message through RxBus from another looper thread.
 * init must be called before any of this happens; until then the handler is not installed.
 */
package com.belsaren.bang.application;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import com.belsaren.bang.rx.RxBus;
import com.belsaren.bang.rx.RxMsgCode;
import com.belsaren.bang.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Describe:重写程序异常退出处理方法
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Lazily created singleton, guarded by the synchronized newInstance.
     */
    private static MyCrashHandler myCrashHandler;
    /**
     * The handler that was installed before init; it is used only when handleExample reports the
     * exception unhandled.
     */
    private Thread.UncaughtExceptionHandler mDefaultException;
    private Context mContext;

    private MyCrashHandler() {
    }

    public static synchronized MyCrashHandler newInstance() {
        if (myCrashHandler == null) {
            myCrashHandler = new MyCrashHandler();
        }
        return myCrashHandler;
    }

    public void init(Context context) {
        mContext = context;
        // Saves the existing default before replacing it, so the previous handler can still be
        // chained.
        mDefaultException = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleExample returns false only for a null throwable. With a null throwable and no
        // previous handler, control still falls into the exit branch below.
        if (!handleExample(ex) && mDefaultException != null) {
            /*
                @description 未做错误处理，调用默认处理器
             */
            LogUtil.d("开始处理异常===>>");
            mDefaultException.uncaughtException(thread, ex);
        } else {
            /*
                @description 错误处理完毕，退出程序
             */
            LogUtil.d("异常处理完毕===>>");
            //延迟3秒，让吐泡窗显示
            try {
                // The pause keeps this thread alive long enough for the toast thread started in
                // handleExample to show its message.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LogUtil.d("执行app自我毁灭操作===>>");
            //执行自我毁灭操作
            new Thread(() -> {
                // This thread prepares its own Looper before posting the exit message. loop() then
                // keeps the thread running.
                Looper.prepare();
                RxBus.sendMsg(RxMsgCode.error_occur_and_exit, "");
                Looper.loop();
            }).start();
        }
    }

    /**
     * Returns false for null without any side effects. Otherwise it starts the toast thread, runs
     * the collect and save steps synchronously, and returns true.
     */
    private boolean handleExample(Throwable ex) {
        if (ex == null) {
            return false;//false表示没有处理异常
        }

        new Thread(() -> {
            // Toast.makeText needs a Looper on the calling thread; loop() keeps that thread
            // running so the toast can be displayed.
            Looper.prepare();
            Toast.makeText(mContext, "很抱歉，程序出现异常，即将退出", Toast.LENGTH_SHORT).show();
            Looper.loop();
        }).start();
        //收集设备信息
        collectDeviceInfo(mContext);
        //保存错误日志到文件
        saveCrashInfoToFile(ex);
        return true;//true表示处理了异常
    }

    private void collectDeviceInfo(Context mContext){

    }
    /**
     * 保存错误信息到文件中
     *
     * @param ex
     */
    private void saveCrashInfoToFile(Throwable ex) {

        // Writes the trace of ex into memory, followed by each chained cause in turn, before
        // touching the file system.
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = stringWriter.toString();
        long timeStamp = System.currentTimeMillis();
        // A crash at time 123 ms, for example, is named "crash-123.log". Crashes in different
        // milliseconds get separate files.
        String fileName = "crash-" + timeStamp + ".log";
        // If external storage is not mounted, the report is kept only in memory and is discarded
        // when the method returns.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath()
                    + "/crash_logInfo/";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream fos = null;
            try {
                // Open and write failures are printed and swallowed, so saving the report never
                // throws back into the crash handler.
                fos = new FileOutputStream(path + fileName);
                fos.write(result.getBytes());
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
