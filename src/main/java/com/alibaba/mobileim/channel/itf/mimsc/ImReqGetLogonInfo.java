package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfPacker;

/**
 * 请求：获取登录信息
 */
public class ImReqGetLogonInfo extends ItfPacker {
}
