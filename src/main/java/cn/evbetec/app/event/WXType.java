/*
 * Four WX operation kinds: auth, share, pay and launching a mini program.
 */
package cn.evbetec.app.event;

public enum WXType {
    AUTH,
    SHARE,
    PAY,
    LAUNCH_MINI_PROGRAM;
}
