package unnamed;

class SuccessNotifyTask2 implements Runnable {
    final BlacklistSyncCallback owner;
    final int result;

    SuccessNotifyTask2(BlacklistSyncCallback owner, int result) {
        this.owner = owner;
        this.result = result;
    }

    /**
     * Reports the result to the owner's callback only; no session change is signalled.
     */
    public void run() {
        if (owner.callback != null) {
            owner.callback.onSuccess(result);
        }
    }
}
