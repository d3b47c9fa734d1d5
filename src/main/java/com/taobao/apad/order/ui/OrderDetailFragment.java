/*
 * Shows the detail page of one order. onViewCreated reads "archive" and "orderId" from the
 * fragment arguments, fills a reused request object and hands it to OrderBusiness while the
 * loading page covers the hidden scroll view. Three listeners registered on that business object
 * receive the outcome. Success clears every section with resetViews and then bindOrderDetail fills
 * the status, icons, item cells, steps, id and time rows, receiver, fees, seller and attribute
 * sections. Error and failure both go to showError, whose retry resends the same request. Click
 * listeners navigate using the stored response or values kept in view tags; the image binder lives
 * until onDestroy, while the business object is destroyed with the view.
 */
package com.taobao.apad.order.ui;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.taobao.imagebinder.ImageBinder;
import android.taobao.imagebinder.ImagePoolBinder;
import android.taobao.util.TaoLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taobao.apad.R;
import com.taobao.apad.business.OrderBusiness;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.goods.ui.GoodsFragment;
import com.taobao.apad.home.view.AutoLoadImageView;
import com.taobao.apad.order.views.OrderDetailAttrView;
import com.taobao.apad.view.Button;
import com.taobao.apad.view.LoadPage;
import com.veltara.framework.annotation.Happen;
import com.veltara.framework.event.APIEvent;
import com.veltara.framework.event.IBusinessListener;
import com.veltara.injector.InjectView;

import java.util.Iterator;
import java.util.List;

import cyvolor.mtop.order.queryOrderDetail.MtopOrderQueryOrderDetailRequest;
import cyvolor.mtop.order.queryOrderDetail.MtopOrderQueryOrderDetailResponse;
import cyvolor.mtop.order.queryOrderDetail.MtopOrderQueryOrderDetailResponseData;
import cyvolor.mtop.order.queryOrderDetail.MtopOrderQueryOrderDetailResponseDataDeliverInfo;
import cyvolor.mtop.order.queryOrderDetail.MtopOrderQueryOrderDetailResponseDataOrderAttr;
import cyvolor.mtop.order.queryOrderDetail.MtopOrderQueryOrderDetailResponseDataOrderInfo;
import cyvolor.mtop.order.queryOrderDetail.MtopOrderQueryOrderDetailResponseDataOrderInfoOrderCell;
import cyvolor.mtop.order.queryOrderDetail.MtopOrderQueryOrderDetailResponseDataOrderInfoOrderCellOrderOperate;
import cyvolor.mtop.order.queryOrderDetail.MtopOrderQueryOrderDetailResponseDataSellerInfo;
import cyvolor.mtop.order.queryOrderDetail.MtopOrderQueryOrderDetailResponseDataStepInfo;

import unnamed.UtLogger;
import unnamed.StringUtils3;
import unnamed.BaseFragment;
import unnamed.NavigationRequest;
import unnamed.XRouter;
import unnamed.SlideRequest;
import unnamed.ShopFragment2;
import unnamed.ToastHelper;
import unnamed.UrlUtils;

/**
 * Layouts here are inflated with a null parent, which is what the suppressed lint check reports;
 * the root's layout_ attributes are therefore not applied when inflating.
 */
@SuppressLint("InflateParams")
public class OrderDetailFragment extends BaseFragment {

    /**
     * Pooled binder that loads item pictures and order icons. It is replaced in every
     * onViewCreated and released in onDestroy; bindIcons adds nothing and bindOrderCells loads no
     * pictures while it is null.
     */
    private ImageBinder imageBinder =
    	null;
    /**
     * Created in each onViewCreated and destroyed in onDestroyView; RetryClickListener calls it
     * directly, so it must exist whenever the retry button can be clicked.
     */
    private OrderBusiness orderBusiness =
    	null;
    
    /**
     * Created once and kept across view recreations; onViewCreated overwrites archive and orderId
     * each time, and the retry button resends this same object.
     */
    private
    MtopOrderQueryOrderDetailRequest orderDetailRequest =
    	null;
    
    /**
     * Set from the data passed to bindOrderDetail; ShopClickListener reads the seller from it, so
     * the shop button does nothing until a successful response has been bound.
     */
    private
    MtopOrderQueryOrderDetailResponseData orderDetailData =
    	null;

    /**
     * One instance of each click listener is shared by all views it is attached to; each finds its
     * target from the clicked view's tag or from orderDetailData at click time.
     */
    private GoodsClickListener goodsClickListener =
    	new GoodsClickListener();
    
    private ShopClickListener shopClickListener =
    	new ShopClickListener();
    
    private RefundClickListener refundClickListener =
    	new RefundClickListener();

    /**
     * InjectView fields are looked up by the given id. resetViews and bindOrderDetail use many of
     * them without null checks, so they must be set before onViewCreated's body runs.
     */
    @InjectView(R.id.loadpage_orderdetail_content)
    private LoadPage loadPage =
    	null;

    @InjectView(R.id.scrollview_orderdetail_conatiner)
    private ScrollView scrollView =
    	null;

    @InjectView(R.id.textview_orderdetail_status)
    private TextView statusText =
    	null;

    @InjectView(R.id.layout_orderdetail_icon_container)
    private ViewGroup iconContainer =
    	null;
    
