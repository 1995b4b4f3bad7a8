package com.ixrelor.ipcam.lib.control;

import java.util.ArrayList;

/** What IpCamManager tells the screens, on the main thread. */
public interface IpCamInterFace {
    /** ret_Connect: 1 connecting, 2 connected, 3 wrong password, 0 offline, -100 stopped. */
    void onConnect(P2p_Action_Response response);

    /** ret_CmdIn: the answer of a device to a command. */
    void onCmdIn(P2p_Action_Response response);

    void onVideo(P2p_Action_Response response);

    /** ret_CmdOut: whether a command went out. */
    void onCmdOut(P2p_Action_Response response);

    void onLanSearch(ArrayList<LanSearchData> list);
}
