package cn.evbetec.app.core

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Reads the channel/version config published on the config (OSS) server.
 * The JVM system property `app.config.url` replaces the server address when set.
 */
object OSSVersionController {

    private const val OSS_URL = "https://oss.example/"

    interface OssApi {
        /** 正式环境配置 */
        @GET("app/config")
        suspend fun getChannelVersionAppConfig(
            @Query("channel") channel: String,
            @Query("launchId") launchId: String,
            @Query("version") version: String,
            @Query("timestamp") timestamp: String
        ): Response<ChannelVersionAppConfig>

        /** 测试环境配置 */
        @GET("app/config/dev")
        suspend fun getChannelVersionAppConfigDev(
            @Query("channel") channel: String,
            @Query("launchId") launchId: String,
            @Query("version") version: String,
            @Query("timestamp") timestamp: String
        ): Response<ChannelVersionAppConfig>
    }

    /** Built on each call, so the address in force at that moment is used. */
    fun getOssApi(): OssApi {
        val baseUrl = System.getProperty("app.config.url")?.takeIf { it.isNotEmpty() } ?: OSS_URL
        return Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(OssApi::class.java)
    }
}
