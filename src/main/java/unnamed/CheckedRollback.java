/*
 * Undoes a checked toggle on a component's JSON when rollback is called.
 */
package unnamed;

class CheckedRollback implements Rollbackable {

	final ComponentData owner;
	final boolean checked;

	CheckedRollback(ComponentData owner, boolean checked) {
		this.owner = owner;
		this.checked = checked;
	}

	@Override
	public void rollback() {
		// Writes the negation of the stored value, so checked must hold the value being undone.
		owner.json.put("checked", !checked);
	}

}
