/**
 * Describes one rule whose selected flag is saved in the "appData" store under its id as 1 or 0.
 * The constructor loads that flag, and any other stored value makes the rule selected and writes 1
 * back.
 */
public final class Rule {
	private static RecordStorage store = new RecordStorage("appData");
	public String				 label;
	public boolean				selected;
	public int					id;
	public int				   questionCount;

	public final void setSelected(boolean aSelected) {
		this.selected = aSelected;
		if (selected) {
			store.writeInt(id, 1);
		} else {
			store.writeInt(id, 0);
		}
	}

	public Rule(int aid, String alabel, int aquestionCount) {
		id = aid;
		label = alabel;
		int value = store.readInt2(aid);
		if (1 == value) {
			selected = true;
		} else if (0 == value) {
			selected = false;
		} else {
			setSelected(true);
		}
		questionCount = aquestionCount;
	}

	public final String toString() {
		return new StringBuffer().append(String.valueOf(id)).append(". ").append(
			label).toString();
	}
}