    @InjectView(R.id.layout_orderdetail_step_container)
    private ViewGroup stepContainer =
    	null;

    @InjectView(R.id.layout_orderitem_cell_container)
    private ViewGroup cellContainer =
    	null;

    @InjectView(R.id.layout_orderdetail_attributes_container)
    private ViewGroup attrContainer =
    	null;

    /**
     * Header of the id and time section; bindOrderDetail hides it when the biz order id, pay order
     * id and every time field are all empty.
     */
    @InjectView(R.id.layout_orderdetail_biz_order_section)
    private View bizOrderRow =
    	null;

    @InjectView(R.id.layout_orderdetail_biz_orderid)
    private View bizOrderIdRow =
    	null;

    @InjectView(R.id.textview_orderdetail_biz_orderid)
    private TextView bizOrderIdText =
    	null;

    @InjectView(R.id.layout_orderdetail_pay_orderid)
    private View payOrderIdRow =
    	null;

    @InjectView(R.id.textview_orderdetail_pay_orderid)
    private TextView payOrderIdText =
    	null;

    @InjectView(R.id.layout_order_datail_item_create)
    private View createTimeRow =
    	null;

    @InjectView(R.id.textview_order_datail_createtime)
    private TextView createTimeText =
    	null;

    @InjectView(R.id.layout_order_datail_item_paytime)
    private View payTimeRow =
    	null;

    @InjectView(R.id.textview_order_datail_item_paytime)
    private TextView payTimeText =
    	null;

    @InjectView(R.id.layout_order_datail_item_sendtime)
    private View sendTimeRow =
    	null;

    @InjectView(R.id.textview_order_datail_item_sendtime)
    private TextView sendTimeText =
    	null;

    @InjectView(R.id.layout_order_datail_item_confirmtime)
    private View confirmTimeRow =
    	null;

    @InjectView(R.id.textview_order_datail_item_confirmtime)
    private TextView confirmTimeText =
    	null;
    @InjectView(R.id.layout_order_datail_item_autoconfirm)
    private View autoConfirmRow =
    	null;

    @InjectView(R.id.textview_order_datail_item_autoconfirm)
    private TextView autoConfirmText =
    	null;

    /**
     * Receiver section; hidden when deliverInfo is missing or both its name and address are empty.
     */
    @InjectView(R.id.layout_orderdetail_receiver)
    private View receiverRow =
    	null;

    @InjectView(R.id.textview_orderdetail_receiver)
    private TextView receiverNameText =
    	null;

    @InjectView(R.id.textview_orderdetail_receiver_address)
    private TextView receiverAddressText =
    	null;

    @InjectView(R.id.layout_orderdetail_seller)
    private View sellerRow =
    	null;

    @InjectView(R.id.textview_orderdetail_seller)
    private TextView sellerNickText =
    	null;

    @InjectView(R.id.layout_orderdetail_seller_name)
    private View sellerNameRow =
    	null;

    @InjectView(R.id.textview_orderdetail_seller_name)
    private TextView sellerNameText =
    	null;

    @InjectView(R.id.layout_orderdetail_seller_tel)
    private View sellerTelRow =
    	null;

    @InjectView(R.id.textview_orderdetail_seller_tel)
    private TextView sellerTelText =
    	null;

    @InjectView(R.id.button_orderdetail_shop)
    private Button shopButton =
    	null;

    /**
     * The post fee row is always made visible once orderInfo is present, with a zero amount as the
     * fallback text.
     */
    @InjectView(R.id.textview_order_datail_item_freight)
    private TextView postFeeText =
    	null;

    @InjectView(R.id.layout_order_datail_item_freight)
    private View postFeeRow =
    	null;

    @InjectView(R.id.textview_order_datail_item_freightInsurance)
    private TextView freightInsuranceText =
    	null;

    @InjectView(R.id.layout_order_datail_item_freightInsurance)
    private View freightInsuranceRow =
    	null;

    @InjectView(R.id.textview_order_datail_item_tmallpoint)
    private TextView tmallPointText =
    	null;

    @InjectView(R.id.layout_order_datail_item_tmallpoint)
    private View tmallPointRow =
    	null;

    @InjectView(R.id.textview_order_datail_item_tbgold)
    private TextView tbGoldText =
    	null;

    @InjectView(R.id.layout_order_datail_item_tbgold)
    private View tbGoldRow =
    	null;

    @InjectView(R.id.textview_order_datail_item_total)
    private TextView totalPriceText =
    	null;

    @InjectView(R.id.layout_order_detail_item_total)
    private View totalPriceRow =
    	null;

