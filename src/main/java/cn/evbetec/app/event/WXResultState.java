package cn.evbetec.app.event;

/**
 * Four outcomes a WX operation can report: success, cancel, denial, failure.
 */
public enum WXResultState {
    SUCCESS,
    CANCEL,
    DENIED,
    FAILED;
}
