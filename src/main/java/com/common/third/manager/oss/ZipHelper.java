package com.common.third.manager.oss;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Zips a file, or the files of a folder, before upload. */
public class ZipHelper {

    /** Writes fileName.zip beside filePath and returns its path. */
    public static String zip(String fileName, String filePath) throws IOException {
        File source = new File(filePath);
        File[] files = source.isDirectory() ? source.listFiles(File::isFile) : new File[]{source};
        File zip = new File(source.getAbsoluteFile().getParentFile(), fileName + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File file : files) {
                out.putNextEntry(new ZipEntry(file.getName()));
                Files.copy(file.toPath(), out);
                out.closeEntry();
            }
        }
        return zip.getPath();
    }
}
