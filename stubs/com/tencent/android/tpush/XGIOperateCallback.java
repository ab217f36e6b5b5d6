package com.tencent.android.tpush;

/**
 * Stand-in for the XG push SDK (not served; push is not rebuilt here): how an operation ended.
 */
public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
