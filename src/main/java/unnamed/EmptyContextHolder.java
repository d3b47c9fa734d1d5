package unnamed;

/**
 * Holder that passes null to its superclass. Users must not rely on that value.
 */
public  class EmptyContextHolder extends ItemHolder {
    public EmptyContextHolder() {
        super(null);
    }

}
