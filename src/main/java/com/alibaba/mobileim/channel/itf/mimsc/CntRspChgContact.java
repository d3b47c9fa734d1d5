package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfRsp;

/**
 * 应答：修改联系人，只含返回码
 */
public class CntRspChgContact extends ItfRsp {
}
