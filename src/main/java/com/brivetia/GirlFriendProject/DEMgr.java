/*
 * Static configuration entry points for an analytics service: start-up with an app id and key,
 * game version, report mode, an exit notice and a debug switch. None of them keeps state or
 * returns a value.
 */
package com.brivetia.GirlFriendProject;

public class DEMgr {

    /**
     *
     * 用于初始化DateEye SDK
     * appId
     * appKey
     */
    public static void initDataEye(String appId, String appKey){
        return;
    }

    /**
     * 设置游戏版本号
     * version
     */
    public static void setVersion(String version){
        return;
    }

    /**
     * 自定义上报消息可被筛选前缀
     * reportMode
     */
    public static void setReportMode(int reportMode){
        return;
    }

    /**
     * 异常退出游戏时调用
     *
     */
    public static void onExitGame(){
        return;
    }

    /**
     * SDK调式模式
     * debugMode
     */
    public static void setDebugMode(boolean debugMode){
        return;
    }
}