    /**
     * Inflates the layout without attaching it; the fragment framework places the returned view
     * into the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
            				 ViewGroup container,
            				 Bundle savedInstanceState) {
        TaoLog.Logi("OrderDetailFragment",
        			"onCreateView(): --- S ---");

        View rootView =
        	inflater.inflate(R.layout.fragment_order_detail, null);
        
        TaoLog.Logi("OrderDetailFragment",
        			"onCreateView(): --- e ---");

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TaoLog.Logi("OrderDetailFragment",
        			"onViewCreated(): --- S ---");
        
        // The base class runs first so that the injected fields used below are available.
        super.onViewCreated(view, savedInstanceState);

        // This binder is released in onDestroy, not in onDestroyView; one left from an earlier
        // view is released before its replacement is made.
        if (null != imageBinder) {
            imageBinder.destroy();
        }
        // The binder is built on the application object rather than the activity; the two numbers
        // are passed through as given.
        imageBinder =
        	new ImagePoolBinder("OrderDetailFragment",
        						APadApplication.me(),
        						1,
        						4);

        imageBinder.setmInGPUMode(true);

        // The shop listener reads orderDetailData only when clicked, so it can be attached before
        // any data exists.
        shopButton.setOnClickListener(shopClickListener);

        // A new business object per view; onDestroyView destroys it, so a recreated view needs its
        // own.
        orderBusiness =
        	new OrderBusiness();
        
        // Success, error and failure arrive as separate event types, each with its own listener;
        // all three are added before the request is sent at the end of this method.
        orderBusiness.addListener(new OrderBusinessSuccessListener());
        orderBusiness.addListener(new OrderBusinessErrorListener());
        
        orderBusiness.addListener(new OrderBusinessFailureListener());

        // Content stays hidden behind the loading page until the success listener shows it again.
        scrollView.setVisibility(ScrollView.GONE);
        loadPage.showLoading();

        // Puts every section into its empty, hidden state so that nothing shows until a response
        // is bound.
        resetViews();
        
        // Missing argument keys keep these defaults, so the request is still sent with archive
        // false and a null orderId.
        boolean needArchive =
        	false;
        String orderId =
        	null;
        
        Bundle boundle =
        	getArguments();
        
        if (null != boundle &&
        	boundle.containsKey("archive")) {
            needArchive =
            	boundle.getBoolean("archive");
        }
        
        if (null != boundle &&
        	boundle.containsKey("orderId")) {
            orderId =
            	boundle.getString("orderId");
        }

        // The request is kept only if it already exists, so a recreated view reuses it with
        // refreshed fields.
        if (null == orderDetailRequest) {
            orderDetailRequest =
            	new MtopOrderQueryOrderDetailRequest();
        }
        
        orderDetailRequest.archive =
        	needArchive;
        orderDetailRequest.orderId =
        	orderId;

        // The result is delivered to the listeners added above; nothing else happens here after
        // sending.
        orderBusiness.getOrderDetail(orderDetailRequest);

        TaoLog.Logi("OrderDetailFragment",
        			"onViewCreated(): --- E ---");
    }

    /**
     * Tears down what was built per view; the image binder and request survive until onDestroy or
     * beyond.
     */
    @Override
    public void onDestroyView() {
        TaoLog.Logi("OrderDetailFragment",
					"onDestroyView(): --- S ---");
        
        super.onDestroyView();

        try {
            // With loadPage null, showError skips the error page and only shows the toast.
            loadPage =
            	null;

            // Destroying the business object ends its work for this view. Any exception here is
            // logged as a warning, so the method still reaches its end log.
            if (null != orderBusiness) {
                orderBusiness.destroy();
                orderBusiness =
                	null;
            }
        } catch (Exception exp) {
            if (null != exp) {
                TaoLog.Logw("OrderDetailFragment",
                			"onDestroyView(): " + exp.getMessage());
            }
        }

        TaoLog.Logi("OrderDetailFragment",
					"onDestroyView(): --- E ---");
    }

    /**
     * Releases the image binder, which outlives individual views.
     */
    @Override
    public void onDestroy() {
        TaoLog.Logi("OrderDetailFragment",
					"onDestroy(): --- S ---");
        
        super.onDestroy();
        
        if (null != imageBinder) {
            imageBinder.destroy();
            imageBinder =
            	null;
        }

        TaoLog.Logi("OrderDetailFragment",
					"onDestroy(): --- E ---");
    }

    /**
     * Returns every section to a blank state. The icon, cell and attribute containers must be
     * emptied because the bind methods only append to them. The first group of views is
     * null-checked, but the rows after it are used directly. The step container is not touched
     * here because bindStepInfo clears it itself.
     */
    private void resetViews() {
    	if (null != statusText) {
    		statusText.setText("");
    	}
    	
    	if (null != iconContainer) {
    		iconContainer.removeAllViews();
    	}
    	
        if (null != cellContainer) {
        	cellContainer.removeAllViews();
        }
        
        // Hidden as well as emptied; bindOrderAttrs shows it again only when the response has
        // attributes.
        if (null != attrContainer) {
        	attrContainer.setVisibility(ViewGroup.GONE);
        	attrContainer.removeAllViews();
        }

        if (null != freightInsuranceText) {
            freightInsuranceText.setText("");
        }
        
        if (null != freightInsuranceRow) {
        	freightInsuranceRow.setVisibility(View.GONE);
        }

        if (null != tmallPointText) {
        	tmallPointText.setText("");
        }
        
        if (null != tmallPointRow) {
            tmallPointRow.setVisibility(View.GONE);
        }

        if (null != tbGoldText) {
            tbGoldText.setText("");
        }
        
        if (null != tbGoldRow) {
        	tbGoldRow.setVisibility(View.GONE);
        }

        if (null != postFeeText) {
            postFeeText.setText("");
        }
        
        if (null != postFeeRow) {
        	postFeeRow.setVisibility(View.GONE);
        }

        if (null != totalPriceText) {
        	totalPriceText.setText("");
        }
        
        // The id and time header starts hidden, and bindOrderDetail decides whether it reappears.
        bizOrderRow.setVisibility(View.GONE);
        
        bizOrderIdRow.setVisibility(View.GONE);
        bizOrderIdText.setText("");

        payOrderIdRow.setVisibility(View.GONE);
        payOrderIdText.setText("");

        createTimeRow.setVisibility(View.GONE);
        createTimeText.setText("");

        payTimeRow.setVisibility(View.GONE);
        payTimeText.setText("");

        sendTimeRow.setVisibility(View.GONE);
        sendTimeText.setText("");

        confirmTimeRow.setVisibility(View.GONE);
        confirmTimeText.setText("");
        
        confirmTimeRow.setVisibility(View.GONE);
        confirmTimeText.setText("");
        
        autoConfirmRow.setVisibility(View.GONE);
        autoConfirmText.setText("");
        
        autoConfirmRow.setVisibility(View.GONE);
        autoConfirmText.setText("");

        receiverRow.setVisibility(View.GONE);
        receiverNameText.setText("");

        // The seller nick is a text view toggled directly by bindOrderDetail rather than through a
        // row of its own, so it is hidden here as well.
        sellerRow.setVisibility(View.GONE);
        sellerNickText.setText("");
        sellerNickText.setVisibility(View.GONE);

        sellerNameRow.setVisibility(View.GONE);
        sellerNameText.setText("");

        sellerTelRow.setVisibility(View.GONE);
        sellerTelText.setText("");
    }
    
