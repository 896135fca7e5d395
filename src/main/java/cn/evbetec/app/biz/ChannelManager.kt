/*
 * Records which distribution channel the package belongs to by assigning Bridger.packageChannel, a
 * shared name and number pair. It answers channel questions by comparing that name to fixed
 * strings. initChannel is the public entry point and sets the name checked by isVivo with number
 * "1"; the private init routines instead read a channel from a vendor SDK. getChannel and the is*
 * checks only read Bridger.packageChannel, so their answers depend on an init call having assigned
 * it first.
 */
package cn.evbetec.app.biz

import android.app.Application

import com.bytedance.ads.convert.hume.readapk.HumeSDK
import com.kwai.monitor.payload.TurboHelper
import com.tencent.vasdolly.helper.ChannelReaderUtil

import zw.jsbridge.Bridger
import zw.jsbridge.PackageChannel

class ChannelManager {
    companion object {
        /**
         * @desp 初始化渠道，当前固定为 vivo 渠道
         * @param application
         */
        fun initChannel(application: Application) {
            fd("channelProvider,channelNumber = vivo,1")

            val vivoChannel = "1"
            if (vivoChannel.isNotEmpty()) {
                // After this call, getChannel returns "vivo" and isVivo is true, while every other
                // is* check is false.
                Bridger.packageChannel = PackageChannel("vivo", vivoChannel)
                return
            }
            Bridger.packageChannel =
                PackageChannel(
                    "vivo",
                    vivoChannel
                )
        }

        /**
         * @desp 抖音渠道日期
         */
        val channelDouyinDate: String = "2026-01-25"

        /**
         * 抖音渠道初始化
         * @param application
         */
        private fun initByteDanceChannel(application: Application) {
            // The !! throws NullPointerException if the SDK returns null. An empty result instead
            // sets a blank name and number, which makes every is* check false.
            val channel = HumeSDK.getChannel(application)!!
            if (channel.isEmpty()) {
                Bridger.packageChannel = PackageChannel("", "")
                return
            }
            Bridger.packageChannel = PackageChannel("douyin", channel)
            fd("bytedance channel --> ${Bridger.packageChannel.num}")
            if (!AppUserManager.isPrivacyPolicyAgreed()) {
                return
            }
        }

        /**
         * 应用宝渠道初始化
         * @param application
         */
        private fun initTencentChannel(application: Application) {
            // ChannelReaderUtil reads the channel from the installed package, and a null result
            // throws at !!.
            Bridger.packageChannel =
                PackageChannel(
                    "tencent",
                    ChannelReaderUtil.getChannel(application)!!
                )
        }

        /**
         * 快手渠道初始化
         * @param application
         */
        private fun initKuaishouChannel(application: Application) {
            // Follows the same pattern with TurboHelper's channel; a null result also throws.
            Bridger.packageChannel =
                PackageChannel(
                    "kuaishou",
                    TurboHelper.getChannel(application)!!
                )
        }

        /**
         * 返回平台
         */
        fun getChannel(): String {
            // Returns only the name, not the channel number.
            return Bridger.packageChannel.name
        }

        /**
         * 是否为安卓官方包
         */
        fun isOfficial(): Boolean {
            return Bridger.packageChannel.name == "official"
        }

        /**
         * 是否为抖音
         */
        fun isDouyin(): Boolean {
            return Bridger.packageChannel.name == "douyin"
        }

        /**
         * 是否为 vivo 渠道
         */
        fun isVivo(): Boolean {
            return Bridger.packageChannel.name == "vivo"
        }

        /**
         * 是否为 oppo 渠道
         */
        fun isOppo(): Boolean {
            return Bridger.packageChannel.name == "oppo"
        }

        /**
         * 是否为 huawei 渠道
         */
        fun isHuawei(): Boolean {
            return Bridger.packageChannel.name == "huawei"
        }

        /**
         * 是否为 xiaomi 渠道
         */
        fun isXiaomi(): Boolean {
            return Bridger.packageChannel.name == "xiaomi"
        }

        /**
         * 是否为 meizu 渠道
         */
        fun isMeizu(): Boolean {
            return Bridger.packageChannel.name == "meizu"
        }

        /**
         * 是否为 honor 渠道
         */
        fun isHonor(): Boolean {
            return Bridger.packageChannel.name == "honor"
        }

        /**
         * 是否为快手
         */
        fun isKuaishou(): Boolean {
            return Bridger.packageChannel.name == "kuaishou"
        }

        /**
         * 是否为应用宝
         */
        fun isTencent(): Boolean {
            return Bridger.packageChannel.name == "tencent"
        }
    }
}
