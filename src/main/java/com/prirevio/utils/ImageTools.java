package com.prirevio.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageTools {

    /**
     * 保存图片: writes photo as PNG to path + photoName, creating the folder if needed. path ends
     * with the separator. Failures are printed and leave no file.
     */
    public static void savePhotoToSDCard(Bitmap photo, String path, String photoName) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File photoFile = new File(path, photoName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(photoFile);
            if (!photo.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                photoFile.delete();
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            photoFile.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
