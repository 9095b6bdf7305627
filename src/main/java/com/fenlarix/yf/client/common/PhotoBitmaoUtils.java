/*
 * Writes a bitmap as a JPEG file in the app's external files directory, and later reads that same
 * file's EXIF orientation to turn a bitmap upright. Both methods use one fixed path from
 * photoFile, so amendRotatePhoto reads whatever photo.jpg holds at the moment it is called.
 */
package com.fenlarix.yf.client.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PhotoBitmaoUtils {

    private static File photoFile(Context context) {
        return new File(context.getExternalFilesDir(null), "photo.jpg");
    }

    public static Bitmap savePhotoToSD(Bitmap bitmap, Context context) {
        try {
            FileOutputStream out = new FileOutputStream(photoFile(context));
            // Quality 90 on the 0 to 100 JPEG scale; an I/O failure is only logged, and the input
            // bitmap is returned either way.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static Bitmap amendRotatePhoto(Bitmap bitmap, Context context) {
        int degree = 0;
        try {
            int orientation = new ExifInterface(photoFile(context).getPath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A normal, missing or other orientation tag, or an unreadable file, leaves degree at 0,
        // so the input bitmap comes back unchanged.
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Builds a new filtered bitmap; at 90 degrees a 4000x3000 image comes back as 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
