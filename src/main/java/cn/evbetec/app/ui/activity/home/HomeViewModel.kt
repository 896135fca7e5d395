package cn.evbetec.app.ui.activity.home

import androidx.lifecycle.ViewModel

import cn.evbetec.app.core.AppConfigVersion

class HomeViewModel : ViewModel() {

    /** The home page: the current host of the channel config (review host in review mode). */
    fun getHomeUrl(): String = AppConfigVersion.currentHost
}
