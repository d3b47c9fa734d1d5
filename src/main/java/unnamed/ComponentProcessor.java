/*
 * Contract for a step that takes a list of order-page components and returns a list.
 */
package unnamed;

import java.util.List;

/**
 * 组件处理器
 */

public interface ComponentProcessor {
    List<BaseComponent2> execute(List<BaseComponent2> components);
}
