/*
 * Builds an ACTION_SEND intent for an existing file and guesses its MIME type from the extension.
 * The file is offered through the app's FileProvider in a chooser titled with the file name. A
 * missing file or a failure is only logged.
 */
package com.dradafen.radar.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.telink.ble.mesh.util.LogUtil;

import java.io.File;
import java.util.Locale;

/**
 * Opens the system share sheet for a file.
 */
public class ShareFileUtils {

    private static final String TAG = "ShareFileUtils";

    public static void shareImage(Activity activity, String path) {
        File file = new File(path);
        if (!file.exists()) {
            LogUtil.e(TAG, "shareImage() no such file: " + path);
            return;
        }
        String type = null;
        int dot = path.lastIndexOf('.');
        if (dot >= 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.ENGLISH));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type != null ? type : "*/*");
        // This flag lets the receiving app read the content Uri that the FileProvider hands out.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // a file:// Uri may not leave the app (API 24+): the file goes out through the app's FileProvider
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            activity.startActivity(Intent.createChooser(intent, file.getName()));
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "shareImage() failed: " + e);
        }
    }
}
