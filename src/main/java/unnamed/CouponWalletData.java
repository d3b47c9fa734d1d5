/*
 * Nested response for the coupon wallet home: the home page holds a group panel, and the panel
 * holds a size and the list of wallet groups.
 */
package unnamed;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 卡券包首页数据：首页 - 分组面板 - 各分组的券
 */
public class CouponWalletData implements IMTOPDataObject {
    private WalletHomePage walletHomePageDO;

    public WalletHomePage getWalletHomePageDO() {
        return walletHomePageDO;
    }

    public static class WalletHomePage {
        private GroupPanel groupPanelDO;

        public GroupPanel getGroupPanelDO() {
            return groupPanelDO;
        }
    }

    public static class GroupPanel {
        /**
         * A string kept separately from the list; nothing here ties it to the list's actual size.
         */
        private String size;
        /**
         * Has no initializer, so it can be null; check before iterating.
         */
        private List<WalletGroup> walletGroupDOList;

        public String getSize() {
            return size;
        }

        public List<WalletGroup> getWalletGroupDOList() {
            return walletGroupDOList;
        }
    }
}