    /**
     * Fills the page from one response. merge starts true and is ANDed with each field's
     * emptiness, so it stays true only when every field in a group is empty, and then hides that
     * group's header row. Example: bizOrderId "123" with all other ids and times empty makes
     * invisible false on the first step, so merge becomes false and bizOrderRow shows with only
     * the id row visible.
     */
    private void bindOrderDetail(MtopOrderQueryOrderDetailResponseData result) {
        boolean merge =true;

        // Stored before any checks so the shop button works from the data bound here.
        orderDetailData =
        	result;
        
        if (null != result) {
            MtopOrderQueryOrderDetailResponseDataOrderInfo orderInfo =
                null;
            List<MtopOrderQueryOrderDetailResponseDataStepInfo> stepInfos = 
            	result.stepInfo;

            // Bound before orderInfo is checked, so steps appear even when orderInfo is missing.
            bindStepInfo(stepInfos);
            
            orderInfo =
            	result.orderInfo;

            if (null != orderInfo) {
            	if (null != statusText) {
            		statusText.setText(orderInfo.orderStatus);
            	}
            	
            	// The icon and cell lists are iterated directly, so they must be non-null whenever
            	// orderInfo is present.
            	bindIcons(orderInfo.icon);

            	bindOrderCells(orderInfo.orderCell);

            	// StringUtils3.isEmpty decides visibility; each row's text is set even when the
            	// row is hidden.
            	boolean invisible =
            		StringUtils3.isEmpty(orderInfo.bizOrderId);

            	bizOrderIdRow.setVisibility(invisible ? View.GONE: View.VISIBLE);
            	bizOrderIdText.setText(orderInfo.bizOrderId);
            	merge =
                	merge & invisible;

            	invisible =
            		StringUtils3.isEmpty(orderInfo.payOrderId);
            	
            	merge =
            		merge & invisible;
            	
            	payOrderIdRow.setVisibility(invisible ? View.GONE :View.VISIBLE);
            	payOrderIdText.setText(orderInfo.payOrderId);

                invisible =
                	StringUtils3.isEmpty(orderInfo.payOrderId);
                merge =
                	merge & invisible;
                payOrderIdRow.setVisibility(invisible ? View.GONE :View.VISIBLE);
                payOrderIdText.setText(orderInfo.payOrderId);
                
                invisible =
                	StringUtils3.isEmpty(orderInfo.createTime);
                merge =
                	merge & invisible;
                createTimeRow.setVisibility(invisible ? View.GONE:View.VISIBLE);
                createTimeText.setText(orderInfo.createTime);

                invisible =
                	StringUtils3.isEmpty(orderInfo.payTime);
                merge =
                	merge & invisible;
                payTimeRow.setVisibility(invisible ? View.GONE :View.VISIBLE);
                payTimeText.setText(orderInfo.payTime);

                invisible =
                	StringUtils3.isEmpty(orderInfo.sendTime);
                merge =
                	merge & invisible;
                sendTimeRow.setVisibility(invisible ?View.GONE:View.VISIBLE);
                sendTimeText.setText(orderInfo.sendTime);

                invisible =
                	StringUtils3.isEmpty(orderInfo.confirmTime);
                merge =
                	merge & invisible;
                confirmTimeRow.setVisibility(invisible ? View.GONE :View.VISIBLE);
                confirmTimeText.setText(orderInfo.confirmTime);

                invisible=
                	StringUtils3.isEmpty(orderInfo.autoConfirmTime);
                merge =
                	merge & invisible;
                autoConfirmRow.setVisibility(invisible ?View.GONE:View.VISIBLE);
                autoConfirmText.setText(orderInfo.autoConfirmTime);

                // The header shows if any id or time row above is visible; merge is then reset to
                // start the receiver group.
                bizOrderRow.setVisibility(merge ? View.GONE: View.VISIBLE);
                merge =true;
                
            	MtopOrderQueryOrderDetailResponseDataDeliverInfo deliveryInfo =
            		result.deliverInfo;
                // Without deliverInfo merge stays true and the receiver row is hidden.
                if (null != deliveryInfo) {
                    invisible =
                    	StringUtils3.isEmpty(deliveryInfo.name);
                    merge =
                    	merge & invisible;
                    receiverNameText.setVisibility(invisible ?View.GONE:View.VISIBLE);
                    receiverNameText.setText(deliveryInfo.name);

                    invisible =
                    	StringUtils3.isEmpty(deliveryInfo.address);
                    merge =
                    	merge & invisible;
                    receiverAddressText.setVisibility(invisible ?View.GONE:View.VISIBLE);
                    receiverAddressText.setText(deliveryInfo.address);
                }
                
                receiverRow.setVisibility(merge ? View.GONE: View.VISIBLE);

                // An empty post fee falls back to a zero amount; otherwise the value gets the yuan
                // sign, e.g. "10.00" becomes " ¥ 10.00".
                invisible =
                	StringUtils3.isEmpty(orderInfo.postFee);
                postFeeRow.setVisibility(View.VISIBLE);
                postFeeText.setText(invisible ? " \u00A5 0.00": " \u00A5 " + orderInfo.postFee);
                
                // Freight insurance and tbGold are shown as returned, with no currency sign, and
                // only when non-empty.
                invisible =
                	StringUtils3.isEmpty(orderInfo.freightInsurance);
                freightInsuranceRow.setVisibility(invisible ? View.GONE :View.VISIBLE);
                freightInsuranceText.setText(invisible ? "": orderInfo.freightInsurance);
                
                invisible =
                	StringUtils3.isEmpty(orderInfo.tmallPoint);
                tmallPointRow.setVisibility(invisible ? View.GONE: View.VISIBLE);
                // The fallback text is set only while the row is hidden.
                tmallPointText.setText(invisible ? " \u00A5 ": orderInfo.tmallPoint);
                
                invisible =
                	StringUtils3.isEmpty(orderInfo.tbGold);
                tbGoldRow.setVisibility(invisible ? View.GONE :View.VISIBLE);
                tbGoldText.setText(invisible ? "": orderInfo.tbGold);

                // The total gets the yuan sign like the post fee, but is left blank when empty;
                // its row's visibility is not changed here.
                invisible =
                	StringUtils3.isEmpty(orderInfo.totalPrice);
                totalPriceText.setText(invisible ? "": " \u00A5 "+ orderInfo.totalPrice);
            }
            else {
                merge =true;
            }

            // Each seller field shows its own row or text only when non-empty.
            MtopOrderQueryOrderDetailResponseDataSellerInfo selleInfo =
            	result.sellerInfo;
            
            if (null != selleInfo) {
                boolean invisible =
                	StringUtils3.isEmpty(selleInfo.sellerNick);
                merge =
                	merge & invisible;
                sellerNickText.setVisibility(invisible ? View.GONE :View.VISIBLE);
                sellerNickText.setText(selleInfo.sellerNick);

                invisible =
                	StringUtils3.isEmpty(selleInfo.name);
                merge =
                	merge & invisible;
                sellerNameRow.setVisibility(invisible ?View.GONE:View.VISIBLE);
                sellerNameText.setText(selleInfo.name);
                
                invisible =
                	StringUtils3.isEmpty(selleInfo.tel);
                merge =
                	merge & invisible;
                sellerTelRow.setVisibility(invisible ?View.GONE:View.VISIBLE);
                sellerTelText.setText(selleInfo.tel);
            }

            sellerRow.setVisibility(merge ?View.GONE :View.VISIBLE);
            
            List<MtopOrderQueryOrderDetailResponseDataOrderAttr> orderAttrs =
                result.orderAttr;

            // Attributes are bound even when orderInfo is missing.
            bindOrderAttrs(orderAttrs);

            // Returns to the top so a re-bound page is not left scrolled to old content.
            if (null != scrollView) {
            	scrollView.scrollTo(0, 0);
            }
        }
    }

