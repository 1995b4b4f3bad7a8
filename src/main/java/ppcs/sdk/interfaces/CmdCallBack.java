package ppcs.sdk.interfaces;

/** Answers of a device to commands: cmdType is the answer type, cmd the CMD.*_RESP object. */
public interface CmdCallBack {
    void onCmdCall(String did, int cmdType, Object cmd);
}
