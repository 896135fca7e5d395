package cn.evbetec.app.biz

import cn.evbetec.app.data.User

import com.king.kvcache.KVCache

/**
 * Each value lives in a memory field and in KVCache. Getters prefer the field and read KVCache
 * only while the field is null, so values survive a process restart.
 */
object AppUserManager {
    private var _user: User? = null
    private var _userid: Int? = null
    private var _token: String? = null
    private var _clientId: String? = null
    private var _cookie: String? = null
    private var _youthPassword: String? = null

    fun setUser(user: User?) {
        this._user = user
        KVCache.put("user", user)
    }

    fun setPrivacyPolicyAgreed(agreed: Boolean) {
        KVCache.put("key_privacy_policy_agreed", agreed)
    }

    fun setPrivacyPolicyAcknowledged(acknowledged: Boolean) {
        KVCache.put("key_privacy_policy_acknowledged", acknowledged)
    }

    fun isPrivacyPolicyAgreed(): Boolean {
        return KVCache.getBoolean("key_privacy_policy_agreed", false)
    }

    fun isPrivacyPolicyAcknowledged(): Boolean {
        return KVCache.getBoolean("key_privacy_policy_acknowledged", false)
    }

    fun setUserId(userId: Int?) {
        this._userid = userId
        KVCache.put("user_id", userId)
    }

    fun getUserId(): Int {
        // The stored value is not copied back into the field, so every call while the field is
        // null reads KVCache again.
        return _userid ?: KVCache.getInt("user_id")
    }

    fun setClientId(clientId: String?) {
        _clientId = clientId
        KVCache.put("cid", clientId)
    }

    fun getClientId(): String? {
        return _clientId ?: KVCache.getString("cid")
    }

    fun setToken(token: String?) {
        this._token = token
        KVCache.put("user_token", token)
    }

    fun getToken(): String? {
        return _token ?: KVCache.getString("user_token")
    }

    fun setCookie(cookie: String?) {
        _cookie = cookie
        KVCache.put("user_cookie", cookie)
    }

    fun getCookie(): String? {
        return _cookie ?: KVCache.getString("user_cookie")
    }

    fun setYouthPassword(password: String?) {
        _youthPassword = password
        KVCache.put("key_youth_password", password)
    }

    fun getYouthPassword(): String? {
        return _youthPassword ?: KVCache.getString("key_youth_password")
    }

    /**
     * An empty string counts as no token, the same as null.
     */
    fun hasToken(): Boolean = !getToken().isNullOrEmpty()

    fun isDontShowNotificationPrompt(): Boolean {
        return KVCache.getBoolean("dont_show_notification_prompt", false)
    }

    fun setDontShowNotificationPrompt(dontShow: Boolean) {
        KVCache.put("dont_show_notification_prompt", dontShow)
    }

    fun getUser(): User? {
        return _user ?: KVCache.getParcelable("user", User::class.java, null)
    }

    /**
     * Only the user's storage is removed here; privacy, youth-mode and prompt flags stay. The memory
     * fields keep their values, so getters still return them until removeAll is called.
     */
    fun clear() {
        KVCache.remove("user")
        KVCache.remove("user_id")
        KVCache.remove("user_token")
        KVCache.remove("cid")
        KVCache.remove("user_cookie")
        KVCache.remove("key_youth_password")
        printUserInfo()
    }

    // token and cookie are only shown as present or null
    fun printUserInfo() {
        fd("AppUserManager -> user = ${_user}, userId = ${_userid}, cid = $_clientId, token = ${_token?.let { "***" }}, cookie = ${_cookie?.let { "***" }}")
        val user: User? = KVCache.getParcelable("user", User::class.java, null)
        val userId: Int? = KVCache.getInt("user_id")
        val clientId: String? = KVCache.getString("cid")
        val token: String? = KVCache.getString("user_token")
        val cookie: String? = KVCache.getString("user_cookie")
        fd("AppUserManager KVCache -> user = $user, userId = $userId, cid = $clientId, token = ${token?.let { "***" }}, cookie = ${cookie?.let { "***" }}")
    }

    /**
     * The fields are nulled before clear(), so the printUserInfo log shows both memory and storage
     * empty.
     */
    fun removeAll() {
        this._user = null
        this._userid = null
        this._token = null
        this._clientId = null
        this._cookie = null
        _youthPassword = null

        clear()
    }

    fun setYouthMode(youthMode: Boolean) {
        KVCache.put("key_youth_mode", youthMode)
    }

    fun isYouthMode(): Boolean {
        return KVCache.getBoolean("key_youth_mode", false)
    }

    /**
     * This matches one exact user name from getUser(), so it falls back to storage when no user is
     * held in memory.
     */
    fun isAuditUser(): Boolean = getUser()?.userName == "player01"

}
