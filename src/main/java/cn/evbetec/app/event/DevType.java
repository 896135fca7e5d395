/*
 * Five constants for developer actions, such as OPEN_DEV, MODE and HOME_URL.
 */
package cn.evbetec.app.event;

public enum DevType {
    OPEN_DEV,
    OPEN_RONG_LOGIN,
    OPEN_WX_MINI_PROGRAM,
    MODE,
    HOME_URL;
}
