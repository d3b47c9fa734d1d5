package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfRsp;

/**
 * 应答：回应加好友请求，只含返回码
 */
public class ImRspAddcntackNew extends ItfRsp {
}
