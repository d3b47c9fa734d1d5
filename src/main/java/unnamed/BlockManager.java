/*
 * Builds a tree of form elements from a JSON array of blocks. createElement makes each element
 * through ElementFactory, wires its listener and parent, parses it, records it, and recurses into
 * a container's "value" array. parseBlocks returns only the top-level entries that are containers,
 * but every created element, nested or not, is kept in elements and, when it has an id, in
 * elementMap. Nothing in this class clears those collections, so a second parseBlocks call adds to
 * what the first one recorded.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按窗体的blocks数组建出各块及其子元素（value数组），记下全部元素与按id索引的元素
 */
public class BlockManager {
    private final List<BaseElement<?>> elements = new ArrayList<BaseElement<?>>();
    Map<String, BaseElement<?>> elementMap = new HashMap<String, BaseElement<?>>();

    public List<ContainerElement> parseBlocks(WindowEventListener listener, JsonArray blocksJson) {
        List<ContainerElement> blocks = new ArrayList<ContainerElement>();
        if (blocksJson != null) {
            for (int i = 0; i < blocksJson.length(); i++) {
                BaseElement<?> block = createElement(listener, blocksJson.optJSONObject(i), null);
                if (block instanceof ContainerElement) {
                    blocks.add((ContainerElement) block);
                }
            }
        }
        return blocks;
    }

    private BaseElement<?> createElement(WindowEventListener listener, JsonObject json, ContainerElement parent) {
        BaseElement<?> element = ElementFactory.createElementByType(json);
        if (element == null) {
            return null;
        }
        element.setEventListener(listener);
        // Listener and parent are set before parse, so both are already in place while the element
        // reads its JSON.
        if (parent != null && element instanceof BaseInputComponent) {
            ((BaseInputComponent<?>) element).setParentComponent(parent);
        }
        element.parse(json);
        // Added before its children are built, so elements holds a pre-order walk in which a
        // container comes ahead of its contents.
        elements.add(element);
        String id = json.optString("id");
        if (!TextUtils.isEmpty(id)) {
            // A repeated id replaces the earlier element in the map, while both stay in elements.
            elementMap.put(id, element);
        }
        if (element instanceof ContainerElement) {
            ContainerElement container = (ContainerElement) element;
            JsonArray children = json.optJSONArray("value");
            if (children != null) {
                for (int i = 0; i < children.length(); i++) {
                    BaseElement<?> child = createElement(listener, children.optJSONObject(i), container);
                    if (child != null) {
                        container.addChildElement((BaseElement<? extends View>) child);
                    }
                }
            }
        }
        return element;
    }

    @SuppressWarnings("rawtypes")
    public List getElements() {
        return elements;
    }

    /**
     * 第一个输入框，没有时为null
     */
    public BaseInputComponent<?> getFirstInputElement() {
        for (BaseElement<?> element : elements) {
            if (element instanceof InputElement) {
                return (InputElement) element;
            }
        }
        return null;
    }
}
