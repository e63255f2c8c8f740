package com.renralin.memo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Resolves picked or captured content to a local file path that can be uploaded.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    /**
     * Folder inside the cache dir that holds copies of content that has no readable file path.
     */
    private static final String COPY_DIR = "picked_files";

    private FileUtils() {
    }

    /**
     * Returns a readable file path for uri, or null when the uri is not local content (e.g. an
     * http(s) address of a file already stored on the server) or cannot be read.
     * file: (or no scheme) gives the uri's path; content: gives the MediaStore DATA column when it
     * names a readable file, else the content is copied into the cache dir and that copy's path
     * is returned.
     */
    public static String getPathFromURI(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            return null;
        }

        String dataPath = queryDataColumn(context, uri);
        if (dataPath != null) {
            File file = new File(dataPath);
            if (file.isFile() && file.canRead()) {
                return dataPath;
            }
        }
        return copyToCache(context, uri);
    }

    /**
     * Reads the MediaStore DATA column, or null when the provider does not offer it.
     */
    @SuppressWarnings("deprecation")
    private static String queryDataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0 && !cursor.isNull(index)) {
                    String path = cursor.getString(index);
                    return (path == null || path.isEmpty()) ? null : path;
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "no data column for " + uri + ": " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Copies the content into cacheDir/picked_files. The file name keeps the display name (for its
     * extension) and is prefixed with the uri's hash, so the same uri always maps to one file.
     */
    private static String copyToCache(Context context, Uri uri) {
        String displayName = queryDisplayName(context, uri);
        if (displayName == null || displayName.isEmpty()) {
            displayName = uri.getLastPathSegment();
        }
        if (displayName == null || displayName.isEmpty()) {
            displayName = "file";
        }
        displayName = displayName.replaceAll("[\\\\/:*?\"<>|]", "_");

        File dir = new File(context.getCacheDir(), COPY_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File target = new File(dir, Integer.toHexString(uri.toString().hashCode()) + "_" + displayName);

        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return target.getAbsolutePath();
        } catch (Exception e) {
            Log.w(TAG, "cannot copy " + uri + ": " + e.getMessage());
            target.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static String queryDisplayName(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && !cursor.isNull(index)) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "no display name for " + uri + ": " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
