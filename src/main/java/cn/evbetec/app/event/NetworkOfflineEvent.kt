package cn.evbetec.app.event

/** Posted when the network is lost (true) or available again (false). */
class NetworkOfflineEvent(val offline: Boolean)
