package unnamed;

class ConversationStoreAdapter implements ConversationManager3.ConversationListener {
    final ConversationManager owner;

    ConversationStoreAdapter(ConversationManager owner) {
        this.owner = owner;
    }

    /**
     * Both updates and loads refresh listeners and the unread event.
     */
    public void onItemUpdated() {
        owner.notifyListeners();
    }

    public void onItemLoaded() {
        owner.notifyListeners();
    }
}
