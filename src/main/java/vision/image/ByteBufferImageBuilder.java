package vision.image;

import android.graphics.Rect;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

/**
 * A builder class with convenient methods for building a {@link VisionImage} from a {@link
 * java.nio.ByteBuffer}.
 *
 */
public class ByteBufferImageBuilder {

  public final ByteBuffer buffer;
  public final int width;
  public final int height;
  public final int imageFormat;
  public Rect cropRect;
  public int rotation;

  /** Creates an image builder with a source {@code ByteBuffer}. */
  public ByteBufferImageBuilder(@NonNull ByteBuffer buffer, int width, int height, int imageFormat) {
    // Width, height and format are taken as given; nothing checks them against the buffer's size.
    this.buffer = buffer;
    this.width = width;
    this.height = height;
    this.imageFormat = imageFormat;
    this.rotation = 0;
    this.cropRect = new Rect(0, 0, width, height);
  }

  /**
   * Sets the rotation of the image with respect to upright, after checking it with
   * {@link VisionImage#checkRotation}.
   *
   * @param rotationDegrees the rotation in degrees of the image.
   */
  @NonNull
  public ByteBufferImageBuilder setRotation(int rotationDegrees) {
    // Checked before assigning, so a rejected value keeps the previous rotation.
    VisionImage.checkRotation(rotationDegrees);
    this.rotation = rotationDegrees;
    return this;
  }

  /**
   * Creates the {@link VisionImage} instance from the builder.
   */
  @NonNull
  public VisionImage build() {
    // Wraps the same buffer without copying, so later writes to it show in the image.
    return new VisionImage(
        new ByteBufferImageData(buffer, imageFormat),
        rotation,
        cropRect,
        0L,
        width,
        height);
  }
}
