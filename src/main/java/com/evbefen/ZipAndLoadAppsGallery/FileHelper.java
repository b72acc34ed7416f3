/*
 * Extracts zip archives onto disk from a stream, a file path or an app asset, and all three entry
 * points end in the stream version of unzip. That version creates the target folder, reads the
 * entries in order, and for each one either creates a folder or copies its bytes into a new file.
 * Files that already exist are left as they are, and entry names that would resolve outside the
 * target folder are not written. Any exception ends extraction and is discarded, so callers get no
 * result, and files written before the failure stay on disk.
 */
package com.evbefen.ZipAndLoadAppsGallery;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileHelper {

    public static final String TAG = "Decompress";
    /**
     * The copy buffer is 10240 bytes, so one entry is written in chunks of at most that size.
     */
    public static final int BUFFER_SIZE = 10 * 1024;

    public static void unzip(InputStream inputStream, String targetPath) {

        dirChecker(targetPath, "");

        final byte[] buffer = new byte[BUFFER_SIZE];
        try {
            // The trailing separator keeps a sibling folder from passing the prefix check: with
            // target "/data/out", the entry "../outside/a" resolves to "/data/outside/a", which
            // does not start with "/data/out/" and so is skipped.
            String targetDir = new File(targetPath, "").getCanonicalPath() + File.separator;
            ZipInputStream zipinputstream = new ZipInputStream(inputStream);
            ZipEntry zipentry;
            int count;
            while ((zipentry = zipinputstream.getNextEntry()) != null) {
                // skip entries that would land outside the target directory
                if (!new File(targetPath, zipentry.getName()).getCanonicalPath().startsWith(targetDir)) {
                    continue;
                }
                if (zipentry.isDirectory()) {
                    dirChecker(targetPath, zipentry.getName());
                } else {
                    File file = new File(targetPath, zipentry.getName());
                    // An existing file is never overwritten, and its entry is skipped without its
                    // bytes being read.
                    if (!file.exists()) {
                        // An archive need not list a file's folders as entries of their own.
                        dirChecker(file.getParent(), "");
                        // If the file cannot be created, the entry is skipped, and getNextEntry
                        // moves past its unread data.
                        if (file.createNewFile()) {
                            FileOutputStream fileoutputstream = new FileOutputStream(file);
                            // Reading returns -1 at the end of the current entry, not the end of
                            // the archive, so this loop copies exactly one entry.
                            while ((count = zipinputstream.read(buffer)) != -1) {
                                fileoutputstream.write(buffer, 0, count);
                            }
                            zipinputstream.closeEntry();
                            fileoutputstream.close();
                        }
                    }
                }
            }
            zipinputstream.close();
        } catch (Exception e) {

        }
    }

    public static void unzip(String zipName, String targetPath) {
        try {
            // A missing zip file makes this return without creating the target folder.
            unzip(new FileInputStream(zipName), targetPath);
        } catch (FileNotFoundException e) {

        }
    }

    public static void unzipFromAssets(Context context, String zipName, String folderName) {
        try {
            // A null or empty folder name falls back to the app's internal files directory.
            if (folderName == null || folderName.length() == 0) {
                folderName = context.getFilesDir().getAbsolutePath();
            }
            InputStream inputStream = context.getAssets().open(zipName);
            unzip(inputStream, folderName);
        } catch (IOException e) {
        }
    }

    /**
     * Creates the folder given by joining folderName and dir, including any missing parents. The
     * result of mkdirs is not checked, so a failure, for example because a plain file already sits
     * at that path, shows up only later when a file inside it cannot be created.
     */
    public static void dirChecker(String folderName, String dir) {
        File file = new File(folderName, dir);
        if (!file.isDirectory()) {
            file.mkdirs();
        }
    }

}
