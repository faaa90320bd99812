package com.dradafen.radar.common;

import android.content.Context;

import com.telink.ble.mesh.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * File helpers. The app's own folder on external storage is the one its logs go to
 * (LogUtil: storage root + "/" + LogUtil.LOG_FILE_PATH).
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    public static boolean fileExist(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Writes the lines (one per line) to fileName + ".txt" in the app's folder, replacing that file.
     */
    public static void writeLinesToRadarDirectory(Context context, String fileName, String[] lines) throws IOException {
        File dir = new File(LogUtil.getSdCardPath() + File.separator + LogUtil.LOG_FILE_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName + ".txt");
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            for (String line : lines) {
                writer.write(line);
                writer.write("\n");
            }
        }
        LogUtil.d(TAG, "writeLinesToRadarDirectory() wrote " + file.getAbsolutePath());
    }

    /**
     * Deletes every file below the folder (sub-folders emptied and removed; the folder itself stays).
     *
     * @return the number of files deleted
     */
    public static int delFiles(String path) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children == null) {
            return 0;
        }
        int count = 0;
        for (File child : children) {
            if (child.isDirectory()) {
                count += delFiles(child.getAbsolutePath());
                child.delete();
            } else if (child.delete()) {
                count++;
            }
        }
        return count;
    }
}
