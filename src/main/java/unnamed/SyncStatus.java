/*
 * Progress of one sync callback; onContactsSynced proceeds only when both callbacks report
 * STATE_SUCCESS.
 */
package unnamed;

public enum SyncStatus {
    STATE_INIT,
    STATE_SUCCESS,
    STATE_FAILED
}
