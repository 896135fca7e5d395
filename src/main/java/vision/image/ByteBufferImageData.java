package vision.image;

import java.nio.ByteBuffer;

/**
 * A bytebuffer image data representation which stores data as a {@link java.nio.ByteBuffer}.
 */
public final class ByteBufferImageData implements ImageData {

    public final ByteBuffer buffer;

    /**
     * Returns the underlying {@code ByteBuffer} representation of the image.
     */
    public ByteBuffer getBuffer() {
        return buffer;
    }

    public final ImageProperties imageProperties;

    @Override
    public ImageProperties getImageProperties() {
        return this.imageProperties;
    }

    /**
     * Nothing to release; the buffer stays with the caller and is not cleared.
     */
    @Override
    public void release() {
    }

    public ByteBufferImageData(ByteBuffer buffer, int imageFormat) {
        this.buffer = buffer;
        ImagePropertiesBuilder builder = new ImagePropertiesBuilder();
        // storage type 2: byte buffer
        builder.setStorageType(2);
        // The format is passed through as given, unlike the bitmap and media variants, which map
        // it.
        builder.setImageFormat(imageFormat);
        this.imageProperties = builder.build();
    }
}
