/*
 * Shows browsing history as a grouped grid with a sticky group header, a category filter popup, a
 * promotion-only checkbox and an edit mode for selecting items. onCreate builds the business
 * object and adapter, onViewCreated builds the category window, the grid and the
 * HistoryListDataLogic that loads pages, and onDestroyView releases them. The data logic reports
 * through the load callbacks here, which switch the loading page and the controls, while onScroll
 * keeps the header on the first visible group. firstVisibleItem, currentGroupIndex and needReload
 * are shared with the listener classes, which reset them before each new query.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.AuthBusiness;
import com.taobao.apad.business.HistoryBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.history.helper.GroupGridListViewAdapter;
import com.taobao.apad.history.helper.HistoryDataModel;
import com.taobao.apad.history.helper.HistoryListDataLogic;
import com.taobao.apad.history.ui.CateWindow;
import com.taobao.apad.history.view.GroupGridListView;
import com.taobao.apad.more.view.More;
import com.taobao.apad.view.LoadPage;
import com.taobao.apad.view.NavigationBar;
import com.veltara.injector.InjectView;

import cyvolor.mtop.taobao.mustang.newmypath.MtopTaobaoMustangNewmypathResponseDataItemItem;
import cyvolor.mtop.taobao.mustang.viewcat1s.MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s;

@PageConfig(title = R.string.pt_history, utName = R.string.ut_history, needLogin = true, isChildRoot = true)
public class HistoryFragment extends BaseFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, PopupWindow.OnDismissListener, HistoryLoadCallback, GroupChildClickListener,
        CateWindow.CateSelectedListener {

    public final String TAG = "HistoryFragment";

    @InjectView(R.id.history_grid_list)
    GroupGridListView groupListView;

    @InjectView(R.id.top_button)
    TextView editButton;

    @InjectView(R.id.group_header_layout)
    LinearLayout groupHeaderLayout;

    @InjectView(R.id.group_header_name)
    TextView groupNameView;

    @InjectView(R.id.promotion_checkbox)
    CheckBox selectAllCheckBox;

    @InjectView(R.id.cate_button)
    TextView cateTextView;

    @InjectView(R.id.promotion_text)
    TextView selectAllTextView;

    GroupGridListViewAdapter adapter;
    HistoryListDataLogic dataLogic;
    private int orientation;

    @InjectView(R.id.load_page)
    private LoadPage loadPage;
    CateWindow cateWindow;

    /**
     * Last first-visible position seen by onScroll; -1 forces the next scroll to look up the group
     * again.
     */
    int firstVisibleItem = -1;

    /**
     * Group whose name the header shows; -1 means none, so the next group lookup always rewrites
     * the header.
     */
    int currentGroupIndex = -1;

    /**
     * While true, the load callbacks drive the loading page and header. dataReceived clears it
     * once a group name is shown, and noData, category changes and filter changes set it again.
     */
    boolean needReload = true;

    HistoryBusiness historyBusiness;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View contentView = inflater.inflate(R.layout.small_screen_history_layout, container, false);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        historyBusiness = new HistoryBusiness();
        // The adapter is built before any view exists. dataLogic needs the injected list view and
        // the category window is released with the view, so both are built in onViewCreated.
        adapter = new GroupGridListViewAdapter(APadApplication.me(), historyBusiness, this);
        UtLogger.clickView("Item", R.string.ut_history);
    }

    @Override
    public void onCreateOptionsItem(NavigationBar navigationBar) {
        navigationBar.addItem(NavigationBar.NavigationItem.WANGWANG);
        navigationBar.addItem(NavigationBar.NavigationItem.SEARCH);
        navigationBar.findItem(NavigationBar.NavigationItem.WANGWANG).setOnClickListener(
                new WangWangClickListener(this));
        navigationBar.findItem(NavigationBar.NavigationItem.SEARCH).setOnClickListener(
                new SearchClickListener(this));

        More more = new More(getActivity());
        navigationBar.setMoreView(more);
        if (AuthBusiness.me().isLogin()) {
            more.findItem(R.id.more_logout).setVisible(true);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cateWindow = new CateWindow(this.getActivity());
        cateWindow.setCateSelectedListener(this);
        cateWindow.setOnDismissListener(this);
        // Category list results arrive as IntResult events delivered to onCateListLoad by method
        // name; the category button gets its click listener only once that reports success.
        APadApplication.me().registerEventListener(IntResult.class, this, "onCateListLoad");
        configureGrid();

        groupListView.setPressColor(getResources().getColor(R.color.list_pressed_color));
        groupListView.setCacheColorHint(0);
        groupListView.setVerticalScrollBarEnabled(true);
        groupListView.enableAutoLoad(true);
        groupListView.setOnScrollListener(this);
        groupListView.setOnGroupChildClickListener(this);

        groupListView.setGroupListViewStateListener(this);

        // Receives the list, the adapter and this fragment as its load callback.
        dataLogic = new HistoryListDataLogic(groupListView, adapter, historyBusiness, this);

        editButton.setOnClickListener(this);
        selectAllCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
        selectAllTextView.setOnClickListener(new SelectAllClickListener(this));

        // In private mode no history is requested and the controls are dimmed; otherwise the first
        // page load starts here.
        if (PrivateModeHelper.isPrivateModeOn()) {
            showPrivateMode();
        } else {
            dataLogic.nextPage();
        }
    }

    /**
     * Set while the page shows the private-mode state, so that leaving private mode reloads the
     * full list once.
     */
    private boolean privateModeActive = false;

    private void showPrivateMode() {
        noData();
        cateTextView.setText("全部宝贝");
        cateTextView.setTag(0L);
        cateTextView.setAlpha(0.5f);
        cateTextView.setClickable(false);

        selectAllCheckBox.setAlpha(0.5f);
        selectAllCheckBox.setClickable(false);

        selectAllTextView.setAlpha(0.5f);
        selectAllTextView.setClickable(false);

        privateModeActive = true;
    }

    /**
     * Runs when the page is shown or hidden. If private mode was shown and is now off, the
     * controls come back and selecting the all-items category with id 0 starts a fresh query. The
     * flag is cleared in every case.
     */
    private void applyPendingAllCate() {
        if (privateModeActive && dataLogic != null) {
            updateButtonsEnabled();
            MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s allItemCate = new MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s();
            allItemCate.setCat1Id(0L);
            allItemCate.setCat1Name("全部宝贝");
            onCateSelected(allItemCate);
        }
        privateModeActive = false;
    }

    private void configureGrid() {
        int nCelWidth = getResources().getDimensionPixelSize(R.dimen.lattice_lsilver_inner_width);
        int nGridPaddingTrunk = getResources().getDimensionPixelSize(
                R.dimen.small_screen_grid_padding);
        int nGridPadding = nGridPaddingTrunk * 2;
        int nGridSpacing = getResources().getDimensionPixelSize(R.dimen.small_screen_grid_margin);
        int nCelHorizontalSpacing = getResources().getDimensionPixelSize(
                R.dimen.small_screen_column_spacing);

        int width = APadApplication.getScreen().width;
        // Columns fit as many double-cell widths as the screen allows, with a minimum of two.
        // Example: width 1280, padding 20 (40 for both sides), spacing 10, cell 150 and column
        // spacing 10 give (1280 - 40 + 10) / (300 + 10 + 10) = 1250 / 320 = 3.
        int nColoumnNum = (width - nGridPadding + nGridSpacing)
                / (nCelWidth * 2 + (nCelHorizontalSpacing + nGridSpacing));
        if (nColoumnNum < 2)
            nColoumnNum = 2;

        groupListView.setColoumnNum(nColoumnNum);
        groupListView.setDivider(null);
        groupListView.setHorizontalSpacing(nGridSpacing);
        groupListView.setHorizontalPadding(nGridPaddingTrunk);
        // The row manager works on the screen width less the padding on both sides.
        groupListView.getRowManager()
                .startProcessRealSize(
                        APadApplication.getScreen().width
                                - getResources()
                                        .getDimensionPixelSize(R.dimen.small_screen_grid_padding)
                                * 2);
        // Remembered so onHiddenChanged can tell whether the device rotated while this page was
        // hidden.
        orientation = getResources().getConfiguration().orientation;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The grid is rebuilt only when this fragment is the current page or no page is current,
        // and dataLogic is recycled before the grid is reconfigured.
        if (null == XRouter.getCurrentPage() || XRouter.getCurrentPage() == this) {

            if (dataLogic != null) {
                dataLogic.recycle();
            }
            configureGrid();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Checked on every show or hide. Private mode dims the page again; otherwise any pending
        // reload runs, and a rotation that happened while the page was hidden rebuilds the grid.
        if (PrivateModeHelper.isPrivateModeOn()) {
            showPrivateMode();
        } else {
            applyPendingAllCate();
            if (!hidden
                    && getResources().getConfiguration().orientation != orientation) {

                if (dataLogic != null) {
                    dataLogic.recycle();
                }
                configureGrid();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TaoLog.Logd(TAG, "on resume");
        // Image downloads follow the lifecycle: they are resumed here, paused in onPause and
        // stopped in onStop.
        if (dataLogic != null) {
            dataLogic.resumeImgDl();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TaoLog.Logd(TAG, "on pause");
        if (dataLogic != null) {
            dataLogic.pauseImgDl();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        groupListView.onStop();
        if (dataLogic != null) {
            dataLogic.stopImgDL();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dataLogic != null) {
            dataLogic.clear();
            dataLogic.destory();
        }
        APadApplication.me().unregisterEventListener(this);
        cateWindow.hide();
        cateWindow.destory();

    }

    @Override
    public void startReceive() {
        // The loading page appears only while the list is visible and a query should replace the
        // view; once dataReceived has set the header, later page loads don't show it.
        if (null != groupListView && null != loadPage && null != groupHeaderLayout
                && groupListView.getVisibility() == View.VISIBLE && needReload) {
            loadPage.showLoading(getString(R.string.history_load_data));
            groupHeaderLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void loadFinish() {
    }

    @Override
    public void error(String errorCode, String errorMessage) {
        loadPage.showError(LoadPage.errorIcon10,
                getString(R.string.history_data_error),
                "点击页面刷新", new ReloadClickListener2(this));
    }

    @Override
    public void dataReceived() {
        if (null != groupListView && groupListView.getVisibility() == View.VISIBLE && needReload) {
            loadPage.hide();
            updateButtonsEnabled();

            // The header starts at group 0. An empty name hides it and resets the indices so
            // onScroll looks the group up again. needReload stays true in that case, so a later
            // load still refreshes the header.
            String headName = adapter.getGroupName(0);
            if (!TextUtils.isEmpty(headName)) {
                groupHeaderLayout.setVisibility(View.VISIBLE);
                groupNameView.setText(headName);
                needReload = false;
            } else {
                groupHeaderLayout.setVisibility(View.GONE);
                currentGroupIndex = firstVisibleItem = -1;
            }

        }
    }

    @Override
    public void noData() {
        // needReload is set so the next successful load hides this page and redraws the header.
        loadPage.showError(LoadPage.errorIcon10, getString(R.string.history_no_data));
        needReload = true;

        updateButtonsDisabled();
    }

    private void updateButtonsDisabled() {
        // The category button is disabled only when the empty result belongs to the all-items
        // category (tag 0), so a user in another category can still switch away. The cast expects
        // a Long tag, like the 0L stored by showPrivateMode and onCateListLoad.
        if (cateTextView.getTag() != null && (Long) cateTextView.getTag() == 0) {
            cateTextView.setClickable(false);
            cateTextView.setAlpha(0.5f);
        }
        editButton.setClickable(false);
        editButton.setAlpha(0.5f);

        // A checked promotion filter stays usable, so the user can switch it off to leave an empty
        // filtered result.
        if (!selectAllCheckBox.isChecked()) {
            selectAllCheckBox.setAlpha(0.5f);
            selectAllCheckBox.setClickable(false);

            selectAllTextView.setAlpha(0.5f);
            selectAllTextView.setClickable(false);
        }

    }

    private void updateButtonsEnabled() {
        editButton.setClickable(true);
        selectAllCheckBox.setClickable(true);
        selectAllTextView.setClickable(true);
        cateTextView.setClickable(true);
        editButton.setAlpha(1.0f);
        selectAllCheckBox.setAlpha(1.0f);
        cateTextView.setAlpha(1.0f);
        selectAllTextView.setAlpha(1.0f);
    }

    @Override
    public void needUpdateSelection(int selectCount, int allPromotionCount, int selectPromotionCount) {

    }

    @Override
    public void onGroupChildClick(View convertView) {
        // Each cell's tag is its view holder, which carries the group and item indices used to
        // find the data.
        GroupGridListViewAdapter.HistoryGoodsViewHolder vh = (GroupGridListViewAdapter.HistoryGoodsViewHolder) convertView.getTag();
        HistoryDataModel item = adapter.getItemDataObject(vh.groupIndex, vh.itemIndex);
        // Only MtopTaobaoMustangNewmypathResponseDataItemItem entries open GoodsFragment; other
        // items are ignored.
        if (item instanceof MtopTaobaoMustangNewmypathResponseDataItemItem) {
            Bundle args = new Bundle();
            args.putString("goods_id", item.getItem_id());
            XRouter.forwardPage(new NavigationRequest(GoodsFragment.class).setArgs(args));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView,
                         int firstVisibleItem,
                         int visibleItemCount,
                         int totalItemCount) {
        // Work is done only when the first visible position changes, and the header only when the
        // group changes too. Example: moving from position 4 in group 0 to position 7 in group 1
        // shows group 1's name, while moving to position 5 in group 0 only records the position.
        if (this.firstVisibleItem != firstVisibleItem) {
            this.firstVisibleItem = firstVisibleItem;
            int groupIndex = groupListView.getRowManager().getGroupIndex(firstVisibleItem);
            if (currentGroupIndex != groupIndex) {
                currentGroupIndex = groupIndex;

                String headName = adapter.getGroupName(groupIndex);
                if (!TextUtils.isEmpty(headName)) {

                    groupHeaderLayout.setVisibility(View.VISIBLE);
                    groupNameView.setText(headName);
                } else {

                    groupHeaderLayout.setVisibility(View.GONE);
                    currentGroupIndex = this.firstVisibleItem = -1;
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_button:
                KeyboardUtils.hideKeyboard();
                // Flips edit mode based on the adapter's current select mode, then redraws every
                // cell.
                setEditMode(!adapter.isSelectMode());
                adapter.notifyDataSetChanged();
                break;
            case R.id.cate_button:

                // In private mode the category popup stays closed; the arrow points down while the
                // popup is open, and onDismiss restores it.
                if (!PrivateModeHelper.isPrivateModeOn()) {
                    cateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.icon_cate_down, 0);
                    cateWindow.show(cateTextView);
                }
                break;
        }
    }

    /**
     * Switches the adapter's select mode and the button label, and logs the click only when
     * entering edit mode. The listener classes and each new query call it with false to leave edit
     * mode.
     */
    final void setEditMode(boolean isEditMode) {
        if (isEditMode) {
            adapter.setSelectMode(true);
            editButton.setText(R.string.history_edit_finish);
            UtLogger.clickView("Delete", R.string.pt_history);
        } else {
            adapter.setSelectMode(false);
            editButton.setText(R.string.history_edit);
        }

    }

    @Override
    public void onCateSelected(MtopTaobaoMustangViewcat1sResponseDataMtopCat1DOCat1s selectedCate) {
        // A new category leaves edit mode, marks a reload and stores the category id as the
        // button's tag for updateButtonsDisabled. It clears the old rows and resets the header
        // indices before handing the category to dataLogic.
        setEditMode(false);
        needReload = true;
        cateTextView.setText(selectedCate.getCat1Name());
        cateTextView.setTag(selectedCate.getCat1Id());
        dataLogic.clear();

        firstVisibleItem = -1;
        currentGroupIndex = -1;
        dataLogic.setCate(selectedCate);
    }

    public void onCateListLoad(IntResult result) {
        // A result of 1 means the category list loaded: the button shows the all-items label with
        // id 0 and becomes clickable. Any other value shows the failure label and leaves the
        // button without a click listener.
        switch (result.getResult()) {

            case 1:
                cateTextView.setText("全部宝贝");
                cateTextView.setTag(0L);
                cateTextView.setOnClickListener(this);
                break;
            default:
                cateTextView.setText("分类载入失败");
                break;
        }

    }

    public void refresh() {
        // Does nothing while the fragment is not visible. With no processed rows it shows the
        // empty state and leaves edit mode; otherwise it recomputes the header group from the
        // first visible position and redraws the grid.
        if (isVisible()) {

            int totalDataCount =
                    groupListView.getRowManager().getDataProcessed().size();
            if (totalDataCount == 0) {
                noData();
                setEditMode(false);
            } else {
                currentGroupIndex =
                        groupListView.getRowManager().getGroupIndex(groupListView.getFirstVisiblePosition());

                String groupName = adapter.getGroupName(currentGroupIndex);
                if (!TextUtils.isEmpty(groupName)) {
                    groupNameView.setText(groupName);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDismiss() {
        if (cateTextView != null) {
            cateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.selector_title_arrow, 0);
        }
    }

}
