package com.alibaba.mobileim.channel.itf.mimsc;

import com.alibaba.mobileim.channel.itf.ItfRsp;

/**
 * 应答：发送消息，只含返回码
 */
public class ImRspSendimmessage extends ItfRsp {
}
