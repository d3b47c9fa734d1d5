package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfRsp;

/**
 * 应答：删除联系人，只含返回码
 */
public class ImRspDelcontact extends ItfRsp {
}
