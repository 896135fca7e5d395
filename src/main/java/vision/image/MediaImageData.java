package vision.image;

import android.graphics.ImageFormat;
import android.media.Image;

import androidx.annotation.RequiresApi;

/**
 * A media image data representation which stores data as a {@link android.media.Image}
 */
@RequiresApi(19)
public final class MediaImageData implements ImageData {

  public final Image image;

  /** Returns the underlying {@code Image} representation of the image. */
  public Image getImage() {
    return image;
  }

  public final ImageProperties imageProperties;

  @Override
  public ImageProperties getImageProperties() {
    return this.imageProperties;
  }

  @Override
  public void release() {
    // close hands the Image back to its producer; getImage() must not be used afterwards.
    image.close();
  }

  public MediaImageData(Image image) {
    this.image = image;
    ImagePropertiesBuilder builder = new ImagePropertiesBuilder();
    // storage type 3: media image
    builder.setStorageType(3);
    int imageFormat;
    // Only these four Android formats are mapped; any other, such as NV21 or YUV_422_888, is
    // recorded as 0.
    switch (image.getFormat()) {
      case ImageFormat.FLEX_RGBA_8888:
        imageFormat = 1;
        break;
      case ImageFormat.FLEX_RGB_888:
        imageFormat = 2;
        break;
      case ImageFormat.YUV_420_888:
        imageFormat = 7;
        break;
      case ImageFormat.JPEG:
        imageFormat = 9;
        break;
      default:
        imageFormat = 0;
    }

    builder.setImageFormat(imageFormat);
    this.imageProperties = builder.build();
  }
}
