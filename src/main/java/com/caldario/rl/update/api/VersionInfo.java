package com.caldario.rl.update.api;

/** 版本信息 */
public interface VersionInfo {

    /** 服务器上最新版本 versionCode */
    int getVersionCode();

    /** 服务器上最新版本 versionName */
    String getVersionName();

    /** 当前客户端更新所支持最低版本 versionCode */
    int getMinVersionCode();
}
