package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfRsp;

/**
 * 应答：添加联系人，只含返回码
 */
public class ImRspAddcontactNew extends ItfRsp {
}
