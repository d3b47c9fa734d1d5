/*
 * Wraps a single icon string so it can be held as an element of an icon list.
 */
package cyvolor.mtop.taobao.pageService.moduleData;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Icon implements IMTOPDataObject {
	private String icon;

	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
}
