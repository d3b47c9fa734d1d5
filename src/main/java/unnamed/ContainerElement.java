/*
 * Base for elements whose view is a ViewGroup, adding the queries a layout needs (content type,
 * height, background, float and screen marquee views) and a way to add child elements.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ContainerElement extends BaseElement<ViewGroup> {

	public abstract String getContentType();

	public abstract String getComponentHeight();

	public abstract Object getBackground();

	public abstract List<View> getFloatMarqueeList();

	public abstract List<View> getScreenMarqueeList();

	public abstract void addChildElement(BaseElement<? extends View> element);

}
