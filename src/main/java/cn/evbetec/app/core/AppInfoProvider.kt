package cn.evbetec.app.core

/**
 * The app's own information handed to the JS bridge (Bridger.setAppInfoProvider).
 */
class AppInfoProvider
