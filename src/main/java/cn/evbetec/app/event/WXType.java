package cn.evbetec.app.event;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum WXType {
    AUTH,
    SHARE,
    PAY,
    LAUNCH_MINI_PROGRAM;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<WXType> getEntries() {
        return $ENTRIES;
    }
}