    /**
     * Appends one inflated cell view per order cell to cellContainer, which resetViews must have
     * emptied. The list, each cell's itemPromotion and each cell's orderOperate are iterated
     * directly; an empty list adds nothing.
     */
    private void bindOrderCells(List<MtopOrderQueryOrderDetailResponseDataOrderInfoOrderCell> orderCells) {
        if (null != cellContainer) {
            Resources res =
            	getResources();
            LayoutInflater layoutInflator =
                LayoutInflater.from(getActivity());

            for (MtopOrderQueryOrderDetailResponseDataOrderInfoOrderCell orderCell: orderCells) {
                View cellView = layoutInflator.inflate(R.layout.order_orderlistitem_order_cell,null);

                AutoLoadImageView itemImage =
                	(AutoLoadImageView) cellView
                						.findViewById(R.id.imageview_orderitem_cell_image);

                // The default image stays in place until the binder loads the cell's picture, and
                // it is all that shows when there is no binder.
                itemImage.setImageDrawable(res.getDrawable(R.drawable.default_bg_image));
                itemImage.setOnClickListener(goodsClickListener);
                // GoodsClickListener opens the goods page from this tag.
                itemImage.setTag(orderCell.itemId);

                if (null != imageBinder) {
                	imageBinder.setImageDrawable(orderCell.pic,
			                					 itemImage);
                }
                
                TextView cellPrice =
                	(TextView) cellView
                						.findViewById(R.id.textview_orderitem_cell_price);

                // Example: sPrice "12.50" and quantity "2" give "¥12.50  x2".
                String price =
                	orderCell.sPrice;
                String quantity =
                	orderCell.quantity;

                // only show rmb symbol when the price is returned by server
                if (!StringUtils3.isEmpty(price)) {
                    price =
                    	"\u00A5" + price;
                }
                
                if (!StringUtils3.isEmpty(quantity)) {
                    quantity =
                    	"  x" + quantity;
                }

                cellPrice.setText(price + quantity);

                TextView cellTitle =
                    (TextView)cellView
                    						.findViewById(R.id.textview_orderitem_cell_title);

                String title =
                	orderCell.title;
                
                // A title is set only when non-empty, so otherwise the layout's own text remains.
                if (!StringUtils3.isEmpty(title)) {
                    cellTitle.setText(title);
                }

                String attribute =
                	orderCell.itemProperty;
                
                // Keeps the value part of each "key:value" entry split on ";". Example:
                // "Color:Red;Size:L" gives "Red  L". Entries without a colon are skipped, and for
                // an entry with more colons only the part after the first is used.
                if (!StringUtils3.isEmpty(attribute)) {
                    String[] attributes =
                    	attribute.split(";");

                    String attr =
                    	null;
                    
                    for (String item : attributes) {
                        String[] values =
                        	item.split(":");

                        if ((null != values)&&
                        	(2 <= values.length)) {
                            attr=
                            	StringUtils3.isEmpty(attr) ? values[1]: attr + "  "+ values[1];
                        }
                    }

                    TextView cellAttr =
                        (TextView)cellView
                        						.findViewById(R.id.textview_orderitem_cell_attribute);
                    
                    cellAttr.setText(attr);
                }

                String promotion =
                	"";
                
                TextView cellPromotion =
                    (TextView)cellView.findViewById(R.id.textview_orderitem_cell_promotion);

                // Each promotion is followed by two spaces, so ["A", "B"] gives "A  B  "; an empty
                // list leaves "" and hides the view.
                Iterator<String> sellerServiceIterator =
                    orderCell.itemPromotion.iterator();
                
                while (sellerServiceIterator.hasNext()) {
                    String sellerService =
                    	sellerServiceIterator.next();
                    promotion += sellerService + "  ";
                }

                cellPromotion.setText(promotion);
                cellPromotion.setVisibility(StringUtils3
                        .isEmpty(promotion) ?View.GONE:View.VISIBLE);

                List<MtopOrderQueryOrderDetailResponseDataOrderInfoOrderCellOrderOperate> orderCellOperator =
                	orderCell.orderOperate;
                
                LinearLayout cellButtons =
                	(LinearLayout) cellView
                						.findViewById(R.id.layout_orderdetail_cell_buttons_containerr);
                
                // Cleared before use so only buttons for this cell's operations appear; the
                // container is hidden when there are none.
                cellButtons.removeAllViews();

                cellButtons.setVisibility(orderCellOperator.size() > 0 ? View.VISIBLE
                        :View.GONE);

                // Each operation becomes a button labelled with extraInfo. Its tag holds the url
                // after UrlUtils.appendTTID, and RefundClickListener opens that url.
                for (MtopOrderQueryOrderDetailResponseDataOrderInfoOrderCellOrderOperate orderOptor: orderCellOperator) {
                    String refundurl =
                    	orderOptor.url;
                    String refundText =
                    	orderOptor.extraInfo;

                    refundurl =
                    	UrlUtils.appendTTID(refundurl);
                    
                    View refundButtonContainer =
                    	layoutInflator
                    					.inflate(R.layout.order_detail_button_container,null);
                    
                    Button refundButton =
                    	(Button) refundButtonContainer
                    									.findViewById(R.id.button_orderdetail_cell);

                    refundButton.setTag(refundurl);
                    refundButton.setText(refundText);
                    refundButton.setOnClickListener(refundClickListener);

                    cellButtons.addView(refundButtonContainer);
                }

                cellContainer.addView(cellView);
            }
        }
    }

