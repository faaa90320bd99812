// Stands in for the Telink BLE mesh SDK's com.telink.ble.mesh.util.FileSystem, written from the app's callers.
package com.telink.ble.mesh.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class FileSystem {

    private FileSystem() {
    }

    /**
     * Writes content (UTF-8) to dir/filename, creating dir when needed. Returns the file, or null
     * when writing fails.
     */
    public static File writeString(File dir, String filename, String content) {
        if (dir == null || filename == null) {
            return null;
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, filename);
        try (OutputStream out = new FileOutputStream(file)) {
            if (content != null) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file's content as UTF-8 text, or "" when it is missing or unreadable.
     */
    public static String readString(File file) {
        if (file == null || !file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
