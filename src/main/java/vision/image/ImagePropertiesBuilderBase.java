package vision.image;

/** Base builder for {@code ImageProperties} */
public abstract class ImagePropertiesBuilderBase {

  /** Sets the value for {@link ImageProperties#getImageFormat}. */
  public abstract ImagePropertiesBuilderBase setImageFormat(int value);

  /** Sets the value for {@link ImageProperties#getStorageType}. */
  public abstract ImagePropertiesBuilderBase setStorageType(int value);

  /**
   * Both setters must be called first, or the concrete builder throws IllegalStateException.
   */
  public abstract ImageProperties build();
}
