/*
 * Holds the signed-in user's data (user object, id, client id, token, cookie, youth password) in
 * memory fields backed by KVCache, plus some flags kept only in storage. Each setter writes the
 * field and the cache together. Each getter returns the field when it is non-null and otherwise
 * reads the cache, so values survive a process restart. removeAll wipes both layers, while clear
 * wipes only the cache.
 */
package cn.evbetec.app.biz

import cn.evbetec.app.core.Constants
import cn.evbetec.app.data.User

import com.king.kvcache.KVCache

object AppUserManager {
    /**
     * Memory copies. Null here means nothing was set in this process, so the matching getter falls
     * through to KVCache.
     */
    private var _user: User? = null
    private var _userid: Int? = null
    private var _token: String? = null
    private var _clientId: String? = null
    private var _cookie: String? = null
    private var _youthPassword: String? = null

    fun setUser(user: User?) {
        this._user = user
        KVCache.put(Constants.KEY_USER, user)
    }

    /**
     * The privacy and prompt flags have no memory field: each read goes to KVCache and yields
     * false until a value is first stored.
     */
    fun setPrivacyPolicyAgreed(agreed: Boolean) {
        KVCache.put(Constants.KEY_PRIVACY_POLICY_AGREED, agreed)
    }

    fun setPrivacyPolicyAcknowledged(acknowledged: Boolean) {
        KVCache.put(Constants.KEY_PRIVACY_POLICY_ACKNOWLEDGED, acknowledged)
    }

    fun isPrivacyPolicyAgreed(): Boolean {
        return KVCache.getBoolean(Constants.KEY_PRIVACY_POLICY_AGREED, false)
    }

    fun isPrivacyPolicyAcknowledged(): Boolean {
        return KVCache.getBoolean(Constants.KEY_PRIVACY_POLICY_ACKNOWLEDGED, false)
    }

    fun setUserId(userId: Int?) {
        this._userid = userId
        KVCache.put(Constants.KEY_ID, userId)
    }

    fun getUserId(): Int {
        // The value read from storage is not copied back into _userid, so every call reads KVCache
        // again until setUserId runs.
        return _userid ?: KVCache.getInt(Constants.KEY_ID)
    }

    fun setClientId(clientId: String?) {
        _clientId = clientId
        // Uses the literal key "cid" rather than a constant; clear and printUserInfo repeat the
        // literal and must stay in step with it.
        KVCache.put("cid", clientId)
    }

    fun getClientId(): String? {
        return _clientId ?: KVCache.getString("cid")
    }

    fun setToken(token: String?) {
        this._token = token
        KVCache.put(Constants.KEY_TOKEN, token)
    }

    fun getToken(): String? {
        return _token ?: KVCache.getString(Constants.KEY_TOKEN)
    }

    fun setCookie(cookie: String?) {
        _cookie = cookie
        KVCache.put(Constants.KEY_COOKIE, cookie)
    }

    fun getCookie(): String? {
        return _cookie ?: KVCache.getString(Constants.KEY_COOKIE)
    }

    fun setYouthPassword(password: String?) {
        _youthPassword = password
        KVCache.put(Constants.KEY_YOUTH_PASSWORD, password)
    }

    fun getYouthPassword(): String? {
        return _youthPassword ?: KVCache.getString(Constants.KEY_YOUTH_PASSWORD)
    }

    /**
     * An empty token counts as missing: after setToken("") this returns false.
     */
    fun hasToken(): Boolean = !getToken().isNullOrEmpty()

    fun isDontShowNotificationPrompt(): Boolean {
        return KVCache.getBoolean(Constants.KEY_DONT_SHOW_NOTIFICATION_PROMPT, false)
    }

    fun setDontShowNotificationPrompt(dontShow: Boolean) {
        KVCache.put(Constants.KEY_DONT_SHOW_NOTIFICATION_PROMPT, dontShow)
    }

    fun getUser(): User? {
        // Null is the default when no user has been stored.
        return _user ?: KVCache.getParcelable(Constants.KEY_USER, User::class.java, null)
    }

    /**
     * Only the user's storage is removed here; privacy, youth-mode and prompt flags stay. The memory
     * fields keep their values, so getters still return them until removeAll is called.
     */
    fun clear() {
        KVCache.remove(Constants.KEY_USER)
        KVCache.remove(Constants.KEY_ID)
        KVCache.remove(Constants.KEY_TOKEN)
        KVCache.remove("cid")
        KVCache.remove(Constants.KEY_COOKIE)
        KVCache.remove(Constants.KEY_YOUTH_PASSWORD)
        printUserInfo()
    }

    // token and cookie are only shown as present or null
    fun printUserInfo() {
        // The first line logs the memory fields and the second logs the KVCache copies, so any
        // mismatch between the two layers shows side by side.
        fd("AppUserManager -> user = ${_user}, userId = ${_userid}, cid = $_clientId, token = ${_token?.let { "***" }}, cookie = ${_cookie?.let { "***" }}")
        val user: User? = KVCache.getParcelable(Constants.KEY_USER, User::class.java, null)
        val userId: Int? = KVCache.getInt(Constants.KEY_ID)
        val clientId: String? = KVCache.getString("cid")
        val token: String? = KVCache.getString(Constants.KEY_TOKEN)
        val cookie: String? = KVCache.getString(Constants.KEY_COOKIE)
        fd("AppUserManager KVCache -> user = $user, userId = $userId, cid = $clientId, token = ${token?.let { "***" }}, cookie = ${cookie?.let { "***" }}")
    }

    fun removeAll() {
        this._user = null
        this._userid = null
        this._token = null
        this._clientId = null
        this._cookie = null
        _youthPassword = null

        // The fields are nulled before clear runs, so the log that clear prints shows both layers
        // empty.
        clear()
    }

    /**
     * Youth mode lives only in storage, and neither clear nor removeAll removes it.
     */
    fun setYouthMode(youthMode: Boolean) {
        KVCache.put(Constants.KEY_YOUTH_MODE, youthMode)
    }

    fun isYouthMode(): Boolean {
        return KVCache.getBoolean(Constants.KEY_YOUTH_MODE, false)
    }

    /**
     * Compares against one fixed user name; with no user the left side is null, so the result is
     * false.
     */
    fun isAuditUser(): Boolean = getUser()?.userName == "player01"

}