    /**
     * Adds one image view per icon url. Nothing is added at all when the container or image binder
     * is missing.
     */
    private void bindIcons(List<String> icons) {
        if ((null != iconContainer) &&
        	(null != imageBinder)) {
            LayoutInflater inflator =
            	getActivity()
            				.getLayoutInflater();

            for (String icon : icons) {

                View iconView =
                	inflator.inflate(R.layout.order_item_icon, null);
                
                iconContainer.addView(iconView);

                ImageView imageView =
                    (ImageView) iconView.findViewById(R.id.imageview_icon);

                imageBinder.setImageDrawableDelay(icon,imageView);
            }
        }
    }

    /**
     * Appends one OrderDetailAttrView per attribute. It relies on resetViews having emptied the
     * container, and it hides the container for a null or empty list.
     */
    private void bindOrderAttrs(List<MtopOrderQueryOrderDetailResponseDataOrderAttr> orderAttrs) {
        if ((null != orderAttrs) &&
        	(0 < orderAttrs.size())) {
            attrContainer.setVisibility(ViewGroup.VISIBLE);

            for (MtopOrderQueryOrderDetailResponseDataOrderAttr attr: orderAttrs) {
                OrderDetailAttrView attrView =
                	new OrderDetailAttrView(getActivity());
                
                attrView.refresh(attr);
                attrContainer.addView(attrView);
            }
        }
        else {
        	attrContainer.setVisibility(ViewGroup.GONE);
        }
    }
    
