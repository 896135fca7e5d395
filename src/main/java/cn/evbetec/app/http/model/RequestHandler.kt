package cn.evbetec.app.http.model

import android.app.Application
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.hjq.gson.factory.GsonFactory
import com.hjq.http.config.IRequestApi
import com.hjq.http.config.IRequestHandler
import java.io.IOException
import java.io.InterruptedIOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.ConnectException
import java.net.UnknownHostException
import okhttp3.Response
import zw.jsbridge.util.isNetworkAvailable

/**
 * Parses replies into the callback's type and turns failures into exceptions whose message can be
 * shown to the user.
 *
 * A reply is the [HttpData] envelope. A callback that asks for [HttpData] gets the whole envelope
 * (also when its status is false); a callback that asks for the payload type itself (e.g. a User)
 * gets the envelope's data, and a false status becomes a failure with the server's message.
 */
class RequestHandler(private val application: Application) : IRequestHandler {

    override fun requestSuccess(api: IRequestApi, response: Response, type: Type): Any {
        if (type == Response::class.java) {
            return response
        }
        if (!response.isSuccessful) {
            throw ResultException("服务器响应异常（${response.code}），请稍后再试")
        }
        val text = response.body?.string() ?: throw ResultException("服务器数据为空")
        if (type == String::class.java) {
            return text
        }
        val gson = GsonFactory.getSingletonGson()
        try {
            val rawType = (type as? ParameterizedType)?.rawType ?: type
            if (rawType != HttpData::class.java) {
                val envelope = envelopeOf(JsonParser.parseString(text))
                if (envelope != null) {
                    val data: HttpData<JsonElement> = gson.fromJson(
                        envelope, TypeToken.getParameterized(HttpData::class.java, JsonElement::class.java).type
                    )
                    if (!data.status) {
                        throw ResultException(data.message ?: "请求失败")
                    }
                    return gson.fromJson<Any>(data.data, type) ?: throw ResultException("服务器数据为空")
                }
            }
            return gson.fromJson<Any>(text, type) ?: throw ResultException("服务器数据为空")
        } catch (e: JsonParseException) {
            throw ResultException("数据解析异常", e)
        }
    }

    /** The reply as an envelope, or null when it is not one (a bare object). */
    private fun envelopeOf(json: JsonElement): JsonObject? {
        if (!json.isJsonObject) return null
        val obj = json.asJsonObject
        val hasStatus = obj.has("Status") || obj.has("status")
        val hasData = obj.has("Data") || obj.has("data") || obj.has("Message") || obj.has("message")
        return if (hasStatus && hasData) obj else null
    }

    override fun requestFail(api: IRequestApi, throwable: Throwable): Throwable {
        return when (throwable) {
            is UnknownHostException, is ConnectException ->
                if (isNetworkAvailable(application)) IOException("服务器连接异常，请稍后再试", throwable)
                else IOException("请求失败，请检查网络设置", throwable)
            is InterruptedIOException -> IOException("服务器请求超时，请稍后再试", throwable)
            is ResultException -> throwable
            else -> IOException("请求出错，请稍后再试", throwable)
        }
    }

    /** A failure whose message is already meant for the user. */
    class ResultException(message: String, cause: Throwable? = null) : IOException(message, cause)
}
