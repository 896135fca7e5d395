/*
 * Builds VisionImage objects from the vision.image builders for three sources: a Bitmap, a
 * ByteBuffer with explicit size and format, and a media Image taken from an ImageReader. The first
 * test checks that each image keeps its rotation and size and reports a per-builder
 * ImagePropertiesValue. The second test checks the failure paths: a rotation that is not accepted
 * throws and leaves the earlier value in place, and ImagePropertiesBuilder.build lists the
 * required properties that were never set.
 */
package cn.evbetec.app.vision

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.ImageReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import cn.evbetec.app.AppTestRunner
import org.robolectric.annotation.Config
import vision.image.BitmapImageBuilder
import vision.image.ByteBufferImageBuilder
import vision.image.ImagePropertiesBuilder
import vision.image.ImagePropertiesValue
import vision.image.MediaImageBuilder
import java.nio.ByteBuffer

/** The three builders give a VisionImage with a checked rotation and the data's image properties. */
@RunWith(AppTestRunner::class)
@Config(application = android.app.Application::class)
class VisionImageTest {

    @Test
    fun buildersMakeImagesWithRotationAndProperties() {
        val bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888)
        // Width and height come from the bitmap. A 90-degree rotation does not swap them, as the
        // 4, 2 in the next check shows.
        val fromBitmap = BitmapImageBuilder(bitmap).setRotation(90).build()
        assertEquals(listOf(90, 4, 2), listOf(fromBitmap.rotation, fromBitmap.width, fromBitmap.height))
        // With no crop set, the crop rectangle covers the whole 4 by 2 bitmap.
        assertEquals(Rect(0, 0, 4, 2), fromBitmap.cropRect)
        assertEquals(ImagePropertiesValue(1, 1), fromBitmap.imageData.imageProperties)

        val buffer = ByteBuffer.allocate(15)
        // The buffer holds 15 bytes, which is width 3 times height 5. The 17 passed as the format
        // argument reappears as the first value of the properties below.
        val fromBuffer = ByteBufferImageBuilder(buffer, 3, 5, 17).setRotation(270).build()
        assertEquals(listOf(270, 3, 5), listOf(fromBuffer.rotation, fromBuffer.width, fromBuffer.height))
        assertEquals(ImagePropertiesValue(17, 2), fromBuffer.imageData.imageProperties)

        val reader = ImageReader.newInstance(6, 4, ImageFormat.YUV_420_888, 1)
        // Posting a locked canvas to the reader's surface gives the reader a frame, so
        // acquireLatestImage has an image to return.
        reader.surface.unlockCanvasAndPost(reader.surface.lockCanvas(null))
        val media = reader.acquireLatestImage()
        val fromMedia = MediaImageBuilder(media).setRotation(180).build()
        assertEquals(listOf(180, 6, 4), listOf(fromMedia.rotation, fromMedia.width, fromMedia.height))
        assertEquals(ImagePropertiesValue(7, 3), fromMedia.imageData.imageProperties)
        // The image data must hold the very Image passed to the builder, not a copy.
        assertSame(media, (fromMedia.imageData as vision.image.MediaImageData).image)
    }

    @Test
    fun badRotationAndMissingPropertiesThrow() {
        // This is an RGB_565 bitmap, which gives imageFormat 0 below rather than the 1 reported
        // for ARGB_8888 above.
        val builder = BitmapImageBuilder(Bitmap.createBitmap(2, 2, Bitmap.Config.RGB_565)).setRotation(180)
        try {
            // setRotation(45) must throw IllegalArgumentException and leave the earlier 180 on the
            // builder, as the catch block checks.
            builder.setRotation(45)
            fail("45 degrees accepted")
        } catch (e: IllegalArgumentException) {
            assertEquals(180, builder.build().rotation)
        }
        assertEquals(0, builder.build().imageData.imageProperties.imageFormat)
        // Each pair holds a builder and the names its error message must list, in order, each name
        // with a leading space.
        for ((props, missing) in listOf(
            ImagePropertiesBuilder() to " imageFormat storageType",
            ImagePropertiesBuilder().apply { setImageFormat(1) } to " storageType",
        )) {
            try {
                props.build()
                fail("built without$missing")
            } catch (e: IllegalStateException) {
                // Setting imageFormat takes it off the list, so only storageType remains in the
                // second message.
                assertEquals("Missing required properties:$missing", e.message)
            }
        }
    }
}
