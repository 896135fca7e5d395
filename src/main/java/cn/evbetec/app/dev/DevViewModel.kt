/*
 * Keeps developer settings in KVCache and mirrors them into LiveData: each setter writes KVCache
 * first, then the LiveData, and each loader reads KVCache into LiveData. The URL history is stored
 * as one JSON list, rewritten whole on each change.
 */
package cn.evbetec.app.dev

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import cn.evbetec.app.core.Constants

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.king.kvcache.KVCache

/**
 * Developer settings kept in KVCache under the keys HomeHostActivity reads at start: the mode
 * switch, the current home URL and the list of saved URLs (newest first, stored as JSON).
 */
class DevViewModel : ViewModel() {

    private val _devModeEnabled = MutableLiveData<Boolean>()
    val devModeEnabled: LiveData<Boolean> = _devModeEnabled

    private val _homeUrl = MutableLiveData<String?>()
    val homeUrl: LiveData<String?> = _homeUrl

    private val _historyList = MutableLiveData<List<String>>()
    val historyList: LiveData<List<String>> = _historyList

    fun isDevModeEnabled(): Boolean = KVCache.getBoolean(Constants.KEY_DEV_MODE_ENABLED, false)

    fun setDevModeEnabled(enabled: Boolean) {
        KVCache.put(Constants.KEY_DEV_MODE_ENABLED, enabled)
        _devModeEnabled.value = enabled
    }

    fun currentHomeUrl(): String? = KVCache.getString(Constants.KEY_DEV_CURRENT_HOME_URL, "")?.ifEmpty { null }

    fun loadHomeUrl() {
        _homeUrl.value = currentHomeUrl()
    }

    fun saveHomeUrl(url: String) {
        KVCache.put(Constants.KEY_DEV_CURRENT_HOME_URL, url)
        _homeUrl.value = url
    }

    fun loadHistory() {
        _historyList.value = readHistory()
    }

    fun addHistory(url: String) {
        // Moves url to the front: history [b, a] plus a gives [a, b], so a URL already present is
        // not duplicated.
        saveHistory(listOf(url) + readHistory().filter { it != url })
    }

    fun deleteHistory(url: String) {
        saveHistory(readHistory().filter { it != url })
    }

    private fun readHistory(): List<String> {
        val json = KVCache.getString(Constants.KEY_DEV_HOME_URL_HISTORY, "")
        // Missing or empty JSON yields an empty list, avoiding Gson's null result for empty input.
        if (json.isNullOrEmpty()) return emptyList()
        return Gson().fromJson(json, object : TypeToken<List<String>>() {}.type)
    }

    private fun saveHistory(list: List<String>) {
        KVCache.put(Constants.KEY_DEV_HOME_URL_HISTORY, Gson().toJson(list))
        // Each save also pushes the new list to historyList, so observers update without a
        // separate loadHistory call.
        _historyList.value = list
    }
}
