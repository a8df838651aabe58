package com.valdaria.dada.driver.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The cropped picture (avatar / certificate photo): PhotoCropActivity writes it, the screens that
 * receive its "updatePic" broadcast read it back through getImageFile.
 */
public class CreateImageUtil {
    private static final String IMAGE_NAME = "crop_image.png";

    /**
     * @return the cropped picture, or null when none has been written
     */
    public static File getImageFile() {
        File file = imageFile();
        return file.exists() ? file : null;
    }

    /**
     * Writes bitmap as the cropped picture (PNG), replacing the previous one.
     */
    public static void writeBitmapFile(Bitmap bitmap) throws IOException {
        File file = imageFile();
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("could not encode " + file);
            }
        }
    }

    private static File imageFile() {
        // java.io.tmpdir is the app's cache folder on Android.
        return new File(System.getProperty("java.io.tmpdir"), IMAGE_NAME);
    }
}
