// Stand-in for the chat service SDK: result callback of asynchronous chat calls (login, logout, send, download).
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
