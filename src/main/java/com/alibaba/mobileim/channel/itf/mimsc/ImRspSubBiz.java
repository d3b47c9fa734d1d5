package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfRsp;

/**
 * 应答：订阅业务消息，只含返回码
 */
public class ImRspSubBiz extends ItfRsp {
}
