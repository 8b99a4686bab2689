/*
 * A content provider registered under the media store authority that answers image queries from
 * the files in the Pictures folder. Tests call install, then takePicture to write small PNGs.
 * query lists the files' paths in the DATA column, sorted by name or newest first. Inserts,
 * updates and deletes change nothing.
 */
package com.belsaren.bang;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The device's media store (a part of Android the app only reads): the images in the device's
 * Pictures folder, by name or newest first as the query asks. Tests put pictures there as a
 * camera would.
 */
public class DeviceMedia extends ContentProvider {

    /**
     * Count of pictures taken, never reset; it spaces their modification times one second apart.
     */
    private static int taken;

    public static void install() {
        // Registers this class so that content queries for the media store authority reach it.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
    }

    static File folder() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir;
    }

    /** A picture taken on the device; its path. */
    public static String takePicture(String name, int color) {
        File file = new File(folder(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The first picture is dated now and the next now + 1000 ms, and so on, so newest-first
        // order follows the order of taking.
        file.setLastModified(System.currentTimeMillis() + 1000 * taken++);
        return file.getAbsolutePath();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        // Only URIs under the external images URI are answered; projection and selection are
        // ignored, and any other URI gets an empty cursor.
        if (uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
            File[] files = folder().listFiles();
            if (files != null) {
                // Only a sortOrder equal to DISPLAY_NAME sorts by name; any other value, null
                // included, lists newest first.
                if (MediaStore.Images.Media.DISPLAY_NAME.equals(sortOrder)) {
                    java.util.Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
                } else {
                    java.util.Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                }
                for (File f : files) {
                    cursor.addRow(new Object[]{f.getAbsolutePath()});
                }
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
