/*
 * Static helpers that turn order-rating data from the server into view models for score and result
 * views, and into submission models with default values. Creating score items also records each
 * dimension's display name in a shared static map, which matchTextByMainOrderRateTag reads. That
 * method therefore returns a real name only after createScoreViewModel has run for that dimension.
 * Order types 1 and 2 select different dimensions throughout.
 */
package unnamed;

import com.taobao.apad.rate.view.RateResultView;
import com.taobao.apad.rate.view.RateScoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoResponseDataLogisticsServiceScore;
import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoResponseDataMainOrderRateInfo;
import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoResponseDataOrderMerchandiseScore;
import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoResponseDataSaleConsignmentScore;
import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoResponseDataServiceQualityScore;
import cyvolor.mtop.order.getOrderRateInfo.MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos;

/**
 * 
 * 评价模块的一些公用方法
 */
public class RateModelBuilder {
	
    /**
     * Maps a score tag to its display name. Only createScoreViewModel writes it and nothing clears
     * it, so names from earlier orders stay across calls.
     */
    private static HashMap<String,String>rateTagMap=new HashMap<String,String>();
      
	/**
	 *根据mtop返回orderType与MainOrderRateInfo返回List<RateScoreView.RateScoreItem>数组
	 * @param orderType 是主评论还是子评论
	 * @param mainOrderRate 返回的评论内容
	 */
	public static List<RateScoreView.RateScoreItem> createScoreViewModel(int orderType,MtopOrderGetOrderRateInfoResponseDataMainOrderRateInfo mainOrderRate)
	{
		List<RateScoreView.RateScoreItem> result=new ArrayList<RateScoreView.RateScoreItem>();
		// The merchandise score is included only for order type 1; the other three dimensions are
		// added for any type when present. mainOrderRate itself must be non-null.
		if(orderType==1)
		{
			MtopOrderGetOrderRateInfoResponseDataOrderMerchandiseScore rateScore=mainOrderRate.getOrderMerchandiseScore();
			if(rateScore!=null)
			{
				RateScoreView.RateScoreItem model=new RateScoreView.RateScoreItem();
				model.setTag("orderMerchandiseScore");
				model.setRateName(rateScore.getShowName());
				// Ids count from 1 in the order items are added, so they stay consecutive when a
				// dimension is missing. For example, with no service quality score, consignment
				// gets id 2 after merchandise's 1.
				model.setRateId(result.size()+1);
				model.setValueList(rateScore.getChoiceValueEnum());
				model.setNameList(rateScore.getChoiceNameEnum());
				result.add(model);
				rateTagMap.put("orderMerchandiseScore", rateScore.getShowName());
			}
		}
		MtopOrderGetOrderRateInfoResponseDataServiceQualityScore serviceQuality=mainOrderRate.getServiceQualityScore();
		if(serviceQuality!=null)
		{
			RateScoreView.RateScoreItem model=new RateScoreView.RateScoreItem();
			model.setTag("serviceQualityScore");
			model.setRateName(serviceQuality.getShowName());
			model.setRateId(result.size()+1);
			model.setValueList(serviceQuality.getChoiceValueEnum());
			model.setNameList(serviceQuality.getChoiceNameEnum());
			result.add(model);
			rateTagMap.put("serviceQualityScore", serviceQuality.getShowName());
		}
		MtopOrderGetOrderRateInfoResponseDataSaleConsignmentScore consigment=mainOrderRate.getSaleConsignmentScore();
		if(consigment!=null)
		{
			RateScoreView.RateScoreItem model=new RateScoreView.RateScoreItem();
			model.setTag("saleConsignmentScore");
			model.setRateName(consigment.getShowName());
			model.setValueList(consigment.getChoiceValueEnum());
			model.setRateId(result.size()+1);
			model.setNameList(consigment.getChoiceNameEnum());
			result.add(model);
			rateTagMap.put("saleConsignmentScore", consigment.getShowName());
		}
		MtopOrderGetOrderRateInfoResponseDataLogisticsServiceScore serviceScore=mainOrderRate.getLogisticsServiceScore();
		if(serviceScore!=null)
		{
			RateScoreView.RateScoreItem model=new RateScoreView.RateScoreItem();
			model.setTag("logisticsServiceScore");
			model.setRateName(serviceScore.getShowName());
			model.setValueList(serviceScore.getChoiceValueEnum());
			model.setRateId(result.size()+1);
			model.setNameList(serviceScore.getChoiceNameEnum());
			result.add(model);
			rateTagMap.put("logisticsServiceScore", serviceScore.getShowName());
		}
		return result;
	}
	
	
	/**
	 * @param orderType 主评论还是该笔订单的评价
	 * @param subOrderRate 单一的一笔订单
	 * @return 用RateResultView呈现的一笔评价数据
	 */
	
