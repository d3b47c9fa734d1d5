/*
 * Strategy that turns a list of cart components into a resulting list.
 */
package unnamed;

import java.util.List;

/**
 * 组件执行策略
 */
public interface ItemProcessor {

    public List<CartComponent> execute(List<CartComponent> components);
}
