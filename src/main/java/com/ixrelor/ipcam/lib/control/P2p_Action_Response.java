/*
 * Carries the outcome of a P2P action to a Handler as Message.obj; Base_P2P_Api posts connection
 * changes with action type 1 and the value in ret_Connect.
 */
package com.ixrelor.ipcam.lib.control;

public class P2p_Action_Response {

    public int action_Type;//软件内动作类型
    public String did;
    public int ret_Connect;//返回状态：连接类
    public int cmd_type;//返回状态：命令发送类型,若有
    public boolean ret_CmdOut;//返回状态：命令发送返回值,若有
    public Ret_Cmd ret_CmdIn;//返回状态：命令接收数据,若有
    public YUVData ret_Video;//返回状态：视屏数据，若有
    /**
     * connectState, isUdpBack and sub are not set by the constructor and keep 0 or false.
     */
    public int connectState;
    public boolean isUdpBack = false;
    public int sub;



    public P2p_Action_Response(int action_Type, String did, int connect, int cmd_type, boolean ret_CmdOut, Ret_Cmd ret_CmdIn, YUVData ret_Video) {
        this.action_Type = action_Type;
        this.did = did;
        ret_Connect=connect;
        this.cmd_type = cmd_type;
        this.ret_CmdOut = ret_CmdOut;
        this.ret_CmdIn = ret_CmdIn;
        this.ret_Video = ret_Video;
    }

}
