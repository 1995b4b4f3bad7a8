/*
 * Keeps one camera's P2P link for a device id, and moves its video frames, audio track and
 * outgoing commands. baseConnect starts a background loop that connects and then checks the
 * session about once a second, posting each change of connection value to the handler as a
 * P2p_Action_Response. disConnect, stopCheckSession and keepBaseDisConnect end that loop by
 * clearing isBaseConnect and baseConnectThread. A reader thread (readVideoData or
 * readNvrVideoData) takes frames off h264Queue and routes them through parseData or parseNvrData
 * to the FrameChangeInterface and to the TextureCameraView map held by P2pConfig. width and height
 * also act as a reset flag: zero means the next frame must pick a size and set up the renderers
 * again.
 */
package com.ixrelor.ipcam.lib.control;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.config.P2pConfig;
import com.decoder.util.DecADPCM;
import com.ixrelor.ipcam.lib.util.LogUtil;
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.TextureCameraView;
import com.p2p.pppp_api.PPCS_APIs;

import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

public class Base_P2P_Api{
    public Base_P2P_Api baseP2PApiSave;


    /**
     * Main renderer, served before the per-view map from P2pConfig; while it is null, parseNvrData
     * renders nothing at all.
     */
    private FrameChangeInterface frameChangeInterface;

    public Context mContext;
    protected Thread cmdWriteThread = null;
    protected Thread cmdReadThread = null;
    protected Thread cmdReadEyesThread = null;
    private Thread readVideoThread = null;
    private Thread readNvrVideoThread;
    /**
     * Volatile because the loop thread compares itself with this reference on each pass; setting
     * it to null or to a newer thread makes the running loop exit.
     */
    private volatile Thread baseConnectThread = null;

    protected Handler handler = null;
    public String base_did = "";
    public String pw = "";
    /**
     * Passed as the deviceModel argument to connect on LAN connections.
     */
    protected int model = 1;
    public boolean isnormalnet = true;


    protected int connectCount = 0;

    /**
     * Last value posted to the handler. It starts at -1, which differs from any real value, so the
     * first sendMessageToView always posts: the loop sets curConnectValue to 1, -1 != 1, and a
     * message carrying 1 goes out.
     */
    protected int lastConnectValue = -1;
    /**
     * Result of connect or sessionCheck. In the non-LAN loop the value 2 switches from connecting
     * to one-second session checks; any other value leads to a new connect.
     */
    protected int curConnectValue = 1;

    protected DataInfo dataInfo = new DataInfo(0);
    /**
     * Frames waiting for the reader thread, bounded at 200; the live reader paces itself by how
     * many are waiting.
     */
    protected ArrayBlockingQueue<H264Data> h264Queue = new ArrayBlockingQueue<H264Data>(200);

    /**
     * Outgoing commands from sendCmd, bounded at 150.
     */
    protected ArrayBlockingQueue<CMD_Head> cmdHeads = new ArrayBlockingQueue<CMD_Head>(150);

    /**
     * 400 * 2 * 768 = 614,400 bytes.
     */
    public int frameBufferSize = 400 * 2 * 768;
    public int dataInfoSize = 50;
    public boolean base_InitAudio = false;
    public int fps = 10;
    public AudioTrack base_AudioTrack = null;
    public int decodeWayFlg = 0;
    /**
     * Set while a connect loop is wanted; baseConnect returns at once while it is true, and the
     * loop leaves after the pass in which it turns false.
     */
    private volatile boolean isBaseConnect = false;
    public boolean isIFrame_RealLive = false;
    public boolean isreturnaudio = false;
    public int returntype = 0;
    private boolean isReadVideo = false;

    /**
     * Current render size; 0 means not chosen yet, so the next frame picks a default size and
     * calls onFrameChange.
     */
    private int height = 0;
    private int width = 0;


    /**
     * When true, parseData picks 960x960 ahead of the choice based on the did.
     */
    private boolean isNormalWidthAndHeight = false;
    /**
     * LAN connect state: -1 means connect must run on the next pass; any other value means session
     * checks run instead.
     */
    private volatile int keepConnect = -1;

