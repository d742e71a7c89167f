/*
 * Stand-in for Android's media provider (an OS part Robolectric lacks): it indexes the pictures under
 * external storage as MediaStore's images table (_data, bucket_display_name, date_added) and deletes a
 * file's row by its _data. The start and the tests register it for the "media" authority, as the OS does.
 */
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class MediaProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> pictures = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), pictures);
        Comparator<File> byDate = Comparator.comparingLong(File::lastModified);
        // Rows always sort by file modification time, and only a trailing DESC is honoured, where
        // the OS provider sorts by the named columns.
        pictures.sort(sortOrder != null && sortOrder.endsWith("DESC") ? byDate.reversed() : byDate);
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File picture : pictures) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.MediaColumns.DATA:
                        row[i] = picture.getAbsolutePath();
                        break;
                    case MediaStore.Images.Media.BUCKET_DISPLAY_NAME:
                        row[i] = picture.getParentFile().getName();
                        break;
                    case MediaStore.MediaColumns.DATE_ADDED:
                        row[i] = picture.lastModified() / 1000;
                        break;
                    default:
                        row[i] = null;
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (!"_data=?".equals(selection)) {
            throw new IllegalArgumentException("Unsupported selection: " + selection);
        }
        File file = new File(selectionArgs[0]);
        return file.exists() && file.delete() ? 1 : 0;
    }

    private static void collect(File dir, List<File> pictures) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collect(file, pictures);
            } else if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg")) {
                pictures.add(file);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update");
    }
}
