/*
 * Bundles an event's type, result state, optional data and message; as a plain class, equality is
 * by identity.
 */
package cn.evbetec.app.event

class WXEvent(val type: WXType, val state: WXResultState, val data: Any? = null, val message: String? = null)
