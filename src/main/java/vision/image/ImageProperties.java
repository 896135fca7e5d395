package vision.image;

/**
 * Common properties of different input images.
 *
 */
public abstract class ImageProperties {
    /**
     * Integer code; the data classes here map listed formats to small ints and others to 0.
     */
    public abstract int getImageFormat();

    /**
     * Returns the storage type of the associated input image data which indicates how this {@link
     * ImageData} stores the corresponding image data e.g. as a {@link java.nio.ByteBuffer} or an
     * {@link android.media.Image}.
     */
    public abstract int getStorageType();
}
