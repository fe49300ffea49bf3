/*
 * Reads a whole file into a byte array through a 1024-byte buffer and closes both streams on every
 * path; any failure while opening or reading is printed and the method returns null instead of
 * throwing.
 */
package com.velreren.xlog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {
    public static byte[] file2Bytes(File file) {
        FileInputStream input = null;
        ByteArrayOutputStream output = null;
        byte[] bytes = null;

        try {
            input = new FileInputStream(file);
            output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            int read;
            // read returns -1 only at end of file, and only the count actually read is copied, so
            // a 2500-byte file is written as 1024, 1024 and 452 bytes.
            while((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }

            bytes = output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                silentlyCloseCloseable(input);
            }

            if (output != null) {
                silentlyCloseCloseable(output);
            }

        }

        return bytes;
    }

    /**
     * A null argument is ignored and a failing close is only printed, so a call from a finally
     * block cannot replace the caller's result with an exception.
     */
    public static void silentlyCloseCloseable(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
