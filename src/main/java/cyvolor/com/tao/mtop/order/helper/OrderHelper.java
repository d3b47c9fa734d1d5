/*
 * Static helpers that read MTOP order results. Two of them scan an order's operation list for the
 * entry whose name equals an OrderOperateEnum's string value, skipping null entries: one answers
 * yes or no and the other returns that entry's url. The other two flatten nested results into a
 * new list, which is empty when the input is null: logistics bags across orders, and one summary
 * item per related order.
 */
package cyvolor.com.tao.mtop.order.helper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cyvolor.com.tao.mtop.logistic.getLogisticByOrderId.GetLogisticByOrderData;
import cyvolor.com.tao.mtop.logistic.getLogisticByOrderId.GetLogisticByOrderResponse;
import cyvolor.com.tao.mtop.logistic.getLogisticByOrderId.LogisticBagObject;
import cyvolor.com.tao.mtop.logistic.getLogisticByOrderId.LogisticOrderObject;
import cyvolor.com.tao.mtop.order.sharedObject.OrderOperateObject;
import cyvolor.com.tao.mtop.order.sharedObject.RelationOrderItemObject;
import cyvolor.com.tao.mtop.order.sharedObject.RelationOrderObject;

public class OrderHelper {
	/**
	 * 判断订单是否支持某一种操作
	 */
	public static boolean canDoOperate(ArrayList<OrderOperateObject> operateList, OrderOperateEnum operate) {
		if (operateList == null || operate == null || operateList.size() == 0)
			return false;
		for (OrderOperateObject obj : operateList) {
			if (obj == null)
				continue;
			// The match is a case-sensitive String.equals on the wire name, and the first match
			// wins; for example, PAY matches an entry named "pay".
			if (operate.getValue().equals(obj.getName())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 获得某一种订单操作的url
	 * @param operateList
	 * @param operate
	 * @return
	 */
	public static String getPayUrl(ArrayList<OrderOperateObject> operateList, OrderOperateEnum operate) {
		if (operateList == null || operate == null || operateList.size() == 0)
			return null;
		for (OrderOperateObject obj : operateList) {
			if (obj == null)
				continue;
			if (operate.getValue().equals(obj.getName())) {
				return obj.getUrl();
			}
		}
		return null;
	}

	public static List<LogisticBagObject> getBagList(GetLogisticByOrderResponse response) {
		List<LogisticBagObject> bagList = new ArrayList<LogisticBagObject>();
		if (response != null) {
			GetLogisticByOrderData data = response
					.getData();
			if (data != null && data.getOrderList() != null) {
				// Bags keep their order within each logistics order, one order after another, and
				// an order whose bag list is null adds nothing.
				for (LogisticOrderObject order : data.getOrderList()) {
					if (order.getBagList() != null)
						for (LogisticBagObject bag : order.getBagList()) {
							bagList.add(bag);
						}
				}
			}
		}
		return bagList;
	}
	
	public static List<RelationOrderItemObject> getRelationOrderItemObjectList(ArrayList<RelationOrderObject> relationOrderList) {
		// convert relation to mulit order list
		List<RelationOrderItemObject> relateOrderItemList = new ArrayList<RelationOrderItemObject>();
		if (relationOrderList != null) {
			for (RelationOrderObject i : relationOrderList) {
				if (i.getDetail() != null && i.getDetail().size() > 0) {
					// Only the first detail item is kept, and it is changed in place, so the
					// input's detail lists see the same edits. For example, three details give
					// quantity "3", and the item takes the parent order's price. Related orders
					// with a null or empty detail list are dropped.
					RelationOrderItemObject roi = i.getDetail().get(0);
					roi.setQuantity(String.valueOf(i.getDetail().size()));
					roi.setPrice(i.getPrice());
					relateOrderItemList.add(roi);
				}
			}
		}
		
		return relateOrderItemList;
	}
}
