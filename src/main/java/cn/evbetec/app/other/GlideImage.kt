package cn.evbetec.app.other

import android.widget.ImageView
import cn.evbetec.app.R
import cn.evbetec.app.core.AppConfigVersion
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hjq.base.ext.dip2px

/**
 * 通用加载图片并支持缓存
 *
 * @param path      图片路径（拼接在当前 host 之后）
 * @param radius    圆角大小（单位 dp，大于 0 时生效）
 * @param circle    是否裁剪为圆形（默认 true）
 * @param placeholder 占位图资源 ID（默认 R.drawable.default_avatar）
 */
fun ImageView.loadImage(
    path: String?,
    radius: Int = 10,
    circle: Boolean = true,
    placeholder: Int = R.drawable.default_avatar
) {
    // 构建完整路径
    val fullPath = AppConfigVersion.currentHost + path

    // 创建 Glide 请求构建器
    var requestBuilder = Glide.with(this.context)
        .load(fullPath)
        .placeholder(placeholder)

    // 配置变换类型
    requestBuilder = if (circle) {
        // Circle wins over radius, and circle defaults to true, so radius only takes effect when
        // circle is false.
        requestBuilder.transform(CircleCrop())
    } else if (radius > 0) {
        // Radius is given in dp and converted to pixels here, so corners look the same across
        // screen densities.
        val pixelRadius = dip2px(context, radius).toInt()
        requestBuilder.transform(RoundedCorners(pixelRadius))
    } else {
        // A radius of zero or less leaves the image uncropped.
        requestBuilder
    }

    // 执行加载
    requestBuilder.into(this)
}

/**
 * 高性能图片加载（支持缩略图、圆角、尺寸控制）
 *
 * @param url         图片URL（支持网络图片或本地路径）
 * @param width       目标图片宽度（单位：px）
 * @param height      目标图片高度（单位：px）
 * @param isCircle    是否裁剪为圆形（默认false）
 * @param decodeFormat  图片解码格式（默认RGB_565节省内存）
 */
fun ImageView.loadThumbnail(
    url: String?,
    width: Int,
    height: Int,
    isCircle: Boolean = false,
    decodeFormat: DecodeFormat = DecodeFormat.PREFER_RGB_565
) {
    // 初始化Glide请求配置
    val requestBuilder = Glide
        .with(context) // 使用 View 的上下文
        .load(url)   // 图片地址
        .override(width, height)        // 指定尺寸（避免原图加载）
        .format(decodeFormat)               // 设置解码格式
        .dontAnimate()                      // 禁用加载动画
        .thumbnail(0.1f)             // 加载10%尺寸的缩略图
        .placeholder(R.drawable.ic_img_placeholder) // 占位图资源
        .priority(Priority.HIGH)             // 加载优先级
        .fitCenter()                        // 图片缩放适应方式


    // 应用圆形变换（可选）
    val finalRequest = if (isCircle) {
        requestBuilder.transform(CircleCrop())
    } else {
        // Without isCircle, only fitCenter and the override size shape the image.
        requestBuilder
    }

    // 绑定到ImageView
    finalRequest.into(this)
}

/**
 * 加载圆角图片（默认10px圆角）
 * @param url 图片URL（支持网络图片、本地路径等）
 * @param isCircle 是否显示为圆形（默认false）
 */
fun ImageView.loadRounded(
    url: String?,
    isCircle: Boolean = false,
    cornerRadius: Float = 10f // 圆角大小（单位px，大于 0 时生效）
) {
    Glide.with(context)
        .load(url)
        .priority(Priority.HIGH)
        .fitCenter()
        .apply {
            // cornerRadius is in pixels and truncated to Int, e.g. 10.7f becomes 10. Values below
            // 1 round to 0 corners.
            if (isCircle) {
                // 圆形裁剪
                transform(CircleCrop())
            } else if (cornerRadius > 0f) {
                // 圆角裁剪
                transform(RoundedCorners(cornerRadius.toInt()))
            }
        }
        .into(this)
}
