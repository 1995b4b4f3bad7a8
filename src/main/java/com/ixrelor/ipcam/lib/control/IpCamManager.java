/*
 * Keeps one Base_P2P_Api per device id, created as a Dy_P2P_Api when first needed, and forwards
 * the screens' calls to it by did; calls for an unknown did do nothing or return a default value.
 * Sessions post their events to the single main-thread handler here, which hands each message to
 * every registered IpCamInterFace according to its what code. The static connect and sessionCheck
 * serve the connect loop of each api. Commands are built as CMD_Head with sub 0 and queued through
 * sendCmd. setContext has to come before setM_NetDetectInterFace, which registers a network
 * receiver only when a context is set.
 */
package com.ixrelor.ipcam.lib.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.config.P2pConfig;
import com.ixrelor.ipcam.lib.intface.DownloadRecodeInterface;
import com.ixrelor.ipcam.lib.intface.PlayRecodeInterface;
import com.ixrelor.ipcam.lib.intface.RealLiveInfoInterface;
import com.ixrelor.ipcam.lib.util.DataTransUtil;
import com.p2p.pppp_api.PPCS_APIs;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The P2P layer of the older screens: one Dy_P2P_Api per device, commands as CMD_Head, and the connect
 * states, command answers and sent commands told to every IpCamInterFace on the main thread
 * (P2p_Action_Response action 1, 2 and 4).
 */
public class IpCamManager {
    /**
     * The same codes as the ret_Connect states of IpCamInterFace.onConnect.
     */
    public static final int CONNECT_OFFLINE = 0, CONNECTING = 1, CONNECTED = 2, WRONG_PASSWORD = 3;

    /** Whether a headset is plugged in (audio then is not routed to the speaker). */
    public static boolean isheadflag = false;

    /**
     * volatile for the double-checked creation in getInstance, so no thread sees a half-built
     * instance.
     */
    private static volatile IpCamManager instance;

    public static IpCamManager getInstance() {
        if (instance == null) {
            synchronized (IpCamManager.class) {
                if (instance == null) instance = new IpCamManager();
            }
        }
        return instance;
    }

    private final Map<String, Base_P2P_Api> apis = new ConcurrentHashMap<>();
    /**
     * Copy-on-write: handleMessage iterates over a snapshot, so adding or removing a screen during
     * a callback does not disturb the loop.
     */
    private final List<IpCamInterFace> interFaces = new CopyOnWriteArrayList<>();
    private final Map<String, PlayRecodeInterface> playRecodeInterfaces = new ConcurrentHashMap<>();
    private final Map<String, DownloadRecodeInterface> downloadInterfaces = new ConcurrentHashMap<>();
    private volatile NetDetectInterFace netDetectInterFace;
    private BroadcastReceiver netReceiver;
    private Context context;