    protected int deviceType = 0;

    public int videoStreamType = 0;
    protected int currSession = -1;
    protected int nCodecID = 3;
    /**
     * Default size for dids starting with EYES when the render size resets.
     */
    public int videoWidth = 1920, videoHeight = 1080;
    public boolean isPlayBack = false;
    private boolean isNvrReadVideo = false;
    boolean isFirst = false;
    public P2pConfig p2P_api_data;



    /**
     * The handler must not be null, because sendMessageToView and the LAN connect path post to it
     * without a check.
     */
    public Base_P2P_Api(String did, Handler l_mHandler, P2pConfig p2P_api_data) {
        this.base_did = did;
        this.handler = l_mHandler;
        this.p2P_api_data = p2P_api_data;
    }










    /**
     * Routes an NVR frame by channel number: num 1 to 4 go to the main FrameChangeInterface, and
     * any other number goes to the view stored under that number as a string key, so num 7 looks
     * up "7".
     */
    private void parseNvrData(H264Data h264Data) {
        if (h264Data != null) {
            // NVR frames always fall back to 1280x720; the size is cleared again only by
            // startNvrReadVideo(false) or when the NVR reader thread ends.
            if (height == 0 || width == 0) {
                width = 1280;
                height = 720;
            }


            if (height > 0 && width > 0 && frameChangeInterface != null) {
                if (h264Data.num == 1 || h264Data.num == 2 || h264Data.num == 3 || h264Data.num == 4) {
                    frameChangeInterface.setDecodeType(h264Data.avData.nCodecID);
                    // onFrameChange runs only until the renderer reports its decoder set up; after
                    // that each frame goes straight to sendRawBuf.
                    if (!frameChangeInterface.getflg_mediacode_init_over()) {
                        frameChangeInterface.onFrameChange(this, width, height);
                    }
                    frameChangeInterface.sendRawBuf(this, h264Data);

                } else {
                    ConcurrentHashMap<String, TextureCameraView> map = this.p2P_api_data.getViewMap();
                    if (map != null) {
                        TextureCameraView textureCameraView = map.get("" + h264Data.num);
                        if (textureCameraView != null) {
                            textureCameraView.setDecodeType(h264Data.avData.nCodecID);
                            if (!textureCameraView.getflg_mediacode_init_over()) {
                                textureCameraView.onFrameChange(this, width, height);
                            }
                            textureCameraView.sendRawBuf(this, h264Data);
                        }
                    }

                }
            }
        }
    }

