/*
 * Checks that AppUserManager keeps the session in two layers: static fields in memory and KVCache
 * storage. restart() clears the memory layer and reopens storage, so every getter after it has to
 * read back from storage. The single test saves every value, then checks three things in turn: the
 * values survive a restart; clear() empties storage but leaves memory and the flags; removeAll()
 * empties memory at once and still keeps the privacy flags.
 */
package cn.evbetec.app.session

import cn.evbetec.app.AppRun
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.data.User
import com.king.kvcache.KVCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import cn.evbetec.app.AppTestRunner

/** The session survives a restart (memory dropped, storage re-read); clear empties the user's storage, removeAll memory too; flags stay. */
@RunWith(AppTestRunner::class)
class SessionStoreTest {

    /** A new process: AppUserManager's memory fields are empty and KVCache opens its store again. */
    private fun restart() {
        // The fields are static, which is why set takes null as its receiver. If one of these
        // names is changed in AppUserManager, getDeclaredField throws NoSuchFieldException and
        // every test that calls restart fails.
        for (name in listOf("_user", "_userid", "_token", "_clientId", "_cookie", "_youthPassword")) {
            AppUserManager::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        KVCache.initialize(AppRun.app, "MMKVCache")
    }

    private fun save() = with(AppUserManager) {
        // The User's id 10001 and name demo_user are the values read back by the assertions after
        // each restart.
        setUser(User(10001, "/avatar/10001.png", "demo_user", "演示用户", "/player/10001", "7PT"))
        setToken("tok-1")
        setUserId(10001)
        setClientId("cid-1")
        setCookie("sid=abc;")
        setYouthPassword("1234")
        setPrivacyPolicyAcknowledged(true)
        setPrivacyPolicyAgreed(true)
        setDontShowNotificationPrompt(true)
        setYouthMode(true)
    }

    @Test
    fun sessionKeptAcrossRestartAndCleared() = with(AppUserManager) {
        // removeAll runs first so that a token left behind by another test cannot make hasToken
        // true.
        removeAll()
        assertFalse(hasToken())
        save()
        restart()
        assertEquals("demo_user", getUser()?.userName)
        assertEquals(10001, getUser()?.id)
        assertEquals("tok-1", getToken())
        assertTrue(hasToken())
        assertEquals(10001, getUserId())
        assertEquals("cid-1", getClientId())
        assertEquals("sid=abc;", getCookie())
        assertEquals("1234", getYouthPassword())
        assertTrue(isPrivacyPolicyAcknowledged() && isPrivacyPolicyAgreed())
        assertTrue(isDontShowNotificationPrompt() && isYouthMode())

        // An empty string is stored as the token, yet hasToken must report false.
        setToken("")
        assertFalse("an empty token is no token", hasToken())

        save()
        clear()
        // clear removes only the stored copy. The in-memory token stays readable until restart()
        // drops it.
        assertEquals("memory kept by clear", "tok-1", getToken())
        assertTrue("flags kept by clear", isPrivacyPolicyAgreed() && isYouthMode() && isDontShowNotificationPrompt())
        restart()
        assertNull(getToken())
        assertNull(getUser())
        // A missing user id reads back as 0, not null.
        assertEquals(0, getUserId())

        save()
        removeAll()
        // The elvis chain is null only if the token, client id, cookie and youth password are all
        // null.
        assertNull(getToken() ?: getClientId() ?: getCookie() ?: getYouthPassword())
        assertNull(getUser())
        restart()
        assertNull(getToken())
        // Even after removeAll and a restart, both privacy flags are still stored.
        assertTrue(isPrivacyPolicyAcknowledged() && isPrivacyPolicyAgreed())
    }
}
