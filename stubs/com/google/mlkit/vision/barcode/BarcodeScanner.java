// Stand-in for ML Kit's BarcodeScanner (com.google.mlkit:barcode-scanning): ML Kit's model is
// Android-native, so decoding is done by the served zxing core. Work runs off the main thread and
// the result comes back as a play-services Task.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BarcodeScanner {

    private static final Executor WORKER = Executors.newSingleThreadExecutor();

    BarcodeScanner() {
    }

    /** Finds every barcode in the image; an image without one gives an empty list. */
    public Task<List<Barcode>> process(InputImage image) {
        return Tasks.call(WORKER, () -> decode(image.getBitmapInternal()));
    }

    /** Nothing native is held here: decoding runs in the served zxing core. */
    public void close() {
    }

    private static List<Barcode> decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap =
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            Result[] results = new GenericMultipleBarcodeReader(reader).decodeMultiple(binaryBitmap, hints);
            List<Barcode> barcodes = new ArrayList<>(results.length);
            for (Result result : results) {
                barcodes.add(new Barcode(result.getText()));
            }
            return barcodes;
        } catch (NotFoundException e) {
            return Collections.emptyList();
        }
    }
}