    /**
     * Routes a live or playback frame to every renderer. A codec id other than 78, 3 or 5 is
     * handed to unLockFrame at once without rendering, and only decode modes 1 and 2 render at
     * all. The first frame after a size reset takes the setup path; later frames take the steady
     * path further down.
     */
    private void parseData(H264Data h264Data) {
        if (h264Data != null) {
                this.nCodecID = h264Data.avData.nCodecID;
                if (nCodecID != 78 && nCodecID != 3 && nCodecID != 5) {
                    unLockFrame(h264Data);
            } else {
                if (decodeWayFlg == 1 || decodeWayFlg == 2) {
                    // Size reset: pick 960x960 if isNormalWidthAndHeight is set, else videoWidth x
                    // videoHeight for dids starting with EYES, else 1280x720. An EYES did with the
                    // default fields gets 1920x1080.
                    if (height == 0 || width == 0) {
                        if (isNormalWidthAndHeight) {
                            width = 960;
                            height = 960;
                        } else {
                            if (!TextUtils.isEmpty(base_did) && base_did.startsWith("EYES")) {
                                width = this.videoWidth;
                                height = this.videoHeight;
                            } else {
                                width = 1280;
                                height = 720;
                            }
                        }

                        // Records whether any renderer took the frame. Here onFrameChange is
                        // called on every renderer whatever its init flag, and only the renderers
                        // returning true receive the frame.
                        boolean ret_render = false;
                        if (frameChangeInterface != null) {
                            frameChangeInterface.setDecodeType(h264Data.avData.nCodecID);

                            Log.i("playback","---宽out_width:"+width+"--高out_height:"+height);
                            if (frameChangeInterface.onFrameChange(this, width, height)) {
                                frameChangeInterface.sendRawBuf(this, h264Data);
                                ret_render = true;
                            }
                        }

                        // A num of -1 keeps the frame away from the map views, so only
                        // frameChangeInterface sees it.
                        if (h264Data.num != -1) {
                            ConcurrentHashMap<String, TextureCameraView> map = this.p2P_api_data.getViewMap();
                            if (map != null) {
                                Iterator iter = map.entrySet().iterator();
                                while (iter.hasNext()) {
                                    ConcurrentHashMap.Entry entry = (ConcurrentHashMap.Entry) iter.next();
                                    TextureCameraView value = (TextureCameraView) entry.getValue();
                                    value.setDecodeType(h264Data.avData.nCodecID);
                                    if (value.onFrameChange(this, width, height)) {
                                        value.sendRawBuf(this, h264Data);
                                        ret_render = true;
                                    }
                                }
                            }

                        }
                        // The setup frame goes to unLockFrame only if no renderer took it. Either
                        // way the method returns here, so the steady path does not send the frame
                        // a second time.
                        if (ret_render) {
                            return;
                        } else {
                            unLockFrame(h264Data);
                            return;
                        }
                    }


                    // Steady path: the size is already set, so renderers get the frame directly,
                    // and onFrameChange repeats only until the decoder reports that it is set up.
                    if (height > 0 && width > 0 && frameChangeInterface != null) {
                        if (!frameChangeInterface.getflg_mediacode_init_over()) {
                            frameChangeInterface.onFrameChange(this, width, height);
                        }
                        frameChangeInterface.sendRawBuf(this, h264Data);
                    }


                    if (h264Data.num != -1 && height > 0 && width > 0) {
                        ConcurrentHashMap<String, TextureCameraView> map = this.p2P_api_data.getViewMap();
                        if (map != null) {
                            Iterator iter = map.entrySet().iterator();
                            while (iter.hasNext()) {
                                ConcurrentHashMap.Entry entry = (ConcurrentHashMap.Entry) iter.next();
                                TextureCameraView value = (TextureCameraView) entry.getValue();
                                if (!value.getflg_mediacode_init_over()) {
                                    value.onFrameChange(this, width, height);
                                }
                                value.sendRawBuf(this, h264Data);
                            }
                        }
                    }

                    // Each steady-path frame goes to unLockFrame after dispatch, whether or not
                    // any renderer received it.
                    unLockFrame(h264Data);
                }
            }
        }
    }

    /**
     * Posts a type 1 P2p_Action_Response carrying curConnectValue, but only when the value differs
     * from the last one posted; a session check that keeps returning 2 posts once, not every
     * second.
     */
    private void sendMessageToView() {
        if (lastConnectValue != curConnectValue) {
            LogUtil.getInstance().d("---连接值不相等，发送通知，curConnectValue:" + curConnectValue + ",base_did:" + base_did);
            lastConnectValue = curConnectValue;
            P2p_Action_Response response = new P2p_Action_Response(1, base_did, lastConnectValue, 0, false, null, null);
            Message message = handler.obtainMessage();
            message.what = response.action_Type;
            message.obj = response;
            handler.sendMessage(message);
        }
    }

    /**
     * Static call into the PPCS library, not tied to this instance's did.
     */
    public static void deinitP2P() {
        PPCS_APIs.PPCS_DeInitialize();
    }

    /**
     * Static; the PPCS return code is only logged and is not returned to the caller.
     */
    public static void conncetBreak() {
        int ret = PPCS_APIs.PPCS_Connect_Break();
        Log.i("aaaa", "conncetBreak:" + ret);
    }

