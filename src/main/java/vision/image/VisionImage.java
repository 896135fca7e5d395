package vision.image;

import android.graphics.Rect;

/**
 * An image with the data behind it and how to read it: rotation to upright, crop, timestamp and
 * size. Built by {@link BitmapImageBuilder}, {@link ByteBufferImageBuilder} and
 * {@link MediaImageBuilder}.
 */
public class VisionImage {

  public final ImageData imageData;
  public final int rotation;
  public final Rect cropRect;
  public final long timestamp;
  public final int width;
  public final int height;

  public VisionImage(
      ImageData imageData, int rotation, Rect cropRect, long timestamp, int width, int height) {
    this.imageData = imageData;
    this.rotation = rotation;
    this.cropRect = cropRect;
    this.timestamp = timestamp;
    this.width = width;
    this.height = height;
  }

  /** Accepts a rotation of 0, 90, 180 or 270 degrees; any other value throws. */
  public static void checkRotation(int rotation) {
    if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
      throw new IllegalArgumentException(
          "Invalid rotation: " + rotation + ", must be one of 0, 90, 180 or 270");
    }
  }
}
