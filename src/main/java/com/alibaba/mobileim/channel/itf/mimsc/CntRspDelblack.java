package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfRsp;

/**
 * 应答：移出黑名单，只含返回码
 */
public class CntRspDelblack extends ItfRsp {
}
