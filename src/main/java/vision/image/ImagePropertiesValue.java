/*
 * Immutable holder for an image format and a storage type, returned by ImagePropertiesBuilder.
 * equals, hashCode and toString are all derived from these two ints.
 */
package vision.image;

public final class ImagePropertiesValue extends ImageProperties {
  public final int imageFormat;
  public final int storageType;

  public ImagePropertiesValue(int imageFormat, int storageType) {
    this.imageFormat = imageFormat;
    this.storageType = storageType;
  }

  @Override
  public final int getImageFormat() {
    return this.imageFormat;
  }

  @Override
  public final int getStorageType() {
    return this.storageType;
  }

  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (other instanceof ImageProperties) {
      ImageProperties that = (ImageProperties) other;
      return this.imageFormat == that.getImageFormat() && this.storageType == that.getStorageType();
    } else {
      return false;
    }
  }

  public final int hashCode() {
    // Equal field pairs always give equal hashes. The int product may wrap around.
    return (this.imageFormat ^ 1000003) * 1000003 ^ this.storageType;
  }

  public final String toString() {
    return "ImageProperties{imageFormat=" + imageFormat + ", storageType=" + storageType + "}";
  }
}
