package cn.evbetec.app.event;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum WXResultState {
    SUCCESS,
    CANCEL,
    DENIED,
    FAILED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<WXResultState> getEntries() {
        return $ENTRIES;
    }
}
