package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfRsp;

/**
 * 应答：登录信息，只含返回码
 */
public class ImRspGetLogonInfo extends ItfRsp {
}
