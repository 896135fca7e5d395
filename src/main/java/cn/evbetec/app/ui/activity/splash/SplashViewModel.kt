/*
 * Decides where the splash screen goes next and publishes that decision as a StateFlow of
 * SplashUiState, which starts at null. loadConfig checks connectivity first. With no network it
 * emits Error, Failure, then Finished(true) and stops; otherwise it fetches the remote
 * channel/version config on the IO dispatcher. A successful response with a body is stored in
 * App.versionConfig, sets the native-login switch and re-initialises NetConfig on the main thread,
 * then checkLoginAndNavigate picks LoggedOut or NavigateToHome. A failed response or a thrown
 * exception ends in the same Error, Failure, Finished(true) sequence.
 */
package cn.evbetec.app.ui.activity.splash

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.evbetec.app.biz.AppUserManager
import cn.evbetec.app.biz.fd
import cn.evbetec.app.core.App
import cn.evbetec.app.core.AppConfig
import cn.evbetec.app.core.ChannelVersionAppConfig
import cn.evbetec.app.core.OSSVersionController
import cn.evbetec.app.http.NetConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import zw.jsbridge.Bridger
import zw.jsbridge.util.isNetworkAvailable

class SplashViewModel : ViewModel() {

    /**
     * Null means no decision has been made yet, so collectors should ignore it; every later value
     * is a SplashUiState.
     */
    private val mutableState = MutableStateFlow<SplashUiState?>(null)
    val uiState: StateFlow<SplashUiState?> = mutableState
    /**
     * The context is used only for the connectivity check; with a network, the work is handed to
     * loadOnlineConfig.
     */
    fun loadConfig(context: Context) {
        // 无网络时停在启动页,并且显示无网络提示
        if (!context.isNetworkAvailable()) {
            viewModelScope.launch() {
                "网络不可用, 停在启动页并显示网络不可用提示".fd()
                // Yielding between the assignments lets the StateFlow collector see each state.
                mutableState.value =  SplashUiState.Error("当前网络不可用,请稍后再试")
                yield()
                mutableState.value = SplashUiState.Failure("当前网络不可用,请稍后再试")
                yield()
                mutableState.value = SplashUiState.Finished(true)
            }
            return
        }
        loadOnlineConfig()
    }


    /**
     * 加载远程配置
     * 启动的时候每次都更新配置,保证配置是最新的
     */
    fun loadOnlineConfig() {
        // 使用协程 异步加载远程配置
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // These two flags alone choose the endpoint below: if either is true the
                // production call is made, and only when both are false is the Dev call used.
                val isProduct = AppConfig.isProduct()
                val isPreRelease: Boolean = AppConfig.isPreRelease()
                "isProduct -> $isProduct,isPreRelease -> $isPreRelease".fd()
                // 输出打包渠道文字
                val channelStr = Bridger.packageChannel.name
                val launchId = "com.example.app"
                val versionStr = AppConfig.getVersionName()
                "channelStr -> $channelStr,launchId -> $launchId,versionStr -> $versionStr".fd()
                /**
                 * 去获取远程配置
                 */
                val response = if (isProduct || isPreRelease) { // 如果是正式版本和生产,就启用正式环境的接口
                    OSSVersionController.getOssApi().getChannelVersionAppConfig(
                        channelStr,
                        launchId,
                        versionStr,
                        System.currentTimeMillis().toString()
                    );
                } else {
                    OSSVersionController.getOssApi().getChannelVersionAppConfigDev(
                        channelStr,
                        launchId,
                        versionStr,
                        System.currentTimeMillis().toString()
                    );
                }
                "oss response -> $response".fd()
                // The global config objects and the UI state are updated on the main thread rather
                // than on the IO thread that made the request.
                withContext(Dispatchers.Main) {
                    // 获取到网络请求之后 判断是否成功
                    if (response.isSuccessful && response.body() != null) {
                        App.versionConfig = response.body()!!
                        "使用最新配置更新 NetConfig -> ${App.versionConfig}".fd()
                        // 原生登陆开关: 判断是否使用原生登陆
                        AppConfig.isNativeLogin = !App.versionConfig.isCancelNativeLogin

                        "是否开启原生登录 -> ${AppConfig.isNativeLogin}".fd()

                        // Runs after App.versionConfig and isNativeLogin have been assigned, so
                        // anything it reads from them already holds the new values.
                        NetConfig.init()

                        // 网络请求成功之后呢,要进行页面的跳转了
                        // 进行本地token判定
                        checkLoginAndNavigate(App.versionConfig)
                    } else {
                        // 如果网络请求不成功 停在页面上,显示错误提示
                        mutableState.value = SplashUiState.Error("获取配置失败")
                        yield()
                        // Carries the response's string form, unlike the fixed text in Error.
                        mutableState.value = SplashUiState.Failure("${response}")
                        yield()
                        mutableState.value = SplashUiState.Finished(true)
                    }
                }
            } catch (e: Exception) {
                // Catches exceptions from the request and also from the main-thread block, since
                // withContext rethrows them here.
                withContext(Dispatchers.Main) {
                    mutableState.value = SplashUiState.Error("网络请求失败")
                    yield()
                    mutableState.value = SplashUiState.Failure("网络请求失败")
                    yield()
                    mutableState.value = SplashUiState.Finished(true)
                }
            }
        }
    }

    /**
     * With native login off, the result is always NavigateToHome; with it on, having a token gives
     * NavigateToHome and having none gives LoggedOut. emit on a MutableStateFlow does not suspend
     * and acts like setting value.
     */
    suspend fun checkLoginAndNavigate(config: ChannelVersionAppConfig) {
        // 检查 本地token , 进行跳转了
        if (AppConfig.isNativeLogin) {
            AppUserManager.printUserInfo()
            if (!AppUserManager.hasToken()) {
                "本地登录开启，且本地无token时，跳转登录页".fd()
                mutableState.emit(SplashUiState.LoggedOut)
            } else {
                "本地token有效 -》 跳转主页".fd()
                mutableState.emit(SplashUiState.NavigateToHome)

            }
        } else {
            "本地登录关闭 -》 跳转主页".fd()
            mutableState.emit(SplashUiState.NavigateToHome)
        }

    }

}
