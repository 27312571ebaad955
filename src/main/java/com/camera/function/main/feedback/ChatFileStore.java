package com.camera.function.main.feedback;

import com.camera.pro.sticker.CameraApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The chat files, one folder per chat id under the app's files.
 */
final class ChatFileStore
{
    static String getDirectory(String chatId)
    {
        File dir = new File(CameraApplication.getInstance().getFilesDir(), chatId);
        // The mkdirs result is ignored; a folder that already exists is fine.
        dir.mkdirs();
        return dir.getPath();
    }

    static void createFile(String dir, String name)
    {
        try
        {
            // createNewFile leaves an existing file untouched; failures are dropped.
            new File(dir, name).createNewFile();
        }
        catch (IOException e)
        {
        }
    }

    // A file that can't be read gives "".
    static String read(String dir, String name)
    {
        try (InputStream in = new FileInputStream(new File(dir, name)))
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read gives -1 at the end and at least one byte otherwise, so this stops only at the
            // end.
            while ((n = in.read(buffer)) > 0)
            {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
        catch (IOException e)
        {
            return "";
        }
    }

    // Replaces the file's content with the text.
    static void write(String text, String dir, String name)
    {
        // FileOutputStream empties the file first, so a failed write can leave it shortened.
        try (OutputStream out = new FileOutputStream(new File(dir, name)))
        {
            out.write(text.getBytes("UTF-8"));
        }
        catch (IOException e)
        {
        }
    }
}
