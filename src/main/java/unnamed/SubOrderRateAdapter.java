/*
 * List adapter that shows one SubRateItemView per sub-order rate info and gathers the user's
 * ratings, feedback text and uploaded pictures into a RateSubmitModel built from the same list.
 * Rows are bound in getView, and edits flow back through a SubRateItemCallback that writes into
 * rateResultModel and updates rateScores and feedbackKeys. Upload slots are kept per sub-order
 * key, created when a row with picture info is first bound, and copied into the model by
 * addPicInfosToSubResult. The submit path asks this adapter for unselected, low-rated and
 * feedback-less positions, and destory releases the binder, the data and the model.
 */
package unnamed;

import android.content.Context;
import android.taobao.common.TaoToolBox;
import android.taobao.imagebinder.ImageBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taobao.apad.R;
import com.taobao.apad.core.APadApplication;
import com.taobao.apad.rate.view.SubRateItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos;

public class SubOrderRateAdapter extends BaseAdapter
{
	private Context context;
	private List<MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos> subOrderRateInfos = new ArrayList<MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos>();
	/**
	 * Five UploadProgress slots per sub-order key; they outlive recycled row views, so upload
	 * state survives scrolling.
	 */
	private HashMap<String, ArrayList<UploadProgress>> uploadProgressMap;
	private int orderType;
	private ImageBinder imageBinder;
	private LocalImageLoader localImageLoader;
	/**
	 * One SubRateModel per sub-order key, read and written by bindItemView, SubRateItemCallback
	 * and the submit checks.
	 */
	RateSubmitModel rateResultModel;

	/**
	 * Latest rate result per sub-order key, filled only when the user changes a rating;
	 * getPositionOfNorOrBadRate parses these values as integers.
	 */
	HashMap<String, String> rateScores = new HashMap<String, String>();
	/**
	 * Keys of sub-orders whose feedback text is currently non-empty, each held at most once.
	 */
	ArrayList<String> feedbackKeys = new ArrayList<String>();

	public SubOrderRateAdapter(Context context, int orderType, List<MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos> subOrderRateInfos)
	{
		this.context = context;
		this.subOrderRateInfos = subOrderRateInfos;
		this.orderType = orderType;
		uploadProgressMap = new HashMap<String, ArrayList<UploadProgress>>();
		// The model is built from the list the adapter shows, so its keys match the rows' keys.
		rateResultModel = RateModelBuilder.createSubsResult(orderType, subOrderRateInfos);
	}

	public void setImageBinder(ImageBinder imageBinder)
	{
		this.imageBinder = imageBinder;
	}

	public void setLocalImageLoader(LocalImageLoader localImageLoader)
	{
		this.localImageLoader = localImageLoader;
	}

	public int getCount()
	{
		return subOrderRateInfos.size();
	}

	public Object getItem(int position)
	{
		return subOrderRateInfos.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		SubRateItemView rateItemView;

		// Recycled row views are reused, so every row's data must be rebound below to avoid
		// showing another position's content.
		if (convertView == null)
		{
			rateItemView = new SubRateItemView(context);
		} else
		{
			rateItemView = (SubRateItemView) convertView;
		}

		bindItemView(position, rateItemView, subOrderRateInfos.get(position));

		return rateItemView;
	}

	private void bindItemView(int position, SubRateItemView rateItemView, MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos subInfo)
	{
		rateItemView.setKey(subInfo.getKey());

		if (imageBinder != null)
		{
			// The pixel size comes from a dimension resource and passes through getValidImageSize
			// before picUrlProcess builds the URL.
			String imageUrl = TaoToolBox.picUrlProcess(subInfo.getAuctionInfo().getAuctionPicUrl(), ImageUrlUtils.getValidImageSize(APadApplication.me().getResources().getDimensionPixelSize(R.dimen.sub_order_rate_image_size)));
			imageBinder.setImageDrawable(imageUrl, rateItemView.getImgPic());
		}

		rateItemView.setTvTitleText(subInfo.getAuctionInfo().getAuctionTitle());
		rateItemView.setTvPriceText(subInfo.getAuctionInfo().getAuctionPrice());
		rateItemView.setTvSkuInfoText(subInfo.getAuctionInfo().getSkuInfo());

		rateItemView.setRateResultViewData(RateModelBuilder.createResultViewModel(orderType, subInfo));
		// Type 1 checks the stored rate result and type 2 the stored merchandise score; any other
		// type leaves the result view's checked state unchanged.
		switch (orderType)
		{
		case 1:
			rateItemView.getRateResultView().setChecked(rateResultModel.getMtopOrderDoRateSubInfo(subInfo.getKey()).getRateResult());
			break;
		case 2:
			rateItemView.getRateResultView().setChecked(rateResultModel.getMtopOrderDoRateSubInfo(subInfo.getKey()).getOrderMerchandiseScore());
			break;
		}

		try
		{
			// A maxLength that does not parse as an integer falls back to 500; any other error
			// also sets 500 and is then rethrown.
			int feedbackMax = Integer.parseInt(subInfo.getFeedback().getMaxLength());
			rateItemView.setFeedbackMaxLenght(feedbackMax);
			rateItemView.getEdtFeedBack().setMaxEms(feedbackMax);
		} catch (NumberFormatException e)
		{
			rateItemView.setFeedbackMaxLenght(500);
			rateItemView.getEdtFeedBack().setMaxEms(500);
		} catch (Throwable e)
		{
			rateItemView.setFeedbackMaxLenght(500);
			rateItemView.getEdtFeedBack().setMaxEms(500);
			throw e;
		}
		// Restores the feedback already stored in the model, so a recycled row shows this
		// sub-order's text.
		rateItemView.setEdtFeedBackText(rateResultModel.getMtopOrderDoRateSubInfo(subInfo.getKey()).getFeedback());
		rateItemView.setOnRateChangedListener(rateChangeListener);

		if (subInfo.getRatePicInfos() != null)
		{
			rateItemView.getUploadView().setVisibility(View.VISIBLE);
			rateItemView.getUploadView().setLocalImageLoader(localImageLoader);
			ArrayList<UploadProgress> progressList = uploadProgressMap.get(subInfo.getKey());
			// Slots are made once per key with the row position and indices 0 to 4; for example,
			// position 2 yields (2,0) through (2,4).
			if (progressList == null)
			{
				progressList = new ArrayList<UploadProgress>();
				for (int i = 0; i < 5; i++)
				{
					progressList.add(new UploadProgress(position, i));
				}
				uploadProgressMap.put(subInfo.getKey(), progressList);
			}
			rateItemView.getUploadView().setProgressList(progressList);
			rateItemView.getUploadView().setPositionInParent(position);
		} else
		{
			rateItemView.getUploadView().setVisibility(View.GONE);
		}
	}

