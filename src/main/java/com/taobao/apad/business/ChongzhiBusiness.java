/*
 * Sends the mobile top-up Mtop requests: e-card and flow-card queries, orders and face-value
 * checks. Each request is passed unchanged to the inherited asyncCall. The class also builds the
 * coin e-card query from a phone number and a user id.
 */
package com.taobao.apad.business;

import com.veltara.framework.XBusiness;

import cyvolor.mtop.chongzhimobile.createFlowCardOrder.MtopChongzhiCreateFlowCardOrderRequest;
import cyvolor.mtop.chongzhimobile.createOrder.MtopChongzhimobileCreateOrderRequest;
import cyvolor.mtop.chongzhimobile.queryEcard.MtopChongzhiQueryEcardRequest;
import cyvolor.mtop.chongzhimobile.queryEcardForCoin.MtopChongzhiQueryEcard4CoinRequest;
import cyvolor.mtop.chongzhimobile.queryFlowCard.MtopChongzhiQueryFlowCardRequest;
import cyvolor.mtop.chongzhimobile.validFlowFaces.MtopChongzhiValidFlowFacesRequest;

import mtopsdk.mtop.common.ApiID;

public class ChongzhiBusiness extends XBusiness{
    
    public ApiID queryEcard(MtopChongzhiQueryEcardRequest request){
        return asyncCall(request);
    }
    
    public ApiID createOrder(MtopChongzhimobileCreateOrderRequest request){
        return asyncCall(request);
    }

    public ApiID validFlowFaces(MtopChongzhiValidFlowFacesRequest request){
        return asyncCall(request);
    }
    
    public ApiID queryFlowCard(MtopChongzhiQueryFlowCardRequest request){
        return asyncCall(request);
    }
    
    public ApiID createFlowCardOrder(MtopChongzhiCreateFlowCardOrderRequest request){
        return asyncCall(request);
    }
    
    public ApiID queryEcard4Coin(MtopChongzhiQueryEcard4CoinRequest request){
        return asyncCall(request);
    }

    /**
     * ecardNum lists the mobile six times, paired with 10, 20, 30, 50, 100 and 200. Each pair is
     * joined by a comma, and pairs are separated by semicolons with none at the end. Example:
     * mobile "m" gives "m,10;m,20;m,30;m,50;m,100;m,200". A null mobile is appended as the text
     * "null".
     */
    public static MtopChongzhiQueryEcard4CoinRequest buildQueryEcard4CoinRequest(String mobile,String userId){
        MtopChongzhiQueryEcard4CoinRequest request=new MtopChongzhiQueryEcard4CoinRequest();
        StringBuilder allecardrate=new StringBuilder();
        allecardrate.append(mobile).append(",10;");
        allecardrate.append(mobile).append(",20;");
        allecardrate.append(mobile).append(",30;");
        allecardrate.append(mobile).append(",50;");
        allecardrate.append(mobile).append(",100;");
        allecardrate.append(mobile).append(",200");
        String ecardNum=allecardrate.toString();
        request.setMobile(mobile);
        request.setEcardNum(ecardNum);
        request.setUserId(userId);
        return request;
    }
}
