/*
 * Gson type-mismatch hook that writes one error line through fe for each field whose JSON token
 * doesn't fit its declared type, with separate messages for objects, lists and maps.
 */
package cn.evbetec.app.core

import cn.evbetec.app.biz.fe

import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonToken

/**
 * Logs each field whose JSON type does not match the declared type while Gson parses a response.
 */
class ParseExceptionCallback : com.hjq.gson.factory.ParseExceptionCallback {

    override fun onParseObjectException(typeToken: TypeToken<*>?, fieldName: String?, jsonToken: JsonToken?) {
        fe("Gson 解析对象失败: type = $typeToken, field = $fieldName, token = $jsonToken")
    }

    override fun onParseListException(typeToken: TypeToken<*>?, fieldName: String?, listItemJsonToken: JsonToken?) {
        // For lists the token given is that of the mismatched item, not of the list itself.
        fe("Gson 解析数组失败: type = $typeToken, field = $fieldName, token = $listItemJsonToken")
    }

    override fun onParseMapException(typeToken: TypeToken<*>?, fieldName: String?, mapItemKey: String?, mapItemJsonToken: JsonToken?) {
        // Map failures also name the entry's key.
        fe("Gson 解析 Map 失败: type = $typeToken, field = $fieldName, key = $mapItemKey, token = $mapItemJsonToken")
    }
}
