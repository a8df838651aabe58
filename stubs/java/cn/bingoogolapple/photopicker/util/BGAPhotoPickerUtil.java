// Part of the stand-in for BGAPhotoPicker (cn.bingoogolapple:bga-photopicker, not served): decodes a
// photo file scaled down to about the size it is shown at.
package cn.bingoogolapple.photopicker.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BGAPhotoPickerUtil {

    private BGAPhotoPickerUtil() {
    }

    /** The photo at path with neither side much above maxSize pixels, or null if it can't be read. */
    public static Bitmap decode(String path, int maxSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxSize || options.outHeight / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
