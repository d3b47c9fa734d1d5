/*
 * Command payload with getters only; f and d can be filled only reflectively, and d may be null.
 */
package com.taobao.wswitch.model;

import java.util.List;

/**
 * xcmd推送的指令：f为动作，d为涉及的分组
 */
public class XcmdContent {

    private String f;

    private List<XcmdGroupEntity> d;

    public String getF() {
        return f;
    }

    public List<XcmdGroupEntity> getD() {
        return d;
    }

}
