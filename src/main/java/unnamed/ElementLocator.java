/*
 * Lookup contract that scripts use to find view elements, by id or by a custom attribute value,
 * plus one check over the whole window.
 */
package unnamed;

import java.util.List;

/**
 * 脚本查找窗口中元素的入口
 */
public interface ElementLocator {

	/**
	 * 没有时为null
	 */
	ViewElement getById(String elementId);

	List<ViewElement> getByAttr(String customAttr, String attrValue);

	/**
	 * 校验窗口中所有元素
	 */
	boolean validate();
}
