// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common): ML Kit's barcode model is
// Android-native and cannot run on this JVM, so images are decoded to a Bitmap for the zxing-based
// BarcodeScanning stand-in.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class InputImage {

    private final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Reads and decodes the image at {@code uri}; throws when it cannot be read as an image. */
    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + uri);
            }
            return new InputImage(bitmap);
        }
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }
}
