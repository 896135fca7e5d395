package cn.evbetec.app.event;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum DevType {
    OPEN_DEV,
    OPEN_RONG_LOGIN,
    OPEN_WX_MINI_PROGRAM,
    MODE,
    HOME_URL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<DevType> getEntries() {
        return $ENTRIES;
    }
}
