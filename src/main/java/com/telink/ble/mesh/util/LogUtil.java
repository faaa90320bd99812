/*
 * Provides static Android logging helpers that send each message to logcat and, for most calls,
 * also append it to a per-day text file on external storage. Each level method checks its own
 * flag, builds the full tag from the shared prefix and the caller's sub-tag, logs it, then passes
 * it to print2File. That method formats the entry under a class lock and hands the disk write to a
 * two-thread pool, so callers never block on file I/O. A write that fails with a permission-denied
 * message turns file logging off for the rest of the process.
 */
package com.telink.ble.mesh.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogUtil {

    /**
     * The level flags are read on every call, so changing them takes effect for the next message;
     * only this one is public.
     */
    public static boolean LOGV = true;
    private static boolean LOGD = true;
    private static boolean LOGI = true;
    private static boolean LOGW = true;
    private static boolean LOGE = true;
    /**
     * This flag is never set by initLog; only a permission-denied failure inside print2File clears
     * it.
     */
    private static boolean WRITE_LOG_TO_FILE = true;

    /**
     * Enables or disables all five levels together and sets the folder name that later file writes
     * use under external storage.
     */
    public static void initLog(String logPath, boolean enable) {
        LOGV = enable;
        LOGD = enable;
        LOGI = enable;
        LOGW = enable;
        LOGE = enable;
        LOG_FILE_PATH = logPath;
    }

    public static String logTag = "R*";

    /**
     * This folder is read on the worker thread when a write runs, so a change affects writes
     * already queued but not yet run.
     */
    public static String LOG_FILE_PATH = "radar";


    /**
     * Two workers can run writes in parallel, so entries that land in the same file may not keep
     * their call order.
     */
    private static ExecutorService mThreadPool = Executors.newFixedThreadPool(2);
    /**
     * 时间戳格式
     */
    private static SimpleDateFormat mFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS ", Locale.getDefault());

    private static SimpleDateFormat mDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());

    /**
     * These builders are shared across threads; only the synchronized methods reset and fill them.
     */
    private static StringBuilder builder = new StringBuilder();
    private static StringBuilder fileBuilder = new StringBuilder();
    private static String lineFeed = "\n";
    /**
     * Used as the path separator when the log file path is built.
     */
    private static String tag = "/";

    /**
     * Concatenates prefix and sub-tag in the shared builder; the lock keeps concurrent callers
     * from mixing their text. For example, prefix R* and sub-tag Mesh give R*Mesh.
     */
    public static synchronized String getAppend(String logTag, String subTag) {
        builder.setLength(0);
        return builder.append(logTag).append(subTag).toString();
    }

    public static void v(String subTag, String msg) {
        if (LOGV) {
            Log.v(getAppend(logTag, subTag), msg);
            print2File(logTag + subTag, msg);
        }
    }

    /**
     * The extra flag lets a caller silence one message while its level stays enabled.
     */
    public static void v(String subTag, String msg, boolean isPrint) {
        if (LOGV && isPrint) {
            Log.v(getAppend(logTag, subTag), msg);
            print2File(getAppend(logTag, subTag), msg);
        }
    }

    public static void d(String subTag, String msg) {
        if (LOGD) {
            Log.d(getAppend(logTag, subTag), msg);
            print2File(getAppend(logTag, subTag), msg);
        }
    }

    public static void d(String subTag, String msg, boolean isPrint) {
        if (LOGD && isPrint) {
            Log.d(getAppend(logTag, subTag), msg);
            print2File(getAppend(logTag, subTag), msg);
        }
    }

    public static void i(String subTag, String msg) {
        if (LOGI) {
            Log.i(getAppend(logTag, subTag), msg);
            print2File(getAppend(logTag, subTag), msg);
        }
    }

    /**
     * Joins each element as its index and bracketed value followed by an underscore, so two
     * elements a and b become two such pieces in one line; a null list logs nothing.
     */
    public static void i(String subTag, List list) {
        if (LOGI && list != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                sb.append("元素" + i + " = [" + list.get(i) + "]");
                sb.append("_");
            }

            Log.i(getAppend(logTag, subTag), sb.toString());
            print2File(getAppend(logTag, subTag), sb.toString());
        }
    }

    public static void w(String subTag, String msg) {
        if (LOGW) {
            Log.w(getAppend(logTag, subTag), msg);
            print2File(getAppend(logTag, subTag), msg);
        }
    }

    public static void e(String subTag, String msg) {
        if (LOGE) {
            Log.e(getAppend(logTag, subTag), msg);
            print2File(getAppend(logTag, subTag), msg);
        }
    }

    /**
     * The throwable's stack goes to logcat, but the file gets only its message appended directly
     * after msg.
     */
    public static void e(String subTag, String msg, Throwable e) {
        if (LOGE) {
            Log.e(getAppend(logTag, subTag), msg, e);
            if (e != null) {
                print2File(getAppend(logTag, subTag), msg + e.getMessage());
            } else {
                print2File(getAppend(logTag, subTag), msg);
            }

        }
    }

    /**
     * This list variant writes to logcat only and never calls print2File.
     */
    public static void e(String subTag, List list) {
        if (LOGE && list != null) {

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                sb.append("元素" + i + " = [" + list.get(i) + "]");
                sb.append("_");
            }

            Log.e(getAppend(logTag, subTag), sb.toString());
        }
    }


    //获取sd卡路径
    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * Synchronized because SimpleDateFormat and fileBuilder are shared; the entry and day are
     * fixed now, so a write queued just before midnight still lands in the earlier day's file.
     */
    private static synchronized void print2File(final String tag, final String msg) {

        if (!WRITE_LOG_TO_FILE) {
            return;
        }

        final Date now = new Date();

        final String dateTime = mFormat.format(now);
        final String day = mDayFormat.format(now);

        fileBuilder.setLength(0);

        // The entry starts with a line feed and the writer adds another, so each record in the
        // file follows a blank line.
        fileBuilder.append(lineFeed)
                .append(dateTime)
                .append(tag)
                .append(": ")
                .append(msg);
        final String entry = fileBuilder.toString();

        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    String fileName;
                    StringBuilder nameBuilder = new StringBuilder();
                    // Builds the external storage path, then the folder name, then a MM-dd.log
                    // file name, so each day gets its own file.
                    nameBuilder.append(LogUtil.getSdCardPath())
                            .append(LogUtil.tag)
                            .append(LOG_FILE_PATH)
                            .append(LogUtil.tag)
                            .append(day)
                            .append(".log");
                    fileName = nameBuilder.toString();


                    File file = new File(fileName);

                    // Missing folders and the file are created before the writer opens it in
                    // append mode.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }

                    if (!file.exists()) {
                        file.createNewFile();
                    }

                    FileWriter writer = null;

                    try {
                        writer = new FileWriter(file, true);
                        writer.write(lineFeed + entry);
                        writer.flush();
                    } catch (FileNotFoundException e) {
                        throw e;
                    } finally {
                        if (writer != null) {
                            writer.close();
                        }
                    }

                } catch (Exception e) {
                    // stop writing log files once storage access is denied
                    if (e.getMessage() != null && e.getMessage().contains("Permission denied")) {
                        // Any other exception is swallowed, so a failed write drops only that
                        // entry.
                        WRITE_LOG_TO_FILE = false;
                    }
                }


            }
        });

    }

    private static boolean createOrExistsFile(final String filePath) {
        // A null or whitespace-only path is treated as no file and yields false.
        return createOrExistsFile(isSpace(filePath) ? null : new File(filePath));
    }

    /**
     * Create or exists file.
     *
     * @param file The file.
     * @return {@code true}: exists or creates successfully<br>{@code false}: otherwise
     */
    private static boolean createOrExistsFile(final File file) {
        if (file == null) {
            return false;
        }
        // An existing path counts as success only when it is a regular file, not a directory.
        if (file.exists()) {
            return file.isFile();
        }
        // The parent folder must exist or be created first; otherwise createNewFile cannot
        // succeed.
        if (!createOrExistsDir(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Create or exists dir.
     *
     * @param file The file.
     * @return {@code true}: exists or creates successfully<br>{@code false}: otherwise
     */
    private static boolean createOrExistsDir(final File file) {
        // Returns true for an existing directory or one that mkdirs creates; a null argument or an
        // existing non-directory gives false.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }


    /**
     * Return whether string is null or white space.
     *
     * @param s The string.
     * @return {@code true}: yes<br>{@code false}: no
     */
    private static boolean isSpace(final String s) {
        if (s == null) {
            return true;
        }
        // Stops at the first non-whitespace character, so a string of only spaces or tabs returns
        // true.
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
