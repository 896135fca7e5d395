/*
 * Maps each SplashUiState emitted by the view model onto the wrapped SplashActivity. Messages go
 * to a toast or the loading label. Finished switches the retry and progress UI, hides the splash
 * image and cancels the countdown. The navigation states open login, home, or a bundled page. The
 * collector is collected from the activity's lifecycleScope and uses its internal views and
 * helpers directly.
 */
package cn.evbetec.app.ui.activity.splash

import android.view.View
import cn.evbetec.app.biz.fd
import cn.evbetec.app.core.AppConfig
import cn.evbetec.app.ui.activity.auth.AuthPhoneActivity
import cn.evbetec.app.ui.activity.home.HomeHostActivity
import com.hjq.toast.Toaster
import com.hjq.widget.util.ActivityManager
import kotlinx.coroutines.flow.FlowCollector

class SplashStateCollector(
    private val activity: SplashActivity
) : FlowCollector<SplashUiState> {

    override suspend fun emit(value: SplashUiState) {
        handleState(value)
    }

    private suspend fun handleState(state: SplashUiState) {
        when (state) {

            is SplashUiState.Error -> {
                Toaster.showLong(state.msg)
            }

            is SplashUiState.Failure -> {
                activity.tvSplashLoading?.text = state.message
            }

            is SplashUiState.Finished -> {
                activity.apply {
                    // showRetry true shows the retry button and hides the progress bar; false does
                    // the reverse.
                    retryUI(state.showRetry)
                    ivSplashImage?.visibility = View.GONE
                    removeCountdown()
                }
            }

            SplashUiState.LoggedOut -> {
                fd("未登录，跳转登录页")
                activity.startActivity(AuthPhoneActivity::class.java)
                ActivityManager.getInstance()
                    .finishAllActivities(AuthPhoneActivity::class.java)
            }

            SplashUiState.NavigateToHome -> {
                // When isNativeLogin is true, the state goes through initAppData's token checks
                // and optional data fetch; otherwise it jumps home directly.
                AppConfig.isNativeLogin.let {
                    if (it) {
                        activity.initAppData()
                    } else {
                        activity.jumpToHome()
                    }
                }
            }

            SplashUiState.GuideShown -> {
                // Loads a local asset page in the home host, then finishes the other activities so
                // that only HomeHostActivity remains.
                HomeHostActivity.startWithUrl(activity, "file:///android_asset/jsbridge/getui.html")
                ActivityManager.getInstance().finishAllActivities(HomeHostActivity::class.java)
            }
        }
    }
}
