package cn.evbetec.app.event;

/**
 * Tells an update that concerns the CID apart from every other update.
 */
public enum UserUpdateType {
    CID,
    OTHER;
}
