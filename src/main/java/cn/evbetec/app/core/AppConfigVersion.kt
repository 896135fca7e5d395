package cn.evbetec.app.core

object AppConfigVersion {

    private val host: String
        get() = App.versionConfig.domain ?: ""

    private val reviewHost: String
        get() = App.versionConfig.reviewDomain ?: "https://review.example"

    // Falls back to the default host when the configured one is empty.
    val currentHost: String
        get() {
            val current = if (isReview) reviewHost else host
            return current.ifEmpty { AppConfig.getDefaultHostUrl() }
        }

    val isProduct: Boolean
        get() = !isReview

    val isReview: Boolean
        get() = App.versionConfig.review
}
