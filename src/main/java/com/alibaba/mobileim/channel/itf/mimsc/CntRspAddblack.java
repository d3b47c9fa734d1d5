package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfRsp;

/**
 * 应答：加入黑名单，只含返回码
 */
public class CntRspAddblack extends ItfRsp {
}
