/*
 * Extracts a zip archive into a folder (TaskRunnable2 case 7, the theme download).
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Recreates each archive entry under dir by its entry name, in archive order. Folder entries
 * become folders, and file entries are copied through one 8 KB buffer, overwriting any file with
 * the same name.
 */
public final class ZipUtils {
    public static void unzip(File zip, File dir) throws IOException {
        byte[] buffer = new byte[8192];
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                File out = new File(dir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A file entry can come before its folder's entry, or without one, so the parent
                // folders are made here first.
                out.getParentFile().mkdirs();
                try (OutputStream o = new FileOutputStream(out)) {
                    for (int n; (n = in.read(buffer)) > 0; ) o.write(buffer, 0, n);
                }
            }
        }
    }
}
