package cn.evbetec.app.event

/** Change of the user's data, e.g. a new push client id (CID). */
class UserUpdateInfoEvent(val type: UserUpdateType, val data: Any?)
