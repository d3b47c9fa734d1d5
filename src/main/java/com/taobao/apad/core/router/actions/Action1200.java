/*
 * Same redirect-after-login action as Action1201, but decodes the redirect URL as UTF-8.
 */
package com.taobao.apad.core.router.actions;

public class Action1200 extends Action1201 {

    public Action1200() {
        super();
        this.charset = "UTF-8";
    }
}
