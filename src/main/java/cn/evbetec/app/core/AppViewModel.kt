package cn.evbetec.app.core

/**
 * The view model every [BasicActivity] holds; it shares the user access of [BasicViewModel].
 */
class AppViewModel : BasicViewModel()
