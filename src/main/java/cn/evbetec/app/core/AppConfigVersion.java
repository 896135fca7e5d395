package cn.evbetec.app.core;

import org.jetbrains.annotations.NotNull;

public final class AppConfigVersion {
    @NotNull
    public static final AppConfigVersion INSTANCE = new AppConfigVersion();
    
    private AppConfigVersion() {
    }

    private final String getHost() {
        String domain = App.Companion.getVersionConfig().getDomain();
        return domain == null ? "" : domain;
    }

    private final String getReviewHost() {
        String reviewDomain = App.Companion.getVersionConfig().getReviewDomain();
        return reviewDomain == null ? "https://review.example" : reviewDomain;
    }

    // Falls back to the default host when the configured one is empty.
    @NotNull
    public final String getCurrentHost() {
        String current;
        if (isReview()) {
            current = getReviewHost();
        } else {
            current = getHost();
        }
        return current.length() == 0 ? AppConfig.INSTANCE.getDefaultHostUrl() : current;
    }
    
    public final boolean isProduct() {
        return !isReview();
    }
    
    public final boolean isReview() {
        return App.Companion.getVersionConfig().getReview();
    }
}
