/*
 * Turns the per-trade argument holders of an append-rate request into a JSON string and stores it
 * on the request as its append data. generateAppendData picks one of two layouts by request type.
 * The Mtop layout keys content, anonymity and picture keys by trade id. The other layout also
 * sends seller id, item ids and an orderIds array. An exception during building sets the append
 * data to null and logs the message.
 */
package unnamed;

import android.taobao.util.TaoLog;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.apad.appendrate.helper.CreateAppendRateRequest;
import com.taobao.apad.order.helper.UploadFileData;

import java.util.ArrayList;
import java.util.List;

import cyvolor.mtop.wdetail.createAppendRates.MtopWdetailCreateAppendRatesRequest;

/**
 * 对解析过的数据进行加工，生成需要的提交地址的参数
 */
public class AppendDataGenerator {
	
	public static void generateAppendData(CreateAppendRateRequest createAppendRateRequest){
		try{
			// The instanceof check alone picks the layout, so a request of the Mtop type never
			// gets sellerId, itemId or orderIds keys.
			if(createAppendRateRequest instanceof MtopWdetailCreateAppendRatesRequest){
				buildMtopAppendData(createAppendRateRequest);
			}else{
				buildAppendData(createAppendRateRequest);
			}
		}catch (Exception e) {
			createAppendRateRequest.setAppendData(null);
			TaoLog.Loge("AppendDataGenerater", e.getMessage());
		}
	}
	
	/**
	 * For each holder, keys are suffixed with its trade id. For example, trade id 123 yields
	 * appendRateContents123 and anony123, plus appendRateContentsPic123 when at least one picture
	 * has upload data.
	 */
	private static void buildMtopAppendData(CreateAppendRateRequest createAppendRateRequest){
		JSONObject rootObj = new JSONObject();
		for(AppendRateArgHolder argHolder : createAppendRateRequest.getArgHolders()){
			rootObj.put("appendRateContents"+argHolder.getTradeId(), argHolder.getRateContent());
			rootObj.put("anony"+argHolder.getTradeId(), argHolder.getAnony());
			JSONArray photoFiles = new JSONArray();
			for (UploadProgress uf : argHolder.getProgressList()) {
				UploadFileData ufd = uf.getUploadData();
				// Only progress entries that carry upload data contribute a key, so empty picture
				// slots are skipped.
				if (ufd != null) {
					photoFiles.add(ufd.getTfsKey());
				}
			}
			// The picture key is left out entirely when nothing was uploaded, rather than sent as
			// an empty array.
			if(photoFiles.size() > 0){
				rootObj.put("appendRateContentsPic"+argHolder.getTradeId(), photoFiles);
			}
		}
		String resultJson = rootObj.toJSONString();
		TaoLog.Logd("AppendDataGenerater", resultJson);
		createAppendRateRequest.setAppendData(resultJson);
	}
	

	/**
	 * anony and sellerId are taken from the first holder only. Per-trade keys are itemId,
	 * qualityContent and fileId, each suffixed by trade id. orderIds lists the trade ids in holder
	 * order.
	 */
	private static void buildAppendData(CreateAppendRateRequest createAppendRateRequest){
		JSONObject rootObj = new JSONObject();
		List<AppendRateArgHolder> argHolders = createAppendRateRequest.getArgHolders();
		// With no holders this returns before setting anything, so the request keeps whatever
		// append data it already had.
		if(argHolders.size() == 0){
			return;
		}
		// anony is sent as an integer, so a non-numeric anony string throws NumberFormatException,
		// which generateAppendData catches by nulling the append data.
		rootObj.put("anony", Integer.parseInt(argHolders.get(0).getAnony()));
		rootObj.put("sellerId", argHolders.get(0).getSellId());
		JSONArray orderIds = new JSONArray();
		for(AppendRateArgHolder argHolder : argHolders){
			orderIds.add(argHolder.getTradeId());
			rootObj.put("itemId"+argHolder.getTradeId(), argHolder.getGoodsId());
			rootObj.put("qualityContent"+argHolder.getTradeId(), argHolder.getRateContent());
			JSONArray photoFiles = new JSONArray();
			ArrayList<UploadProgress> pgList = argHolder.getProgressList();
			if(pgList != null){
				for (UploadProgress uf : pgList) {
					UploadFileData ufd = uf.getUploadData();
					if (ufd != null) {
						photoFiles.add(ufd.getTfsKey());
					}
				}
			}
			if(photoFiles.size() > 0){
				rootObj.put("fileId"+argHolder.getTradeId(), photoFiles);
			}
		}
		rootObj.put("orderIds", orderIds);
		String resultJson = rootObj.toJSONString();
		TaoLog.Logd("AppendDataGenerater", resultJson);
		createAppendRateRequest.setAppendData(resultJson);
	}
}