	public static RateResultView.RateInfo createResultViewModel(int orderType,MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos subOrderRate)
	{
		RateResultView.RateInfo info=new RateResultView.RateInfo();
		// The order type is set before the switch, so it is present even when no dimension fills
		// the rest.
		info.setOrderType(orderType);
		// Type 1 reads the overall rate result and type 2 the merchandise score. Any other type,
		// or a missing dimension, returns info holding only the order type.
		switch(orderType)
		{
		case 1:
		{
			if(subOrderRate.getRateResult()!=null)
			{
				info.setTag("rateResult");
				info.setRateName(subOrderRate.getRateResult().getShowName());
				info.setNameList(subOrderRate.getRateResult().getChoiceNameEnum());
				info.setValueList(subOrderRate.getRateResult().getChoiceValueEnum());
			}
		}
		break;
		case 2:
		{
			if(subOrderRate.getOrderMerchandiseScore()!=null)
			{
				info.setTag("orderMerchandiseScore");
				info.setRateName(subOrderRate.getOrderMerchandiseScore().getShowName());
				info.setNameList(subOrderRate.getOrderMerchandiseScore().getChoiceNameEnum());
				info.setValueList(subOrderRate.getOrderMerchandiseScore().getChoiceValueEnum());
			}
		}
		break;
		default:
			break;
		}
		return info;
	}
	
	/*判断orderType字符串是否合法*/
	public static boolean isOrderTypeLegal(String value)
	{
		// The whole string must be exactly 1 or 2, because matches requires a full match; a null
		// value throws.
		return value.matches("(1|2)");
	}
	
	
	
	/**
	 * 
	 * @param orderType 主评价还是子订单评价
	 * @param subOrderRateList 子订单评论数据
	 * @return 用于提交的子订单评论数组
	 */
	public static RateSubmitModel createSubsResult(int orderType,List<MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos> subOrderRateList)
	{
		RateSubmitModel model=new RateSubmitModel();
		// Builds one sub entry for each input entry, in list order. An empty list gives a model
		// with no sub entries; a null list throws.
		for(MtopOrderGetOrderRateInfoResponseDataSubOrderRateInfos subOrderRate:subOrderRateList)
		{
			RateSubmitModel.SubRateModel submodel=new RateSubmitModel.SubRateModel();
			submodel.setKey(subOrderRate.getKey());
			submodel.setOrderType(orderType);
			if(orderType==1)//如果是主评价
			{
				if(subOrderRate.getRateResult()!=null&&subOrderRate.getRateResult().getChoiceValueEnum()!=null)
				{
					// Type 1 defaults to the first value in the choice list, or to 1 when there is
					// no rate result or no choice list.
					submodel.setRateResult(subOrderRate.getRateResult().getChoiceValueEnum().get(0));
				}else
				{
					submodel.setRateResult("1");//设置默认值
				}
			}else if(orderType==2)//非主评价，如果是宝贝评价
			{
				if(subOrderRate.getOrderMerchandiseScore()==null
						||subOrderRate.getOrderMerchandiseScore().getChoiceValueEnum()==null)
				{
					submodel.setRateResult("0");
				}
				submodel.setRateResult("0");//设置默认值
			}
			// Every sub entry starts with empty feedback and anonymity flag 0.
			submodel.setFeedback("");
			submodel.setRateAnnoy("0");
			model.addMtopOrderDoRateSubInfo(submodel);
		}
		return model;
	}
	
	/**
	 * @param mainOrderRate生成要对应mainOrderRate提交评论的对象
	 */
	public static MainRateModel createMainResult(int orderType,MtopOrderGetOrderRateInfoResponseDataMainOrderRateInfo mainOrderRate)
	{
		MainRateModel model=new MainRateModel();
		// Adds a 0 entry for each dimension that createScoreViewModel would show for the same
		// type, so every displayed score has a default to submit.
		if(orderType==1&&mainOrderRate.getOrderMerchandiseScore()!=null)
		{
			model.addInfo("orderMerchandiseScore", "0");
		}
		if(mainOrderRate.getServiceQualityScore()!=null)
		{
			model.addInfo("serviceQualityScore", "0");
		}
		if(mainOrderRate.getSaleConsignmentScore()!=null)
		{
			model.addInfo("saleConsignmentScore", "0");
		}
		if(mainOrderRate.getLogisticsServiceScore()!=null)
		{
			model.addInfo("logisticsServiceScore", "0");
		}
		return model;
	}
		
	/**
	 * 获得MainOrderRateInfo各评价模块对应的评论文字
	 */
	public static String matchTextByMainOrderRateTag(String rootTag)
	{
		
		// Falls back to the fixed label 商品 for a tag that has not been recorded yet.
		return rateTagMap.containsKey(rootTag)?rateTagMap.get(rootTag):"商品";
		
	}
	/**
	 * 图片上传服务的进度对象到评论提交到对象转换
	 */
	public static RateSubmitModel.RatePicInfo uploadProgressToMtopOrderDoRateSubInfoRatePicInfo(UploadProgress progress)
	{
		RateSubmitModel.RatePicInfo ratePicInfo=null;
		// Returns null when there is no progress or no upload data, so callers must handle a
		// missing picture record.
		if(progress!=null&&progress.getUploadData()!=null)
		{
			ratePicInfo=new RateSubmitModel.RatePicInfo();
			ratePicInfo.setTfsKey(progress.getUploadData().getTfsKey());
			// The file size is sent as its decimal string.
			ratePicInfo.setFileSize(String.valueOf(progress.getUploadData().getFileSize()));
			String result=progress.getUploadData().getFileExt();
			// The extension gets a leading dot if it lacks one: jpg becomes .jpg, .png stays as it
			// is, and a null extension stays null.
			if(result!=null&&!result.startsWith("."))
			{
				result="."+result;
			}
			ratePicInfo.setFileExt(result);
		}
		return ratePicInfo;
	}
}