    /**
     * Runs on the main thread. msg.what 1 to 4 picks the callback, and each registered interface
     * gets the same response object in registration order; other codes reach no one.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            P2p_Action_Response response = (P2p_Action_Response) msg.obj;
            for (IpCamInterFace i : interFaces) {
                switch (msg.what) {
                    case 1:
                        i.onConnect(response);
                        break;
                    case 2:
                        i.onCmdIn(response);
                        break;
                    case 3:
                        i.onVideo(response);
                        break;
                    case 4:
                        i.onCmdOut(response);
                        break;
                }
            }
        }
    };

    private IpCamManager() {
        // The library is initialised once, when the singleton is first made.
        PPCS_APIs.PPCS_Initialize(null);
    }

    /**
     * Called by the connect loop of api: opens the session and logs in. A wrong password ends the loop;
     * an unreachable device is tried again a second later.
     */
    static int connect(Base_P2P_Api api) {
        // The cast holds because initP2PApi is the only place apis are created, and it makes only
        // Dy_P2P_Api.
        int ret = ((Dy_P2P_Api) api).connectSession();
        if (ret == WRONG_PASSWORD) {
            api.stopCheckSession();
        } else if (ret != CONNECTED) {
            // The 1 s sleep spaces out retries to an offline device; an interrupt just ends the
            // wait early.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ignored) {
            }
        }
        return ret;
    }

    static int sessionCheck(Base_P2P_Api api) {
        return api.sessionCheck();
    }

    public Base_P2P_Api initP2PApi(String did, P2pConfig config) {
        // An existing api for did is returned unchanged, so a later call with another config keeps
        // the first one.
        Base_P2P_Api api = apis.get(did);
        if (api == null) {
            api = new Dy_P2P_Api(did, handler, config);
            if (context != null) api.setContext(context);
            apis.put(did, api);
        }
        return api;
    }

    public Base_P2P_Api getP2pApi(String did) {
        return apis.get(did);
    }

    public void removeApi(String did) {
        Base_P2P_Api api = apis.remove(did);
        if (api != null) api.disConnect();
    }

    public void setconnectmodel(String did, int model) {
        Base_P2P_Api api = apis.get(did);
        if (api != null) api.setModel(model);
    }

    public int getConnMode(String did) {
        Base_P2P_Api api = apis.get(did);
        return api == null ? 0 : api.getModel();
    }

    public int getConnectStatus(String did) {
        Base_P2P_Api api = apis.get(did);
        return api == null ? CONNECT_OFFLINE : api.getConnectStatus();
    }

    /** Starts the connect loop of the device (it keeps the session, reconnecting when it drops). */
    public int connect(String did, String pw) {
        Base_P2P_Api api = apis.get(did);
        // A device not seen before gets an api with a new com.p2p.P2pConfig.
        if (api == null) api = initP2PApi(did, new com.p2p.P2pConfig());
        // The password is set before the connect loop starts, because connectSession sends it at
        // login.
        api.pw = pw;
        return api.baseConnect();
    }

    public void disConnect(String did) {
        Base_P2P_Api api = apis.get(did);
        if (api != null) api.disConnect();
    }

    public void keepDisConnect(String did) {
        Base_P2P_Api api = apis.get(did);
        if (api != null) {
            // Stops the connect loop, then closes the session and its threads so they are not
            // reopened.
            api.keepBaseDisConnect();
            api.disConnectBySession();
        }
    }

    public void keepBaseconnetStop(String did) {
        Base_P2P_Api api = apis.get(did);
        if (api != null) api.keepConnectStop();
    }

    public void disConnAll() {
        for (Base_P2P_Api api : apis.values()) api.disConnect();
    }

    public void unInitsdk() {
        disConnAll();
        // After the de-initialise the library is initialised again, so the manager stays usable
        // with new apis.
        apis.clear();
        PPCS_APIs.PPCS_DeInitialize();
        PPCS_APIs.PPCS_Initialize(null);
    }

    /** Queues head for its device: 0 queued, -1 when the device has no P2P API. */
    public int sendCmd(CMD_Head head) {
        // A null head or an unknown did gives -1; otherwise the result depends on whether the api
        // queued the head.
        Base_P2P_Api api = head == null ? null : apis.get(head.did);
        return api != null && api.sendCmd(head) ? 0 : -1;
    }

    private int send(String did, int type, byte[] data) {
        // Every command sent through here uses sub 0.
        return sendCmd(new CMD_Head(did, 0, type, data));
    }

    public void setIpCamInterFace(IpCamInterFace interFace) {
        // An interface that is already registered is not added twice, so it gets each event once.
        if (interFace != null && !interFaces.contains(interFace)) interFaces.add(interFace);
    }

    public void removeIpCamInterFace(IpCamInterFace interFace) {
        interFaces.remove(interFace);
    }

    /** Tells netDetectInterFace each change of the phone's network (0 none, 1 wifi, 2 mobile). */
    public void setM_NetDetectInterFace(NetDetectInterFace netDetectInterFace) {
        this.netDetectInterFace = netDetectInterFace;
        // Without a context nothing is registered, but the listener is still stored; calling again
        // after setContext registers the receiver.
        if (context == null) return;
        if (netDetectInterFace != null && netReceiver == null) {
            netReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    // The listener is read at each broadcast, so replacing it takes effect without
                    // registering again.
                    NetDetectInterFace listener = IpCamManager.this.netDetectInterFace;
                    if (listener == null) return;
                    ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                    // Example: a connected wifi network gives 1, a connected mobile network gives
                    // 2, and no network or a disconnected one gives 0.
                    int net = info == null || !info.isConnected() ? 0 : info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
                    listener.onNetChange(net);
                }
            };
            context.registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (netDetectInterFace == null && netReceiver != null) {
            context.unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    public void setContext(Context context) {
        // Only the application context is kept here, but the apis are given the context passed in.
        this.context = context.getApplicationContext();
        for (Base_P2P_Api api : apis.values()) api.setContext(context);
    }

    /** The frame buffers here are sized per frame, so only the context is taken. */
    public void setFrameSize(Context context, int frameSize) {
        setContext(context);
    }

    /** Live audio from the device on or off. */
    public int listen(String did, boolean on) {
        // Type 768 starts and 769 stops listening, each with a 4-byte little-endian 0 payload.
        return send(did, on ? 768 : 769, DataTransUtil.intToByteArray_Little(0));
    }

    /** Talk to the device on or off. */
    public int speak(String did, boolean on) {
        // Type 5 starts and 6 stops talking, with the same 4-byte 0 payload.
        return send(did, on ? 5 : 6, DataTransUtil.intToByteArray_Little(0));
    }

    /** Starts or stops handing the device's live frames to its views. */
    public void readVideo(String did, boolean on, byte streamType, byte frequence) {
        Base_P2P_Api api = apis.get(did);
        // The api is handed this manager's main-thread handler.
        if (api != null) api.startReadVideo(on, handler, streamType, frequence);
    }

    public void readPlaybackVideo(String did, boolean on, int readShortVideoType) {
        Base_P2P_Api api = apis.get(did);
        if (api != null) api.startReadPlaybackVideo(on, readShortVideoType);
    }

    /** 1 or 2 decodes on the views, 0 hands no frames on. */
    public void useHardWayDecode(String did, int way) {
        Base_P2P_Api api = apis.get(did);
        if (api != null) api.setDecodeWay(way);
    }

    public int controlPTZ(String did, int command, byte speed) {
        // Type 4096 with a 4-byte payload of command, 0, speed, 0; only the low byte of command is
        // sent.
        return send(did, 4096, new byte[]{(byte) command, 0, speed, 0});
    }

    public void setCamFpsBps(String did, int fps, int bps, int resolution, byte typeInfo, int channels) {
        Base_P2P_Api api = apis.get(did);
        if (api != null) {
            // Of the arguments, only fps and typeInfo reach the api.
            api.fps = fps;
            api.setVideoStreamType(typeInfo);
        }
    }

    public void setRealLiveInfoInterface(String did, RealLiveInfoInterface realLiveInfoInterface) {
        Base_P2P_Api api = apis.get(did);
        // Only a Dy_P2P_Api takes the interface; its live thread reads it about once a second.
        if (api instanceof Dy_P2P_Api) ((Dy_P2P_Api) api).setRealLiveInfoInterface(realLiveInfoInterface);
    }

    public void setPlayRecodeInterface(String did, PlayRecodeInterface playRecodeInterface) {
        if (playRecodeInterface == null) playRecodeInterfaces.remove(did);
        else playRecodeInterfaces.put(did, playRecodeInterface);
    }

    public void setDownloadRecodeInterface(String did, DownloadRecodeInterface downloadRecodeInterface) {
        if (downloadRecodeInterface == null) downloadInterfaces.remove(did);
        else downloadInterfaces.put(did, downloadRecodeInterface);
    }

    /** Receives the record asked for into filepath, telling the download interface of the device. */
    public void startDownLoad(String did, boolean start, String filepath) {
        Base_P2P_Api api = apis.get(did);
        if (!(api instanceof Dy_P2P_Api)) return;
        // The download interface is looked up when the download starts, so changing it later does
        // not reach a download already running.
        if (start) ((Dy_P2P_Api) api).startDownLoad(filepath, downloadInterfaces.get(did));
        else ((Dy_P2P_Api) api).stopDownLoad();
    }

    public void stopDownLoad(String did) {
        // The stop branch does not use filepath, so null is passed.
        startDownLoad(did, false, null);
    }
}
