package vision.image;

/**
 * An image data representation backed by some storage.
 */
public interface ImageData {
  /**
   * Returns the properties of the image backed by this {@code ImageData}.
   */
  ImageProperties getImageProperties();

  /** Releases any significant local resources held by this {@link ImageData}. */
  void release();
}
