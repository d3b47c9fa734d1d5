/*
 * Fills the goods "other info" container from a SkuGoodsModel: big-sale activity tips, installment
 * info, shop promotions and presale. Every setDataObject call redraws through updateViews, which
 * does nothing until bindView has supplied the container. A section is loaded and made visible
 * only when its data is present; absent installment and promotion data hide only the view, and
 * absent presale data hides both the view and its container.
 */
package unnamed;

import android.taobao.imagebinder.ImageBinder;
import android.view.View;

import com.taobao.apad.goods.container.GoodsOtherContainer;
import com.taobao.apad.goods.ui.GoodsFragment;

import java.util.List;
import java.util.Map;

/**
 * 其他信息相关
 */
public class GoodsOtherPresenter extends DataViewHolder<SkuGoodsModel>{
	
	private GoodsOtherContainer container;
	
	private SkuGoodsModel data;
    
    private ImageBinder imageBinder;

	public GoodsOtherPresenter(GoodsFragment fragment) {
		super();
		// The fragment's image binder loads activity images and is destroyed in destory.
		this.imageBinder = fragment.getImagePoolBinder();
	}

	@Override
	public void bindView(View root) {
		if (root != null) {
			// The root itself must be a GoodsOtherContainer; bindView doesn't redraw, so a model
			// set earlier stays unshown until the next setDataObject.
			this.container = (GoodsOtherContainer) root;
		}
	}

	@Override
	public void setDataObject(SkuGoodsModel model) {
		this.data = model;
		updateViews();
	}

	private void updateViews() {
		if (container == null || data == null)
			return;
		
		Map<String, List<TipContent>> bigsaleTip = data.getBigSaleTips();
		// Only shows the activity views, with no branch that hides them again for a later model
		// with no tips.
		if (CollectionUtils.isNotEmpty(bigsaleTip)) {
			container.activityView.loadData(bigsaleTip, imageBinder);
			container.activityContainer.setVisibility(View.VISIBLE);
			container.activityView.setVisibility(View.VISIBLE);
		}
		// The installment and promotion views may be absent from the container, hence the null
		// checks; their containers are only ever turned on here.
		if (data.getStageInfo() != null && container.installmentView != null) {
			container.installmentView.loadData(data.getStageInfo());
			if (container.installmentContainer != null) {
				container.installmentContainer.setVisibility(View.VISIBLE);
			}
		} else if (container.installmentView != null) {
			container.installmentView.setVisibility(View.GONE);
		}
		
		ItemDetailInfo.TradeData.PromotionInfo promotion = data.getPromotion();
		if (promotion != null && CollectionUtils.isNotEmptyList(promotion.descriptions) 
				&& container.shopPromotionView != null) {
			container.shopPromotionView.loadData(promotion);
			if (container.shopPromotionContainer != null) {
				container.shopPromotionContainer.setVisibility(View.VISIBLE);
			} 
		} else if (container.shopPromotionView != null) {
			container.shopPromotionView.setVisibility(View.GONE);
		}
		
		// The presale view is used without a null check, unlike the installment and promotion
		// views.
		if (data.isPreSale()) {//预售相关
			container.preSaleView.loadData(data.getPreSale());
			if(container.preSaleContainer != null){
				container.preSaleContainer.setVisibility(View.VISIBLE);
			}
		} else {
			container.preSaleView.setVisibility(View.GONE);
			if(container.preSaleContainer != null){
				container.preSaleContainer.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 销毁
	 */
	@Override
	public void destory() {
		if (container != null) {
			container.removeAllViews();
			container = null;
		}

		// Destroys the binder taken from the fragment, so that binder must not be used elsewhere
		// after this.
		if (imageBinder != null) {
			imageBinder.destroy();
			imageBinder = null;
		}
		data = null;
	}
	

}
