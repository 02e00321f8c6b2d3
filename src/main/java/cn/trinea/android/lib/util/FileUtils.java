/*
 * File helpers on plain java.io: copyFile streams one file into another in 8 KB chunks, and the
 * name helpers split a path without touching the disk.
 */
package cn.trinea.android.lib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static void copyFile(String sourcePath, String destPath) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(sourcePath);
            // An existing destination is overwritten, and its folder must already exist.
            out = new FileOutputStream(destPath);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        } finally {
            // Both streams are closed even when a read or write throws; IoUtils.close skips one
            // that was never opened.
            IoUtils.close(in);
            IoUtils.close(out);
        }
    }

    public static String getFileName(String filePath) {
        return new File(filePath).getName();
    }

    /**
     * The path of the folder that holds the file.
     */
    public static String getFolderName(String filePath) {
        return new File(filePath).getParent();
    }
}
