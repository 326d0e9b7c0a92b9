package com.caldario.rl.notify;

/** 版本更新回调 */
public interface UpdateCallback {

    /**
     * 版本检测结果回调
     * <h5>不带参数</h5>
     * 跳过更新、取消下载、转入后台下载、下载出错或开始安装时执行
     * <h5>带参数</h5>
     * 检测出错时参数为 "UPDATE_FLAG_ERROR"，无需弹出更新提示时参数为 1
     */
    void onResult(Object... args);
}
