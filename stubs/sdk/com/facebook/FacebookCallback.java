// Stand-in for the Facebook SDK: the app's callback for sign-in and share results.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
