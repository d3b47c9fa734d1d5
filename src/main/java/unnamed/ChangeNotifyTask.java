package unnamed;

/**
 * Runnable that reports a blacklist sync result to the owner.
 */
class ChangeNotifyTask implements Runnable {
    final BlacklistSyncCallback owner;
    final int result;

    ChangeNotifyTask(BlacklistSyncCallback owner, int result) {
        this.owner = owner;
        this.result = result;
    }

    /**
     * Signals change type 1 on the owner's session, then hands the result to the callback if one
     * is set.
     */
    public void run() {
        owner.session.onChange(1);
        if (owner.callback != null) {
            owner.callback.onSuccess(result);
        }
    }
}