	/**
	 * One listener serves every row; rows are told apart by the sub-order key passed to each
	 * callback.
	 */
	private SubRateItemView.SubRateItemListener rateChangeListener = new SubRateItemCallback(this);

	public String getSubResultJson()
	{
		return rateResultModel.toString();
	}

	public String getSubResultJson(String isAnnoy)
	{
		return rateResultModel.toString(isAnnoy);
	}

	/**
	 * Maps the key the model reports as unselected to its row index, or returns null when the
	 * model reports none.
	 */
	public Integer getNoSelectedPositionOfSub()
	{
		if (rateResultModel.getNoSelectedKeyOfSub() != null)
		{
			return queryPositionBySubKey(rateResultModel.getNoSelectedKeyOfSub());
		} else
		{
			return null;
		}
	}

	/**
	 * Collects row indices whose latest rate result parses below 1, such as "0" or "-1", and
	 * returns null rather than an empty list. Only ratings the user changed are checked, and a
	 * non-numeric value throws NumberFormatException.
	 */
	public ArrayList<Integer> getPositionOfNorOrBadRate()
	{
		ArrayList<Integer> positionList = new ArrayList<Integer>();
		Set<String> keySet = rateScores.keySet();
		for (String key : keySet)
		{
			if (Integer.parseInt(rateScores.get(key)) < 1)
			{
				positionList.add(queryPositionBySubKey(key));
			}
		}
		if (positionList.size() > 0)
		{
			return positionList;
		} else
		{
			return null;
		}
	}

	/**
	 * Linear search over the rows; returns null when no row's key equals subKey.
	 */
	public Integer queryPositionBySubKey(String subKey)
	{
		for (MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos info : subOrderRateInfos)
		{
			if (info.getKey().equals(subKey))
			{
				return subOrderRateInfos.indexOf(info);
			}
		}
		return null;
	}

	/**
	 * Removes the picture at index position from the sub model of the row at parentPosition, and
	 * skips this when that row or its sub model is null.
	 */
	public void deletePicInfosFromSubResultByPosition(int parentPosition, int position)
	{
		if (subOrderRateInfos.get(parentPosition) != null)
		{
			String subKey = subOrderRateInfos.get(parentPosition).getKey();
			RateSubmitModel.SubRateModel subRateModel = rateResultModel.getMtopOrderDoRateSubInfo(subKey);
			if (subRateModel != null)
			{
				subRateModel.delPicInfoByPosition(position);
			}
		}
	}

	public ArrayList<UploadProgress> getUploadProgressListInPosition(int position)
	{
		return uploadProgressMap.get(subOrderRateInfos.get(position).getKey());
	}

	/**
	 * For each key with upload slots, converts the slots to picture infos, skipping those that
	 * convert to null, and stores them on that key's sub model.
	 */
	public void addPicInfosToSubResult()
	{
		Set<String> keySet = uploadProgressMap.keySet();
		ArrayList<RateSubmitModel.RatePicInfo> picInfos = new ArrayList<RateSubmitModel.RatePicInfo>();
		for (String key : keySet)
		{
			picInfos.clear();
			for (UploadProgress progress : uploadProgressMap.get(key))
			{
				RateSubmitModel.RatePicInfo ratePicInfo = RateModelBuilder.uploadProgressToMtopOrderDoRateSubInfoRatePicInfo(progress);
				if (ratePicInfo != null)
				{
					picInfos.add(ratePicInfo);
				}
			}
			rateResultModel.getMtopOrderDoRateSubInfo(key).setPicInfos(picInfos);
		}
	}

	/**
	 * Returns the first given position whose sub-order has no non-empty feedback, or null when
	 * every given row has some.
	 */
	public Integer queryNoFeedBackPosition(ArrayList<Integer> positionList)
	{
		for (Integer position : positionList)
		{
			if (!feedbackKeys.contains(subOrderRateInfos.get(position).getKey()))
			{
				return position;
			}
		}
		return null;
	}

	/**
	 * After this the adapter is unusable; clearing subOrderRateInfos also empties the list passed
	 * to the constructor, since that reference is stored directly.
	 */
	public void destory()
	{
		if (imageBinder != null)
		{
			imageBinder.destroy();
			imageBinder = null;
		}
		if (subOrderRateInfos.size() > 0)
		{
			subOrderRateInfos.clear();
		}
		rateResultModel = null;
		if (rateScores.size() > 0)
		{
			rateScores.clear();
		}
		context = null;
	}
}
