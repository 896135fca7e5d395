/*
 * Collects an image format and a storage type, then builds an immutable ImagePropertiesValue from
 * them. Both setters must be called before build. Each setter returns the builder, so calls can be
 * chained.
 */
package vision.image;

/** Builder for {@code ImageProperties}. */
public final class ImagePropertiesBuilder extends ImagePropertiesBuilderBase {
  /**
   * Boxed Integers, so that null means the value was never set; build checks for this.
   */
  public Integer imageFormat;
  public Integer storageType;

  public ImagePropertiesBuilder() {}

  @Override
  public final ImagePropertiesBuilderBase setImageFormat(int imageFormat) {
    this.imageFormat = imageFormat;
    return this;
  }

  @Override
  public final ImagePropertiesBuilderBase setStorageType(int storageType) {
    this.storageType = storageType;
    return this;
  }

  @Override
  public final ImageProperties build() {
    if (this.imageFormat != null && this.storageType != null) {
      return new ImagePropertiesValue(this.imageFormat, this.storageType);
    } else {
      StringBuilder sb = new StringBuilder();
      if (this.imageFormat == null) {
        sb.append(" imageFormat");
      }
      if (this.storageType == null) {
        sb.append(" storageType");
      }

      // Example: if only setStorageType(1) was called, the message reads "Missing required
      // properties: imageFormat".
      throw new IllegalStateException("Missing required properties:" + sb);
    }
  }
}