    /**
     * Rebuilds the step list from scratch, clearing the container itself, and hides it when there
     * are no steps.
     */
    private void bindStepInfo(List<MtopOrderQueryOrderDetailResponseDataStepInfo> stepInfos) {
    	stepContainer.removeAllViews();
    	
    	if ((null != stepInfos) &&
    		(0 < stepInfos.size())) {
    		stepContainer.setVisibility(ViewGroup.VISIBLE);
    		
    		final int color =
    			getResources().getColor(R.color.color_jpg_blue_0252d2);
    		
    		final String stepTitle =
    			getString(R.string.orderlistitem_installment_step);
    		
            LayoutInflater inflator =
                LayoutInflater.from(getActivity());
    		
    		int index =
    			0;
    				
    		// index advances inside the body rather than in the loop header, so the same check
    		// that ends the loop also marks the last item. Example: with 3 steps, the third pass
    		// raises index to 3, which is at least size, so that item is coloured and the loop
    		// breaks.
    		for (final int size =
    			stepInfos.size(); index < size;) {
    			View itemView =
    				inflator.inflate(R.layout.order_detail_orderlistitem_step, null);
    			
    			TextView titleText =
    				(TextView) itemView.findViewById(R.id.textview_orderitem_installment_title);
    			
    			TextView infoText =
    				(TextView) itemView.findViewById(R.id.textview_orderitem_installment_info);
    			
    			MtopOrderQueryOrderDetailResponseDataStepInfo stepInfo =
    				stepInfos.get(index);

                // The title reads as the resource text, then the step number, a full-width colon
                // and the step name.
                titleText.setText(stepTitle + stepInfo.step
                		+ "\uFF1A" + stepInfo.stepName);
                
    			infoText.setText(stepInfo.orderStatusInfo);
    			
    			stepContainer.addView(itemView);
    			
    			// the last step is highlighted
    			if ((++ index) >= size) {
    				titleText.setTextColor(color);
    				infoText.setTextColor(color);
    				break;
    			}
    		}
    		
    		// The list is non-empty here, so a thin separator line is always appended after the
    		// last step. Its height comes from a dimension resource, and it is drawn in black at
    		// 6% opacity.
    		if (index > 0) {
    			LinearLayout seperationView =
    				new LinearLayout(getActivity());
    			
    			seperationView.setBackgroundResource(R.color.black);
    			
    			seperationView.setAlpha(0.06f);
    			
    			int width =
    				ViewGroup.LayoutParams.MATCH_PARENT;
    			
           		int height =
           			(int) getResources().getDimension(R.dimen.seperation_line_height);
           		
                ViewGroup.LayoutParams layoutParams =
                	new ViewGroup.LayoutParams(width, height);
                
                stepContainer.addView(seperationView, layoutParams);
    		}
    	}
    	else {
    		stepContainer.setVisibility(ViewGroup.GONE);
    	}
    }
    
    /**
     * Hides the content, falls back to the generic data error text for an empty message, and shows
     * the error page with a retry button plus a toast. After onDestroyView only the toast remains,
     * because loadPage is null.
     */
    private void showError(String msg) {
        if (null != scrollView) {
            scrollView.setVisibility(ScrollView.GONE);
        }
        
        if (StringUtils3.isEmpty(msg)) {
        	msg =getString(R.string.ordersection_tip_dataerror);
        }

        if (null != loadPage) {
            loadPage.showError(R.drawable.page_ico_loading_error,
            				   msg,
            				   getString(R.string.ordersection_tip_retry),
            				   new RetryClickListener());
        }
        
        ToastHelper.showTip(msg);
    }

    /**
     * Resends the stored request as is; its result comes back through the same three listeners.
     */
    class RetryClickListener implements View.OnClickListener {
        private RetryClickListener() {

        }

        @Override
        public void onClick(View v) {
            orderBusiness.getOrderDetail(orderDetailRequest);
        }
    }

    /**
     * Opens the url tagged on a cell operation button in OrderWebFragment through a slide request,
     * and logs the click first. An empty tag does nothing.
     */
    class RefundClickListener implements View.OnClickListener {
        private RefundClickListener() {

        }

        @Override
        public void onClick(View v) {
            if (null != v) {
                String url =
                	(String) v.getTag();
                
                if (!StringUtils3.isEmpty(url)) {
		            UtLogger.clickView("Refund", R.string.ut_order);

		            Bundle boundle =
		                new Bundle();
		            boundle.putString("url", url);

		            XRouter.forwardPage(new SlideRequest(OrderWebFragment.class).setArgs(boundle));
                }
            }
        }
    }

    /**
     * Opens GoodsFragment with the item id tagged on the cell image as "goods_id", and then logs
     * the click.
     */
    class GoodsClickListener implements View.OnClickListener {
        private GoodsClickListener() {

        }

