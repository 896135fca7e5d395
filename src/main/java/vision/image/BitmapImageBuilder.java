package vision.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * A builder class with convenient methods for building a {@link VisionImage} from a {@link Bitmap}.
 *
 */
public class BitmapImageBuilder {

  public final Bitmap bitmap;
  public Rect cropRect;
  public int rotation;

  /** Creates an image builder with a source {@code Bitmap}. */
  public BitmapImageBuilder(@NonNull Bitmap bitmap) {
    this.bitmap = bitmap;
    this.rotation = 0;
    // The crop defaults to the whole bitmap; only direct assignment to cropRect changes it.
    this.cropRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
  }

  /** Creates an image builder with the image content from {@code Uri}. */
  public BitmapImageBuilder(@NonNull Context context, @NonNull Uri bitmapUri)
      throws IOException {
    // Decodes the whole image synchronously through the ContentResolver; an unreadable Uri throws
    // IOException.
    this(MediaStore.Images.Media.getBitmap(context.getContentResolver(), bitmapUri));
  }

  /**
   * Sets the rotation of the image with respect to upright, after checking it with
   * {@link VisionImage#checkRotation}.
   *
   * @param rotationDegrees the rotation in degrees of the image.
   */
  @NonNull
  public BitmapImageBuilder setRotation(int rotationDegrees) {
    // Checked before assigning, so a rejected value leaves the previous rotation in place.
    VisionImage.checkRotation(rotationDegrees);
    this.rotation = rotationDegrees;
    return this;
  }

  /**
   * Creates the {@link VisionImage} instance from the builder.
   *
   */
  @NonNull
  public VisionImage build() {
    // Timestamp is fixed at 0; width and height come from the bitmap, not from the crop rect.
    return new VisionImage(
        new BitmapImageData(bitmap), rotation, cropRect, 0L, bitmap.getWidth(), bitmap.getHeight());
  }
}
