/*
 * Component processor that returns a new list of the same length. Every OrderGroupComponent is
 * replaced by an OrderGroupIconComponent built from the same root JSON, and every other component
 * stays in its place.
 */
package unnamed;

import com.taobao.apad.trade.ui.NewTradeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单分组：分组头换成带图标的标题组件，分组内其余组件按原顺序保留
 */
public final class OrderGroupSplitJoinRule implements ComponentProcessor {
    public OrderGroupSplitJoinRule(NewTradeFragment fragment) {
    }

    @Override
    public List<BaseComponent2> execute(List<BaseComponent2> cpts) {
        List<BaseComponent2> components = new ArrayList<BaseComponent2>(cpts.size());
        for (BaseComponent2 cpt : cpts) {
            if (cpt instanceof OrderGroupComponent) {
                // Subclasses of OrderGroupComponent are replaced too, since instanceof matches
                // them.
                components.add(new OrderGroupIconComponent(cpt.root));
            } else {
                components.add(cpt);
            }
        }
        return components;
    }
}