        @Override
        public void onClick(View v) {
            if (null != v) {
                String goodsId =
                	(String) v.getTag();
                
                if (!StringUtils3.isEmpty(goodsId)) {
                    Bundle build =
                        new Bundle();
                    build.putString("goods_id", goodsId);

                    XRouter.forwardPage(new NavigationRequest(GoodsFragment.class).setArgs(build));
                    UtLogger.clickView("Detail",R.string.ut_order);
                }
            }
        }
    }

    /**
     * Before any data is bound this does nothing. A missing seller or seller id logs an
     * availability warning instead of navigating; otherwise ShopFragment2 opens with "seller_id".
     */
    class ShopClickListener implements View.OnClickListener {
        private ShopClickListener() {

        }

        @Override
        public void onClick(View v) {
            if (null != orderDetailData) {
                MtopOrderQueryOrderDetailResponseDataSellerInfo sellerInfo =
                    orderDetailData.sellerInfo;
                
                if (null == sellerInfo) {
                    UtLogger.warnAvailability(R.string.ut_order,
                                                     "to_shop_failed",
                                                     "could not enter shop page",
                                                     "orderId="
                                                             + ((orderDetailRequest != null) ? orderDetailRequest.orderId
                                                                     :"null"));
                }
                else {
	                String sellerId =
	                	sellerInfo.sellerId;
	
	                if (StringUtils3.isEmpty(sellerId)) {
	                    UtLogger.warnAvailability(R.string.ut_order,
	                                                     "to_shop_failed",
	                                                     "could not enter shop page",
	                                                     "orderId="
	                                                             + ((sellerInfo != null) ? sellerInfo.sellerId
	                                                                     :"null"));
	                }
	                else {
		                Bundle build =
	                        new Bundle();
			            build.putString("seller_id", sellerId);

			            XRouter.forwardPage(new NavigationRequest(ShopFragment2.class).setArgs(build));
			            UtLogger.clickView("Shop",R.string.ut_order);
	                }
                }
            }
        }
    }

    /**
     * Shows the content and hides the loading page before checking the response. A null response
     * or null data then goes to showError, which hides the content again.
     */
    class OrderBusinessSuccessListener implements
            IBusinessListener<APIEvent.SuccessEvent> {
        public static final String LOG_TAG =
        	"OrderDetailFragment_OrderBusinessSuccessListener";

        private OrderBusinessSuccessListener() {

        }

        @Override
        @Happen(needFired = true,
        		safeUI = true,
        		stopPropagation = true)
        public void onHappen(APIEvent.SuccessEvent event) {
		    TaoLog.Logi(LOG_TAG, "onHappen(): --- S ---");

		    scrollView.setVisibility(View.VISIBLE);

		    loadPage.hide();

		    MtopOrderQueryOrderDetailResponse response =
		        event.getResponse(MtopOrderQueryOrderDetailResponse.class);

		    if (null == response) {
		    	showError(null);
		    }
		    else {
			    MtopOrderQueryOrderDetailResponseData data =
			        response.getData();

				if (null == data) {
					showError(null);
				}
				else {
				    // Clearing first keeps a retried success from appending icons, cells and
				    // attributes to those already shown.
				    resetViews();
				    bindOrderDetail(data);
				}
		    }

            TaoLog.Logi(LOG_TAG, "onHappen(): --- E ---");
        }
    }

    /**
     * Uses the event's API text, or the network error string when that is empty, and shows it
     * through showError.
     */
    class OrderBusinessErrorListener implements
            IBusinessListener<APIEvent.ErrorEvent> {
        public static final String LOG_TAG =
        	"OrderDetailFragment_OrderBusinessErrorListener";

        private OrderBusinessErrorListener() {

        }

        @Override
        @Happen(needFired = true,
        		safeUI = true,
        		stopPropagation = true)
        public void onHappen(APIEvent.ErrorEvent event) {
		     TaoLog.Logi(LOG_TAG,"onHappen(): --- S ---");

		     String msg = null;
		     
			 if (null != event) {
			 	msg =
			 		event.getApiText();
			 }
			 
			msg =
				StringUtils3.isEmpty(msg) ?
						 getString(R.string.ordersection_tip_neterror) :msg;
			showError(msg);
			
			TaoLog.Logi(LOG_TAG, "onHappen(): --- E ---");
        }
    }

    /**
     * Like the error listener, but it falls back to the no-data string instead of the network
     * error string.
     */
    class OrderBusinessFailureListener implements
            IBusinessListener<APIEvent.FailureEvent> {

        public static final String LOG_TAG =
        	"OrderDetailFragment_OrderBusinessFailureListener";

        private OrderBusinessFailureListener() {

        }

        @Override
        @Happen(needFired = true,
        		safeUI = true,
        		stopPropagation = true)
        public void onHappen(APIEvent.FailureEvent event) {
		    TaoLog.Logi(LOG_TAG,"onHappen(): --- S ---");

		    String msg = null;
		     
			 if (null != event) {
			 	msg =
			 		event.getApiText();
			 }
			 
			msg =
				StringUtils3.isEmpty(msg) ? 
						getString(R.string.orderdetail_nodata) :msg;
			showError(msg);
			
			TaoLog.Logi(LOG_TAG, "onHappen(): --- E ---");
        }
    }
}
