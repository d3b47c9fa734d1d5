package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfRsp;

/**
 * 应答：联系人标志，只含返回码
 */
public class ImRspGetContactsFlag extends ItfRsp {
}
