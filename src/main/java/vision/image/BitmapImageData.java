package vision.image;

import android.graphics.Bitmap;

/**
 * A bitmap image data representation which stores data as a {@link Bitmap}.
 */
public final class BitmapImageData implements ImageData {

    public final Bitmap bitmap;
    public final ImageProperties imageProperties;

    /**
     * Returns the underlying {@code Bitmap} representation of the image.
     */
    public Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public ImageProperties getImageProperties() {
        return this.imageProperties;
    }

    @Override
    public void release() {
        // recycle frees the pixels of the caller's own Bitmap; getBitmap() results are unusable
        // afterwards.
        bitmap.recycle();
    }

    public BitmapImageData(Bitmap bitmap) {
        this.bitmap = bitmap;
        ImagePropertiesBuilder builder = new ImagePropertiesBuilder();
        int imageFormat;
        // Configs other than ALPHA_8 and ARGB_8888, e.g. RGB_565, are recorded as format 0.
        switch (bitmap.getConfig()) {
            case ALPHA_8:
                imageFormat = 8;
                break;
            case ARGB_8888:
                imageFormat = 1;
                break;
            default:
                imageFormat = 0;
        }

        builder.setImageFormat(imageFormat);
        // storage type 1: bitmap
        builder.setStorageType(1);
        this.imageProperties = builder.build();
    }
}
