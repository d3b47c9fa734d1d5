/*
 * Restores a component's selectedNum to the value recorded at construction.
 */
package unnamed;

class SelectedNumRollback implements Rollbackable {

	final ComponentData owner;
	final int selectedNum;

	SelectedNumRollback(ComponentData owner, int selectedNum) {
		this.owner = owner;
		this.selectedNum = selectedNum;
	}

	@Override
	public void rollback() {
		owner.json.put("selectedNum", selectedNum);
	}

}