    public void setContext(Context c) {
        if (c != null) {
            LogUtil.getInstance().d("----设置 Basep2p context:" + c);
            // Keeps only the application context, so an Activity passed in is not held; null is
            // ignored.
            this.mContext = c.getApplicationContext();
        }

    }


    /**
     * Only values 1 and 2 make parseData hand frames to renderers.
     */
    public void setDecodeWay(int decode_way) {
        this.decodeWayFlg = decode_way;
    }

    public int getDecodeWay() {
        return decodeWayFlg;
    }

    public void setDecodeAudioData(boolean flg, int type) {
        this.isreturnaudio = flg;
        this.returntype = type;
    }

    /**
     * Stops the connect loop without posting a message; clearing the thread reference makes the
     * loop exit at its next check. -100 is not 2, so a later baseConnect on a non-LAN device
     * starts with connect rather than with session checks.
     */
    public void stopCheckSession() {
        isBaseConnect = false;
        baseConnectThread = null;
        curConnectValue = -100;
        keepConnect = -1;
        LogUtil.getInstance().e("-----base p2p stopCheckSession,keepConnect:" + keepConnect);
    }
    /**
     * Sets the NVR flag and pushes the did to every renderer. It then calls readNvrVideoData
     * whether the flag is on or off; that method starts a thread only if none is alive.
     */
    public void startNvrReadVideo(boolean isNvrReadVideo){
        this.isNvrReadVideo=isNvrReadVideo;
        // Clearing the size makes the next NVR frame set it again.
        if (!isNvrReadVideo) {
            height = 0;
            width = 0;
        }

        if (frameChangeInterface != null) {
            frameChangeInterface.refreshDid(base_did);
        }
        ConcurrentHashMap<String, TextureCameraView> map = this.p2P_api_data.getViewMap();
        if (map != null) {
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                ConcurrentHashMap.Entry entry = (ConcurrentHashMap.Entry) iter.next();
                TextureCameraView value = (TextureCameraView) entry.getValue();
                if (value != null) {
                    if (value != null) {
                        value.refreshDid(base_did);
                    }
                }
            }
        }
        readNvrVideoData();

    }
    /**
     * Live mode clears isPlayBack, so the idle reader leaves isFirst alone. With false only the
     * size is reset, and the reader thread keeps running and drains the queue every 200 ms. With
     * true the did goes to every renderer before the reader thread is started, if it is not
     * already alive.
     */
    public void startReadVideo(boolean isReadVideo, Handler l_mHandler, byte streamtype, byte frequence) {
        this.isReadVideo = isReadVideo;
        isPlayBack=false;
        if (!isReadVideo) {
            height = 0;
            width = 0;
        } else {

            if (frameChangeInterface != null) {
                frameChangeInterface.refreshDid(base_did);
            }
            ConcurrentHashMap<String, TextureCameraView> map = this.p2P_api_data.getViewMap();
            if (map != null) {
                Iterator iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    ConcurrentHashMap.Entry entry = (ConcurrentHashMap.Entry) iter.next();
                    TextureCameraView value = (TextureCameraView) entry.getValue();
                    if (value != null) {
                        if (value != null) {
                            value.refreshDid(base_did);
                        }
                    }
                }
            }

            readVideoData();
        }
    }


    /**
     * Playback form of startReadVideo: it resets isFirst and leaves isPlayBack as it is, then
     * follows the same on and off steps.
     */
    public void startReadPlaybackVideo(boolean isReadVideo, int readShortVideoType) {
        this.isReadVideo = isReadVideo;
        isFirst=false;
        if (!isReadVideo) {
            height = 0;
            width = 0;
        } else {

            if (frameChangeInterface != null) {
                frameChangeInterface.refreshDid(base_did);
            }
            ConcurrentHashMap<String, TextureCameraView> map = this.p2P_api_data.getViewMap();
            if (map != null) {
                Iterator iter = map.entrySet().iterator();
                while (iter.hasNext()) {
                    ConcurrentHashMap.Entry entry = (ConcurrentHashMap.Entry) iter.next();
                    TextureCameraView value = (TextureCameraView) entry.getValue();
                    if (value != null) {
                        if (value != null) {
                            value.refreshDid(base_did);
                        }
                    }
                }
            }

            readVideoData();
        }
    }

    /**
     * Forces renderer setup on the next frame by clearing the size, and resets dataInfo through
     * clearFrameQueue; frames already in h264Queue stay queued.
     */
    public void reGetIFrame() {
        isIFrame_RealLive = false;
        height = 0;
        width = 0;
        clearFrameQueue();
    }





    /**
     * Runs while isNvrReadVideo is set, but checks the flag only between frames. Because take
     * blocks, clearing the flag takes effect only after the next frame arrives. When the loop ends
     * it clears the size for the next session.
     */
    protected void readNvrVideoData() {
        if (readNvrVideoThread == null || !readNvrVideoThread.isAlive()) {
            readNvrVideoThread = new Thread(() -> {
                while (isNvrReadVideo) {
                    try {
                        H264Data h264Data = h264Queue.take();
                        if (h264Data != null) {
                            parseNvrData(h264Data);
                        }
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }

                }
                height = 0;
                width = 0;
            });
            readNvrVideoThread.start();
        }

    }
    /**
     * Starts one reader thread if none is alive. Its loop has no exit. While reading is off it
     * empties h264Queue every 200 ms and resets isFirst in playback mode; while reading is on it
     * takes, parses and paces frames. Exceptions are printed and the loop goes on.
     */
    protected void readVideoData() {
        if (readVideoThread == null || !readVideoThread.isAlive()) {
            readVideoThread = new Thread(() -> {
                while (true) {
                    if (!isReadVideo) {
                        if (h264Queue.size() > 0) {
                            h264Queue.clear();
                            if (isPlayBack){
                                isFirst=false;
                            }
                        }
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            H264Data h264Data = h264Queue.take();

                            if (h264Data != null) {

                                    parseData(h264Data);

                                    // pace rendering by the number of queued frames
                                    if (h264Queue.size() >= 25) {
                                        continue;
                                    }

                                    // With 15 to 24 frames waiting it sleeps 18 ms to catch up; at
                                    // 25 or more the continue above skips sleeping.
                                    if (h264Queue.size() >= 15) {
                                        Thread.sleep(18);
                                        continue;
                                    }

                                    // With 10 or fewer frames waiting it sleeps 66 ms, about 15
                                    // frames per second.
                                    if (h264Queue.size() <= 10) {
                                        Thread.sleep(66);
                                        continue;
                                    }

                                    // Only 11 to 14 waiting frames reach this line; with 12
                                    // waiting, for example, it pauses 30 ms.
                                    Thread.sleep(30);
                                }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            readVideoThread.start();
        }

    }

    /**
     * Counts the baseConnect calls that pass the isBaseConnect guard, for the log line below.
     */
    private int connectCountTemp = 0;

    /**
     * Starts the connection loop thread and returns 0 in every case, so the result carries no
     * status; progress arrives as handler messages instead. A call made while isBaseConnect is set
     * does nothing.
     */
    public int baseConnect() {
        if (isBaseConnect) return 0;
        connectCountTemp++;
        LogUtil.getInstance().e(base_did + "connect connectCountTemp:" + connectCountTemp + " isBaseConnect:" + isBaseConnect);
        if (baseConnectThread == null || !baseConnectThread.isAlive()) {
            isBaseConnect = true;
            baseConnectThread = new Thread() {
                @Override
                public void run() {
                    // After disConnect the reference is null, so a new thread can start while an
                    // old one is still sleeping. The old loop stops at its next check because it
                    // is no longer baseConnectThread.
                    while (isBaseConnect && baseConnectThread == this) {
                        LogUtil.getInstance().e(base_did + "connect thread id:" + this.getId());

                        // Non-LAN devices go through IpCamManager; LAN devices go through this
                        // class's connect and keepConnect.
                        if (!P2pConfig.isLanConnection(base_did, p2P_api_data.deviceConfig)) {
                            // Until a connect returns 2, every pass connects again with no pause
                            // between attempts, posting 1 first and then the result.
                            if (curConnectValue != 2) {
                                try {
                                    curConnectValue = 1;
                                    sendMessageToView();
                                    curConnectValue = IpCamManager.connect(Base_P2P_Api.this);
                                    sendMessageToView();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    // connectCount counts session checks, not connect attempts.
                                    connectCount++;
                                    curConnectValue = IpCamManager.sessionCheck(Base_P2P_Api.this);
                                    sendMessageToView();
                                    try {
                                        Thread.sleep(1000);
                                        Log.i("bbbb", "----baseConnect wait next connect = " + base_did);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Log.i("bbbb", "----baseConnect sessionCheck end = " + base_did + ",curConnectValue:" + curConnectValue);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        } else {
                            // keepConnect -1 means there is no LAN link yet, and -1 from connect
                            // retries on the next pass. A result of 1 posts state 2 directly and
                            // copies it into lastConnectValue, so sendMessageToView does not post
                            // it again. Any other result moves later passes to session checks
                            // without posting anything.
                            if (keepConnect == -1) {
                                keepConnect = connect(base_did, model);
                                if (keepConnect == 1) {
                                    curConnectValue = 2;
                                    lastConnectValue = curConnectValue;
                                    LogUtil.getInstance().d("---值lastConnectValue:" + lastConnectValue + ",值curConnectValue：" + curConnectValue);
                                    P2p_Action_Response response = new P2p_Action_Response(1, base_did, 2, 0, false, null, null);
                                    Message message = new Message();
                                    message.what = response.action_Type;
                                    message.obj = response;
                                    handler.sendMessage(message);
                                }
                            } else {
                                curConnectValue = IpCamManager.sessionCheck(Base_P2P_Api.this);
                                // A check result of 0 sends the next pass back to connect.
                                if (curConnectValue == 0)
                                    keepConnect = -1;
                                sendMessageToView();
                                try {
                                    Thread.sleep(1000);
                                    Log.i("bbbb", "----baseConnect wait next connect = " + base_did);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // If isBaseConnect was cleared during this pass, the loop ends here and
                        // resets the LAN state.
                        if (!isBaseConnect) {
                            keepConnect = -1;
                            baseConnectThread = null;
                            break;
                        }
                    }
                }
            };
            baseConnectThread.start();
        }


        return 0;
    }

    /**
     * Returns 0 in this class, which the LAN loop stores in keepConnect; since 0 is not -1,
     * session checks follow and no state 2 message is posted.
     */
    public int connect(String did, int deviceModel) {
        return 0;
    }




    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public Base_P2P_Api getBaseP2PApiSave() {
        return baseP2PApiSave;
    }

    public void setBaseP2PApiSave(Base_P2P_Api baseP2PApiSave) {
        this.baseP2PApiSave = baseP2PApiSave;
    }

    public void disConnectBySession() {
    }

    /**
     * Ends the connect loop. Only non-LAN devices reset curConnectValue to 0, so their next
     * baseConnect reconnects instead of checking the old session; LAN devices restart through
     * keepConnect -1.
     */
    public void disConnect() {
        isBaseConnect = false;
        if (!P2pConfig.isLanConnection(base_did, p2P_api_data.deviceConfig)) {
            curConnectValue = 0;
        }
        keepConnect = -1;
        baseConnectThread = null;
        LogUtil.getInstance().e("-----base p2p disConnect,keepConnect:" + keepConnect);
    }

    /**
     * Like disConnect, but it first saves getSession() into currSession and leaves curConnectValue
     * alone, so a non-LAN device last at 2 goes back to session checks on the next baseConnect.
     */
    public void keepBaseDisConnect() {
        currSession = getSession();
        baseConnectThread = null;
        isBaseConnect = false;
        keepConnect = -1;
        LogUtil.getInstance().e("-----keepDisConnect,base p2p disConnect,keepConnect:" + keepConnect + ",currSession:" + currSession);
    }
    public int getSession(){
        return -1;
    }
    /**
     * keepSessionCheck and sessionCheck return 0 in this class; the connect loop calls
     * IpCamManager.sessionCheck, not these.
     */
    public int keepSessionCheck(){
        return 0;
    }
    public int sessionCheck(){
        return 0;
    }
    public void keepConnectStop() {
        keepConnect = -1;
    }

    /**
     * Latest value from connect or sessionCheck, 0 after disConnect on a non-LAN device, or -100
     * after stopCheckSession.
     */
    public int getConnectStatus() {
        return curConnectValue;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * ArrayBlockingQueue.add throws IllegalStateException once all 150 slots are full, so false
     * comes back only when cmdHeads is null.
     */
    public boolean sendCmd(CMD_Head head) {
        if (cmdHeads != null) {
            return cmdHeads.add(head);
        } else {
            return false;
        }
    }


    public void setFrameChangeInterface(FrameChangeInterface frameChangeInterface) {
        this.frameChangeInterface = frameChangeInterface;
    }

    public FrameChangeInterface getFrameChangeInterface() {
        return frameChangeInterface;
    }

    /**
     * Returns a new empty H264Data on each call.
     */
    public H264Data getlockFrame() {
        return new H264Data();
    }

    public void clearFrameQueue() {
        if (dataInfo != null) {
            dataInfo.reset();
        }
    }

    /**
     * dataInfo is not null-checked here, unlike in clearFrameQueue.
     */
    public void unLockFrame(H264Data data) {
        dataInfo.resetByData(data);
    }

    /**
     * Takes effect only after the render size resets, and only for dids starting with EYES.
     */
    public void setVideoWidthAndHeight(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public int getVideoStreamType() {
        return videoStreamType;
    }

    public void setVideoStreamType(int videoStreamType) {
        this.videoStreamType = videoStreamType;
    }

    /**
     * Creates and starts the stream-mode AudioTrack once. Later calls return false while
     * base_InitAudio is set, and so do invalid parameters. The fps argument, not the fps field,
     * decides whether the ADPCM decoder is reset.
     */
    protected boolean initAudioTrack(int audioRate, int channel, int audioFormat, int fps) {

        if (!base_InitAudio) {
            int channelType = AudioFormat.CHANNEL_CONFIGURATION_MONO;
            int bit;
            // channel 1 selects stereo and any other value keeps mono; audioFormat 1 selects
            // 16-bit PCM and any other value 8-bit.
            if (channel == 1) {
                channelType = AudioFormat.CHANNEL_CONFIGURATION_STEREO;
            }
            if (audioFormat == 1) {
                bit = AudioFormat.ENCODING_PCM_16BIT;
            } else {
                bit = AudioFormat.ENCODING_PCM_8BIT;
            }


            // The minimum buffer size in bytes is also used as the track buffer size.
            int minBufferSize = AudioTrack.getMinBufferSize(audioRate, channelType, bit);
            // getMinBufferSize reports an unsupported rate, channel or encoding through these
            // error codes.
            if (minBufferSize == AudioTrack.ERROR_BAD_VALUE || minBufferSize == AudioTrack.ERROR) {
                return false;
            }
            try {
                base_AudioTrack = new AudioTrack(
                        AudioManager.STREAM_MUSIC,
                        audioRate,
                        channelType,
                        bit,
                        minBufferSize,
                        AudioTrack.MODE_STREAM);
            } catch (IllegalArgumentException ie) {
                ie.printStackTrace();
                return false;
            }
            // 初始化adpcm解码接口
            if (fps == 139 || fps == 140)
                DecADPCM.ResetDecoder();

            base_AudioTrack.setStereoVolume(1.0f, 1.0f);
            base_AudioTrack.play();
            // Set only once the track is built and playing, so a call that failed earlier can be
            // tried again.
            base_InitAudio = true;
            return true;
        }
        return false;
    }

    public P2pConfig getP2P_api_data() {
        return p2P_api_data;
    }

    public void set_api_decode_type(boolean isHard) {
    }

}
