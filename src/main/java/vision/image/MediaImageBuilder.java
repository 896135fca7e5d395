package vision.image;

import android.graphics.Rect;
import android.media.Image;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/** A builder class with convenient methods for building a {@link VisionImage} from a {@link android.media.Image}. */
@RequiresApi(19)
public class MediaImageBuilder {

  public final Image image;
  public Rect cropRect;
  public int rotation;

  /** Creates an image builder with a source {@code Image}. */
  public MediaImageBuilder(@NonNull Image image) {
    this.image = image;
    this.rotation = 0;
    // Crop defaults to the full frame size, read once here.
    this.cropRect = new Rect(0, 0, image.getWidth(), image.getHeight());
  }

  /**
   * Sets the rotation of the image with respect to upright, after checking it with
   * {@link VisionImage#checkRotation}.
   *
   * @param rotationDegrees the rotation in degrees of the image.
   */
  @NonNull
  public MediaImageBuilder setRotation(int rotationDegrees) {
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
    // MediaImageData.release() closes this same Image, so only one owner should release it.
    return new VisionImage(
        new MediaImageData(image),
        rotation,
        cropRect,
        0L,
        image.getWidth(),
        image.getHeight());
  }
}
