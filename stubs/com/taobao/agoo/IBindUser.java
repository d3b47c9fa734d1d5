// Stand-in for the push service client (outside code, not served): result of binding a user
// to this device's push registration.
package com.taobao.agoo;

public interface IBindUser {
    void onSuccess();

    void onFailure(String errorCode, String errorMessage);
}
