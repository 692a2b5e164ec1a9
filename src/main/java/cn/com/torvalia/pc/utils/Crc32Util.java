/*
 * Computes a CRC32 checksum over the whole content of a file or a stream and returns the long from
 * getValue() as decimal text. Both methods buffer everything in memory first. If anything throws,
 * they print the stack trace and return null.
 */
package cn.com.torvalia.pc.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.zip.CRC32;

public class Crc32Util {
    public static String getCrc32ByFile(String filePath) {
        File file = new File(filePath);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);

            // The buffer is as large as the file, so a whole file is usually read in one call; for
            // an empty file the buffer has length 0.
            byte[] content = new byte[(int) file.length()];

            int n = 0;
            // an empty buffer makes read() return 0, so stop on anything but data
            while ((n = fis.read(content)) > 0) {
                out.write(content, 0, n);
            }

            CRC32 crc = new CRC32();
            crc.update(out.toByteArray());
            return crc.getValue() + "";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Reads the stream to its end in 100 KB chunks and prints the byte count. The stream is not
     * closed here, so the caller keeps ownership of it. The printed size uses integer division, so
     * 1500 bytes show as 1k.
     */
    public static String getCrc32ByInputStream(InputStream fis) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        int size = 0;
        byte[] content;

        try {
            content = new byte[1024 * 100];
            int n = 0;
            while ((n = fis.read(content)) != -1) {
                size += n;

                out.write(content, 0, n);
            }

            System.out
                    .println("该文件大小为" + size + "个字节,约等于" + (size/1024) + "k");

            CRC32 crc = new CRC32();
            crc.update(out.toByteArray());
            return (crc.getValue() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
