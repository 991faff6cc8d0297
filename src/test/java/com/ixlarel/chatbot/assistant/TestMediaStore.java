/*
 * Provides a minimal images MediaStore: rows live in memory, either written as blank PNGs or
 * listed from existing files. Queries return them newest first by date taken, mapped to the
 * requested columns. Insert, update and delete change nothing.
 */
package com.ixlarel.chatbot.assistant;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The device's MediaStore images for tests and the start command (Robolectric has none). */
public class TestMediaStore extends ContentProvider {
    /**
     * Each row holds, in order: id, absolute path, bucket, date taken and size in bytes. The
     * query's column list follows the same order.
     */
    private final List<Object[]> rows = new ArrayList<>();

    public static TestMediaStore install() {
        // The authority "media" is the one MediaStore URIs use, so the app's resolver queries
        // reach this provider.
        return Robolectric.buildContentProvider(TestMediaStore.class).create("media").get();
    }

    /** Writes a width x height PNG into folder bucket (null: no bucket) and lists it as taken at taken. */
    public File add(String bucket, int width, int height, long taken) throws IOException {
        // A null bucket only picks the "loose" folder on disk; the row's bucket stays null.
        File dir = new File(getContext().getCacheDir(), bucket == null ? "loose" : bucket);
        dir.mkdirs();
        // Two images with the same bucket and taken value share a file name.
        File file = new File(dir, "IMG_" + taken + ".png");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        add(file, bucket, taken);
        return file;
    }

    public void add(File file, String bucket, long taken) {
        // Ids are 1-based in insertion order. File.length gives 0 for a missing file.
        rows.add(new Object[]{rows.size() + 1, file.getAbsolutePath(), bucket, taken, file.length()});
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<String> columns = List.of(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_TAKEN,
                MediaStore.Images.ImageColumns.SIZE);
        List<Object[]> sorted = new ArrayList<>(rows);
        // Sorted by date taken, descending. The sort is stable, so equal dates keep insertion
        // order. The URI, selection, args and sortOrder are not applied.
        sorted.sort((a, b) -> Long.compare((long) b[3], (long) a[3]));
        MatrixCursor cursor = new MatrixCursor(projection);
        for (Object[] row : sorted) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = row[columns.indexOf(projection[i])];
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return "image/png"; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
