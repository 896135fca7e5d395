package cn.evbetec.app.event

/** Developer-settings change (or a page's dev request) for the home screen. */
class DevUpdateInfoEvent(val type: DevType, val data: Any?)
