package cn.evbetec.app.ui.activity.splash

/**
 * The splash screen's states, emitted by SplashViewModel and handled by SplashStateCollector.
 */
sealed class SplashUiState {
    /** A message shown as a toast. */
    data class Error(val msg: String) : SplashUiState()

    /** A message shown as the loading text. */
    data class Failure(val message: String) : SplashUiState()

    /** Loading has ended; showRetry shows the retry button instead of the progress bar. */
    data class Finished(val showRetry: Boolean) : SplashUiState()

    /** No token: go to the login screen. */
    object LoggedOut : SplashUiState()

    object NavigateToHome : SplashUiState()

    object GuideShown : SplashUiState()
}
