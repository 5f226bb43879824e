// Stand-in for the QQ SDK: the app's callback for QQ sign-in, user info and share results.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
