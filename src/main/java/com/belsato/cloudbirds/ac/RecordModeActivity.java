/*
 * Shows a camera's recording mode, lets the user switch it, and manages the device's list of timed
 * recording plans. onCreate looks up the device from the "_did" extra, registers the activity as
 * the camera manager's listener and, when the device is online, asks for the current mode with
 * command 786. Tapping a mode row sends a set request (784) and updates the icons at once; the
 * plan rows open Recorde_Plane_Activity or send a delete request (33142). onConnect and onCmdIn
 * turn this device's connection changes and command replies into Messages whose what is the
 * connection code or reply type, and the handler updates the device record, dialogs and views from
 * them. The plan list and DID are static, so they outlive the activity and can be reached from
 * other classes.
 */
package com.belsato.cloudbirds.ac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.adapter.old.PlanListAdapter;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.other.TitleView;
import com.belsato.own.app.OWN;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.gyf.immersionbar.ImmersionBar;
import com.tutk.IOTC.AVIOCTRLDEFs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The mode code kept in recodeindex depends on the device's plan-support flag. With the flag, 16
 * is off, 17 alarm, 18 full time and 19 plan. Without it, 0 is off, 1 full time and 2 plan. The
 * alarm row sends 17 in both cases.
 */
public class RecordModeActivity extends AppCompatActivity implements View.OnClickListener ,PlanListAdapter.OnPlanListListener, IpCamInterFace {

	private ProgressDialogMesg progress_dialog= null;
	private IpCamManager m_IpCamManager = null;

	/**
	 * Indicator icons, one per mode; each click case shows its own icon and hides the other three.
	 */
	private ImageButton ibtn_record_mode_close, ibtn_record_mode_full, ibtn_record_mode_plan,ibtn_record_alarm;
	private RelativeLayout rl_record_close, rl_record_plan, rl_record_full_time, rl_record_alarm;
	private RelativeLayout rl_record_add_plan;
	/**
	 * plan_recode_list appears whenever plan mode is chosen or reported, while plan_recode_list_ll
	 * is shown only after a plan-list reply that holds at least one plan.
	 */
	private LinearLayout  plan_recode_list,plan_recode_list_ll;
	private ListView rv_record;

    /**
     * Device record from OWN.own().getHost(DID); its online field must be 2 before any click sends
     * a command.
     */
    private CameraMate hostDevBean;

	private TextView recode_plan;

	private PlanListAdapter adapter;
	/**
	 * Position in list of the plan whose deletion is pending. The 33143 reply removes the entry at
	 * this position, so it must still point at the same plan when that reply arrives.
	 */
	private int delindex;

	/**
	 * Last mode code sent or reported. Because -1 matches no mode, the first tap on any mode row
	 * always sends a request.
	 */
	private int recodeindex=-1;

    /**
     * Timer plans passed by reference to PlanListAdapter. It is rebuilt from each 33139 reply and
     * sorted by start time before display.
     */
    public static ArrayList<AVIOCTRLDEFs.stTimerPlan> list = new ArrayList<>();;
    /**
     * Device id used by every outgoing CMD_Head; the listener callbacks drop events for any other
     * did. Because the field is static, an intent without extras keeps the value from an earlier
     * launch.
     */
    public static String DID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_mode_activity);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init();

        Bundle localBundle = getIntent().getExtras();
        if (localBundle != null)
        {
            DID = localBundle.getString("_did");

		}
        hostDevBean = OWN.own().getHost(DID);
		bindElement();
		this.m_IpCamManager= IpCamManager.getInstance() ;
		// When either is missing, only an error dialog is shown. The listener, adapter and alarm
		// and plan rows are then never set up, so no replies are handled.
		if((this.hostDevBean==null)||(this.m_IpCamManager==null)){
			IoCtrl.showSharedDialog(this, getString(R.string.init_fail));
			return;
		}
		rl_record_alarm.setVisibility(View.VISIBLE);
		rl_record_plan.setVisibility(View.VISIBLE);
		// The adapter reports row taps back through PlanListClick and PlanListDelete.
		adapter = new PlanListAdapter(this,list);
		adapter.setPlanListListener(this);
		rv_record.setAdapter(adapter);

		// Registered before the request below is sent, so the 787 reply can reach this activity.
		this.m_IpCamManager.setIpCamInterFace(this);

		// 2 = online
		if((hostDevBean!=null)&&(hostDevBean.online==2)) {
			// The request carries 1 for plan-capable devices and 0 otherwise, and the reply's mode
			// codes follow the same split (see case 787).
			int recodeplane = hostDevBean.isSupportPlanFlag?1:0;
			byte[] m_infoByte = AVIOCTRLDEFs.SMsgAVIoctrlGetRecordReq.parseContent2(0,(byte)recodeplane);
			CMD_Head mCmd = new CMD_Head(DID, 0, 786, m_infoByte);
			m_IpCamManager.sendCmd(mCmd);
			// The loading dialog stays up until a handler case dismisses it, such as the 787
			// reply, a login result or a disconnect.
			this.progress_dialog = new ProgressDialogMesg(this, this.getString(R.string.dialog_loading), false);
			this.progress_dialog.show();
			Log.i("CamApp","idplsn:"+ recodeplane);
		}
	}

	/**
	 * The add-plan row, both plan list views and the plan label start hidden. They are shown only
	 * once plan mode is chosen or reported.
	 */
	private void bindElement() {
        TitleView tv = (TitleView) findViewById(R.id.acRecordModeTitle);
        tv.onData(R.string.host_setting_recode_mode);
        tv.onBack((Activity) this);

		tv.getTitleView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		tv.getBackView().setImageResource(R.mipmap.add_dev_back);
		ibtn_record_mode_close = (ImageButton) findViewById(R.id.ibtn_record_mode_close);
		ibtn_record_mode_full = (ImageButton) findViewById(R.id.ibtn_record_mode_full);
		ibtn_record_mode_plan = (ImageButton) findViewById(R.id.ibtn_record_mode_plan);
		ibtn_record_alarm = (ImageButton) findViewById(R.id.ibtn_record_alarm);
		rl_record_close = (RelativeLayout) findViewById(R.id.rl_record_close);
		rl_record_plan = (RelativeLayout) findViewById(R.id.rl_record_plan);
		rl_record_full_time = (RelativeLayout) findViewById(R.id.rl_record_full_time);
		rl_record_add_plan = (RelativeLayout) findViewById(R.id.rl_record_add_plan);
		recode_plan = (TextView) findViewById(R.id.recode_plan);
		rl_record_alarm = (RelativeLayout) findViewById(R.id.rl_record_alarm);
		plan_recode_list = (LinearLayout) findViewById(R.id.plan_recode_list);
		plan_recode_list_ll = (LinearLayout) findViewById(R.id.plan_recode_list_ll);
		rl_record_add_plan.setVisibility(View.GONE);
		plan_recode_list.setVisibility(View.GONE);
		plan_recode_list_ll.setVisibility(View.GONE);
		recode_plan.setVisibility(View.GONE);
		rl_record_add_plan.setOnClickListener(this);
		rl_record_close.setOnClickListener(this);
		rl_record_plan.setOnClickListener(this);
		rl_record_alarm.setOnClickListener(this);
		rl_record_full_time.setOnClickListener(this);

        rv_record = (ListView) findViewById(R.id.rv_record);
	}

	@Override
	public void onClick(View v) {
		// Every mode case follows the same steps. It checks the device is online, returns if the
		// tapped code equals recodeindex, stores the new code, shows only the matching icon, then
		// shows a loading dialog and sends 784 with the device channel and code. Plan-capable
		// devices use parseContent2 with an extra byte 1; others use parseContent.
		switch (v.getId()) {
		case R.id.rl_record_close: {
			if(hostDevBean!=null) {
				if(checkHostState(this, hostDevBean)) {
					if (hostDevBean.isSupportPlanFlag) {
						// Tapping the mode that is already active sends nothing. Otherwise the
						// icons change at once, before the device answers; the 785 reply shows a
						// success or failure dialog and does not restore the icons. A failure
						// clears recodeindex, so tapping the same mode again resends it.
						if (recodeindex==16) {
							return;
						}
					} else {
						if (recodeindex==0) {
							return;
						}
					}
					recodeindex = hostDevBean.isSupportPlanFlag ?16:0;
					ibtn_record_mode_plan.setVisibility(View.GONE);
					ibtn_record_mode_full.setVisibility(View.GONE);
					ibtn_record_mode_close.setVisibility(View.VISIBLE);
					ibtn_record_alarm.setVisibility(View.GONE);
					plan_recode_list.setVisibility(View.GONE);
					plan_recode_list_ll.setVisibility(View.GONE);
					this.progress_dialog = new ProgressDialogMesg(this, this.getString(R.string.dialog_loading), false);
					this.progress_dialog.show();
					byte[] m_infoByte = hostDevBean.isSupportPlanFlag
							? AVIOCTRLDEFs.SMsgAVIoctrlSetRecordReq.parseContent2(
							hostDevBean.ch, recodeindex, (byte) 1)
							: AVIOCTRLDEFs.SMsgAVIoctrlSetRecordReq.parseContent(hostDevBean.ch, recodeindex);

					CMD_Head mCmd = new CMD_Head(DID, 0, 784,
							m_infoByte);
					this.m_IpCamManager.sendCmd(mCmd);
				}
			}
			break;
		}
		// Alarm uses code 17 whether or not the device supports plans, so both its repeat check
		// and its request skip the flag test.
		case R.id.rl_record_alarm: {
			if(hostDevBean!=null) {
				if(checkHostState(this, hostDevBean)) {
					if (recodeindex==17) {
						return;
					}
					recodeindex = 17;
					ibtn_record_mode_plan.setVisibility(View.GONE);
					ibtn_record_mode_close.setVisibility(View.GONE);
					ibtn_record_mode_full.setVisibility(View.GONE);
					ibtn_record_alarm.setVisibility(View.VISIBLE);
					plan_recode_list.setVisibility(View.GONE);
					plan_recode_list_ll.setVisibility(View.GONE);
					this.progress_dialog = new ProgressDialogMesg(this, this.getString(R.string.dialog_loading), false);
					this.progress_dialog.show();
					byte[] m_infoByte = hostDevBean.isSupportPlanFlag
							? AVIOCTRLDEFs.SMsgAVIoctrlSetRecordReq.parseContent2(hostDevBean.ch, recodeindex,
							(byte)1)
							: AVIOCTRLDEFs.SMsgAVIoctrlSetRecordReq.parseContent(hostDevBean.ch, recodeindex);
					CMD_Head mCmd = new CMD_Head(DID, 0, 784,
							m_infoByte);
					this.m_IpCamManager.sendCmd(mCmd);
				}
			}
			break;
		}
		// Besides the icon, this case shows the plan label, the plan list and the add-plan row.
		// The container for plan entries stays hidden until a 33139 reply with plans arrives.
		// After a successful 785 reply, plans are fetched only for code 19, not for code 2.
		case R.id.rl_record_plan: {
			if(hostDevBean!=null) {
				if(checkHostState(this, hostDevBean)) {
					if (hostDevBean.isSupportPlanFlag) {
						if (recodeindex==19) {
							return;
						}
					} else {
						if (recodeindex==2) {
							return;
						}
					}
					recodeindex = hostDevBean.isSupportPlanFlag ?19 :2;
					ibtn_record_mode_plan.setVisibility(View.VISIBLE);
					ibtn_record_mode_full.setVisibility(View.GONE);
					ibtn_record_mode_close.setVisibility(View.GONE);
					ibtn_record_alarm.setVisibility(View.GONE);
					plan_recode_list.setVisibility(View.VISIBLE);
					rl_record_add_plan.setVisibility(View.VISIBLE);
					plan_recode_list_ll.setVisibility(View.GONE);
					recode_plan.setVisibility(View.VISIBLE);
					this.progress_dialog = new ProgressDialogMesg(this, this.getString(R.string.dialog_loading), false);
					this.progress_dialog.show();
					byte[] m_infoByte = hostDevBean.isSupportPlanFlag
							? AVIOCTRLDEFs.SMsgAVIoctrlSetRecordReq.parseContent2(hostDevBean.ch, recodeindex,
							(byte)1)
							: AVIOCTRLDEFs.SMsgAVIoctrlSetRecordReq.parseContent(hostDevBean.ch, recodeindex);
					CMD_Head mCmd = new CMD_Head(DID, 0, 784,
							m_infoByte);
					this.m_IpCamManager.sendCmd(mCmd);
				}
			}
			break;
		}
		// Opens the plan editor with fromindex 0 and request code 100; onActivityResult fetches
		// the plans again when it returns RESULT_OK.
		case R.id.rl_record_add_plan: {
			if(hostDevBean!=null) {
				if(checkHostState(this, hostDevBean)) {
					Intent intent = new Intent(this,Recorde_Plane_Activity.class);
					intent.putExtra("fromindex",0);
					intent.putExtra("_did", DID);
					startActivityForResult(intent,100);
				}
			}
			break;
		}
		// Full time is 18 on plan-capable devices and 1 on the others.
		case R.id.rl_record_full_time: {
			if(hostDevBean!=null) {
				if(checkHostState(this, hostDevBean)) {
					if (hostDevBean.isSupportPlanFlag) {
						if (recodeindex==18) {
							return;
						}
					} else {
						if (recodeindex==1) {
							return;
						}
					}
					recodeindex = hostDevBean.isSupportPlanFlag ?18 :1;
					ibtn_record_mode_plan.setVisibility(View.GONE);
					ibtn_record_mode_close.setVisibility(View.GONE);
					ibtn_record_mode_full.setVisibility(View.VISIBLE);
					ibtn_record_alarm.setVisibility(View.GONE);
					plan_recode_list.setVisibility(View.GONE);
					plan_recode_list_ll.setVisibility(View.GONE);
					this.progress_dialog = new ProgressDialogMesg(this, this.getString(R.string.dialog_loading), false);
					this.progress_dialog.show();
					byte[] m_infoByte = hostDevBean.isSupportPlanFlag
							? AVIOCTRLDEFs.SMsgAVIoctrlSetRecordReq.parseContent2(hostDevBean.ch, recodeindex,
							(byte)1)
							: AVIOCTRLDEFs.SMsgAVIoctrlSetRecordReq.parseContent(hostDevBean.ch, recodeindex);
					CMD_Head mCmd = new CMD_Head(DID, 0, 784,
							m_infoByte);
					this.m_IpCamManager.sendCmd(mCmd);
				}
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Undoes the setIpCamInterFace call from onCreate, so manager callbacks no longer reach
		// this destroyed activity.
		this.m_IpCamManager.removeIpCamInterFace(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After an add (request 100), the whole plan list is fetched again with 33138 and replaced
		// by the 33139 reply. After an edit (request 200), only the adapter is refreshed from the
		// static list, and no device request is sent.
		if(requestCode==100&&resultCode==RESULT_OK){
			byte[] m_infoByte = AVIOCTRLDEFs.SMsgIoctrlGetTimerPlanReq.createBuff(hostDevBean.ch);
			CMD_Head mCmd = new CMD_Head(DID, 0, 33138,
					m_infoByte);
			this.m_IpCamManager.sendCmd(mCmd);
		}else if(requestCode==200&&resultCode==RESULT_OK){
			adapter.updateList(list);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConnect(P2p_Action_Response p2p_Action_Response) {
		// UDP-back responses and other devices' events are dropped. For the rest, the connection
		// code becomes msg.what and "resp" is null, so handler cases 0 to 3 never read resp.
		if(p2p_Action_Response==null)
			return;
		if(p2p_Action_Response.isUdpBack)
			return;
		String did = p2p_Action_Response.did;
		if (!did.equals(DID))
		{
			return;
		}
		Bundle localBundle = new Bundle();
		localBundle.putString("did", did);
		localBundle.putByteArray("resp", null);
		Message localMessage = this.handler.obtainMessage();
		localMessage.what = p2p_Action_Response.ret_Connect;
		localMessage.setData(localBundle);
		this.handler.sendMessage(localMessage);
	}

	@Override
	public void onCmdIn(P2p_Action_Response p2p_Action_Response) {
		if(p2p_Action_Response==null)
			return;
		// Only the first reply type is used as msg.what, so each handler case such as 787 or 33139
		// matches a reply command number.
		Ret_Cmd ret_cmd = p2p_Action_Response.ret_CmdIn;
		byte[] data = ret_cmd.data;
		int[] type = ret_cmd.ioCtrlType;

		String did = p2p_Action_Response.did;
		// Filtering happens before posting, so every message the handler gets from these callbacks
		// carries DID.
		if (!did.equals(DID))
		{
			return;
		}
		Bundle localBundle = new Bundle();
		localBundle.putString("did", did);
		localBundle.putByteArray("resp", data);
		Message localMessage = this.handler.obtainMessage();
		localMessage.what = type[0];
		localMessage.setData(localBundle);
		this.handler.sendMessage( localMessage);
	}

	@Override
	public void onVideo(P2p_Action_Response p2p_Action_Response) {

	}

	@Override
	public void onCmdOut(P2p_Action_Response p2p_Action_Response) {

	}

	@Override
	public void onLanSearch(ArrayList<LanSearchData> arrayList) {

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// online states: 0 disconnected, 1 connecting, 2 online, 3 wrong password, 5 max connections
	private final Handler handler = new Handler() {

		// Handler() binds to the looper of the thread that constructs the activity, the main
		// thread, so this method can change views directly.
		public void handleMessage(Message msg) {
			Bundle localBundle = msg.getData();
			byte[] resp = localBundle.getByteArray("resp");
			String did = localBundle.getString("did");
			// The device record is looked up again from the message's did; the state changes below
			// are made on that shared record.
			CameraMate hd = OWN.own().getHost(did);
			AVIOCTRLDEFs.stTimerPlan splan = null;
			if(hd==null)
				return;
			switch (msg.what) {
			// Login reply: the int at offset 0 is the result. 0 means success, 3 gives online 5,
			// and any other value marks a wrong password (online 3) and disconnects. On success a
			// pending wrong-password mark is cleared and the id and password are passed to
			// Device.onKey. Month support comes from bit 0 of byte 11; it is only ever set here,
			// never cleared.
			case 16:{
				int result = ByteUtil.toInt(resp,0);
				if(result==0){
					hd.online = 2;
					if(hd.isWrongPwd){
						hd.isWrongPwd = false;
						Device.onKey(hd.id,hd.pw);
					}
					if(((int)resp[11]&1)==1){
						hd.isSupportMonthFlag=true;
					}
					// Byte 8 is a capability bitmask: bit 0 plan schedules, bit 1 reset, bit 2
					// ruler view, bit 3 cloud record, bit 4 LED time, bits 5 and 6 LED view and
					// mobile push. Each flag is written on every successful login, so it follows
					// the latest reply.
					hd.isSupportPlanFlag = ((int)resp[4+4]&1)==1;
					hd.isResetFlag = ((int)resp[4+4]&2)==2;
					hd.isRulerViewFlag = ((int)resp[4+4]&4)==4;
					hd.isCloudRecordFlag = ((int)resp[4+4]&8)==8;
					hd.isLEDTime = ((int)resp[4+4]&16)==16;
					hd.isLEDView = ((int)resp[4+4]&0x20)==0x20;
					hd.isMobPush = ((int)resp[4+4]&0x40)==0x40;
					// Device state above is updated for any did, but the dialog appears only for
					// DID's device.
					if(did.equals(DID)){
						if (progress_dialog!=null) {
		            		progress_dialog.dismiss();
		            		progress_dialog=null;
						}
						IoCtrl.showSharedDialog(RecordModeActivity.this, getString(R.string.connstus_connected));
					}
				}else{
					if(result==3){
						hd.online = 5;
					}else{
						hd.isWrongPwd = true;
						hd.online = 3;
						m_IpCamManager.disConnect(hd.did);
					}
					if(did.equals(DID)){
						if (progress_dialog!=null) {
		            		progress_dialog.dismiss();
		            		progress_dialog=null;
						}
						if(result==3){
							IoCtrl.showSharedDialog(RecordModeActivity.this, getString(R.string.connstus_max_number));
						}else {
							final HintDialog hintDialog = HintDialog.getInstance();
							hintDialog.show(RecordModeActivity.this,getText(R.string.dialog_hint).toString(),
									getString(R.string.real_ac_rebang),getString(R.string.ok),view -> hintDialog.dismiss());
						}
					}
				}
				break;
			}

			// Connection code 2 marks the device as connecting and logs in with command 16. The
			// password bytes are packed with the user id, or with 0 for a shared device, and the
			// answer is handled in case 16.
			case 2:{
				hd.online = 1;
				CMD_Head mCmd =null;
				if(hd.isShareDevice) {
					mCmd =new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(hd.pw.getBytes(),0));
				}else{
					mCmd =new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(hd.pw.getBytes(), OWN.own().getUserID()));
				}
				m_IpCamManager.sendCmd(mCmd);
				break;
			}
			case 1:{
				hd.online = 1;
				break;
			}
			
		    // Code 0 marks the device disconnected and closes any loading dialog, so a pending
		    // request no longer blocks the screen.
		    case 0:{
		    	hd.online = 0;
		    	if(did.equals(DID)){
		    		if (progress_dialog!=null) {
		            	progress_dialog.dismiss();
		            	progress_dialog=null;
					}
		    		IoCtrl.showSharedDialog(RecordModeActivity.this, getString(R.string.connstus_disconnect));
		    	}
		    	break;
		    }
		    // Code 3 marks a wrong password and prompts a rebind. Unlike the failed-login branch
		    // of case 16, it does not call disConnect.
		    case 3: {
				hd.online = 3;
				final HintDialog hintDialog = HintDialog.getInstance();
				hintDialog.show(RecordModeActivity.this,getText(R.string.dialog_hint).toString(),getString(R.string.real_ac_rebang),
						getString(R.string.ok),view -> hintDialog.dismiss());
				break;
			}
				// Current-mode reply: the code is the int at offset 4. On plan-capable devices any
				// code outside 16 to 19 becomes 10, which matches no branch, so no view changes;
				// for example 25 becomes 10. On other devices any code but 0 or 1 is shown as off;
				// for example 2 becomes 0. Code 19 reveals the plan rows and fetches the plans
				// with 33138.
				case 787: {
					if (progress_dialog!=null) {
						progress_dialog.dismiss();
						progress_dialog=null;
					}
					recodeindex = ByteUtil.toInt(resp,4);
					Log.i("CamApp","recodeindex:"+ recodeindex);
					if(hd.isSupportPlanFlag) {
						if ((recodeindex<16) ||(recodeindex>19)) {
							recodeindex = 10;
						}
						if (recodeindex==16) {
							ibtn_record_mode_plan.setVisibility(View.GONE);
							ibtn_record_mode_full.setVisibility(View.GONE);
							ibtn_record_mode_close.setVisibility(View.VISIBLE);
							ibtn_record_alarm.setVisibility(View.GONE);
							plan_recode_list.setVisibility(View.GONE);
							plan_recode_list_ll.setVisibility(View.GONE);
						} else if (recodeindex==17) {
							ibtn_record_mode_plan.setVisibility(View.GONE);
							ibtn_record_mode_close.setVisibility(View.GONE);
							ibtn_record_alarm.setVisibility(View.VISIBLE);
							ibtn_record_mode_full.setVisibility(View.GONE);
							plan_recode_list.setVisibility(View.GONE);
							plan_recode_list_ll.setVisibility(View.GONE);
						} else if (recodeindex==18) {
							ibtn_record_mode_plan.setVisibility(View.GONE);
							ibtn_record_mode_close.setVisibility(View.GONE);
							ibtn_record_alarm.setVisibility(View.GONE);
							plan_recode_list.setVisibility(View.GONE);
							plan_recode_list_ll.setVisibility(View.GONE);
							ibtn_record_mode_full.setVisibility(View.VISIBLE);
						} else if (recodeindex==19) {
							ibtn_record_mode_plan.setVisibility(View.VISIBLE);
							ibtn_record_mode_full.setVisibility(View.GONE);
							ibtn_record_alarm.setVisibility(View.GONE);
							ibtn_record_mode_close.setVisibility(View.GONE);
							rl_record_add_plan.setVisibility(View.VISIBLE);
							plan_recode_list_ll.setVisibility(View.GONE);
							recode_plan.setVisibility(View.VISIBLE);
							plan_recode_list.setVisibility(View.VISIBLE);

							byte[] m_infoByte = AVIOCTRLDEFs.SMsgIoctrlGetTimerPlanReq.createBuff(hostDevBean.ch);
							CMD_Head mCmd = new CMD_Head(DID, 0, 33138,
									m_infoByte);
							m_IpCamManager.sendCmd(mCmd);
						}
					} else {
						if ((recodeindex!=0) && (recodeindex!=1)) {
							recodeindex = 0;
						}
						if (recodeindex==0) {
							ibtn_record_mode_plan.setVisibility(View.GONE);
							ibtn_record_mode_full.setVisibility(View.GONE);
							ibtn_record_mode_close.setVisibility(View.VISIBLE);
						} else if (recodeindex==1) {
							ibtn_record_mode_plan.setVisibility(View.GONE);
							ibtn_record_mode_close.setVisibility(View.GONE);
							ibtn_record_mode_full.setVisibility(View.VISIBLE);
						}
					}
					break;
				}
				// Set-mode reply: the int at offset 0 is the result, and 0 means success. Only a
				// successful switch to code 19 leads to a plan fetch.
				case 785: {			
					if (progress_dialog!=null) {
						progress_dialog.dismiss();
						progress_dialog=null;
					}
					int setrecodereslist = ByteUtil.toInt(resp,0);
					if(setrecodereslist==0){
						IoCtrl.showSharedDialog(RecordModeActivity.this, getString(R.string.host_setting_success));
						if(recodeindex==19){
							byte[] m_infoByte = AVIOCTRLDEFs.SMsgIoctrlGetTimerPlanReq.createBuff(hostDevBean.ch);
							CMD_Head mCmd = new CMD_Head(DID, 0, 33138,
									m_infoByte);
							m_IpCamManager.sendCmd(mCmd);
						}
					}else{
						recodeindex = -1;
						IoCtrl.showSharedDialog(RecordModeActivity.this, getString(R.string.host_setting_fail));
					}
					break;
				}
				// Delete reply: on result 0 the entry at delindex is removed locally instead of
				// being fetched again. The entries container is hidden once the list becomes
				// empty.
				case 33143: {
					if (progress_dialog!=null) {
						progress_dialog.dismiss();
						progress_dialog=null;
					}
					int delsetrecodereslist = ByteUtil.toInt(resp,0);
					if(delsetrecodereslist==0){
						IoCtrl.showSharedDialog(RecordModeActivity.this, getString(R.string.host_delete_success));
						list.remove(delindex);
						adapter.updateList(list);
						if ((list!=null)&&(list.size()<=0)){
							plan_recode_list_ll.setVisibility(View.GONE);
						}
					}else{
						IoCtrl.showSharedDialog(RecordModeActivity.this, getString(R.string.host_delete_fail));
					}
					break;
				}

				// Plan-list reply: up to 20 records of stTimerPlan.getTotalSize() bytes follow a
				// 4-byte header, and slot i starts at 4 + i * size. A slot is skipped when its
				// start lies beyond resp.length - 4. For example, with a size of 24 and a 100-byte
				// reply, slots 0 to 3 start at 4, 28, 52 and 76 and are read; slot 4 at 100
				// exceeds 96 and is skipped. Records whose index is 0 or below are not listed.
				case 33139: {
					list.clear();
					byte[] cmdbuff = new byte[AVIOCTRLDEFs.stTimerPlan.getTotalSize()];
					for(int i=0;i<20;i++) {
						if((4+i*AVIOCTRLDEFs.stTimerPlan.getTotalSize())>(resp.length-4)) {
							continue;
						}
						System.arraycopy(resp,4+i*AVIOCTRLDEFs.stTimerPlan.getTotalSize(),cmdbuff,0,AVIOCTRLDEFs.stTimerPlan.getTotalSize());
						splan = new AVIOCTRLDEFs.stTimerPlan(cmdbuff);
						if (splan.index>0){
							Log.i("CamApp","splan.index:"+ splan.index);
							list.add(splan);
						}
					}
					// At least two plans are sorted by start time. An empty result hides the
					// entries container and shows a hint dialog instead.
					if (list.size()>0) {
						if (list.size() > 1) {
							Collections.sort(list, new TimerPlanComparator());
						}
						adapter.updateList(list);
						plan_recode_list_ll.setVisibility(View.VISIBLE);
					}else{
						adapter.updateList(list);
						plan_recode_list_ll.setVisibility(View.GONE);

						final HintDialog hintDialog = HintDialog.getInstance();
						hintDialog.show(RecordModeActivity.this, getText(R.string.dialog_hint).toString(),
								getText(R.string.plan_is_null_tip).toString(),
								getText(R.string.recode_setting_off).toString(), new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										hintDialog.dismiss();
									}
								});
						plan_recode_list_ll.setVisibility(View.GONE);
					}
					break;
				}
				default:
					break;
		    }
			
		}

	};

	/**
	 * Returns true only for online 2. States 1, 3 and 0 each show their own dialog and return
	 * false, and any other value, such as 5, returns false with no dialog.
	 */
	public boolean checkHostState(Context context,CameraMate hostDevBean) {
		if (hostDevBean.online == 2) {
			return true;
		}else if (hostDevBean.online == 1) {
			IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_connecting));
			return false;
		} else if (hostDevBean.online == 3) {
			final HintDialog hintDialog = HintDialog.getInstance();
			hintDialog.show( this, getText(R.string.dialog_hint).toString(),
					getString(R.string.real_ac_rebang), getString(R.string.ok), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hintDialog.dismiss();
				}
			});
			return false;
		} else if (hostDevBean.online == 0) {
			IoCtrl.showSharedDialog(context, context.getString(R.string.connstus_disconnect));
			return false;
		} else {
			return false;
		}
	}


	@Override
	public void PlanListClick(int currindex) {
        if (checkHostState(this,hostDevBean)) {
			Intent intent = new Intent(this, Recorde_Plane_Activity.class);
			intent.putExtra("fromindex", 1);
			intent.putExtra("curindex", currindex);
			intent.putExtra("_did", DID);
			startActivityForResult(intent, 200);
		}

	}

	@Override
	public void PlanListDelete(int currindex) {
		// The position is stored before confirmation. The OK handler checks the connection again
		// and sends 33142 with the plan's index and start and end times, read from list at
		// delindex at that moment.
		delindex = currindex;

		final ConfirmDialog2 confirmDialog = new ConfirmDialog2();
		confirmDialog.show(this, getText(R.string.dialog_hint).toString(),getText(R.string.host_delete_file).toString(), 
				getText(R.string.cancel).toString(), getText(R.string.ok).toString(), new View.OnClickListener() {
		                        @Override
		                        public void onClick(View v) {
		                            confirmDialog.dismiss();
		                        }
		                    }, new View.OnClickListener() {
		                        @Override
		                        public void onClick(View v) {
		                        	confirmDialog.dismiss();

									if (checkHostState(RecordModeActivity.this,hostDevBean)) {

										byte[] m_infoByte = AVIOCTRLDEFs.SMsgIoctrlDelTimerPlanReq.createBuff(
												list.get(delindex).index,
												list.get(delindex).starthour,list.get(delindex).startminute,
												list.get(delindex).endhour,list.get(delindex).endminute);
										CMD_Head mCmd = new CMD_Head(DID, 0,
												33142, m_infoByte);
										m_IpCamManager.sendCmd(mCmd);
									}

			                }

		                });	
	}


	// orders timer plans by start hour, then start minute
	private class TimerPlanComparator implements Comparator {
		/**
		 * The cast operands are kept in instance fields, so each compare call overwrites the pair
		 * from the previous call.
		 */
		AVIOCTRLDEFs.stTimerPlan splan1=null; AVIOCTRLDEFs.stTimerPlan splan2=null;
		@Override
		public int compare(Object o1, Object o2) {
			splan1 = (AVIOCTRLDEFs.stTimerPlan)o1;
			splan2 = (AVIOCTRLDEFs.stTimerPlan)o2;
			// A later start hour sorts after, and equal hours are decided by the start minute. For
			// example, 08:30 against 08:15 returns 1, and 07:59 against 08:00 returns -1.
			if (splan1.starthour>splan2.starthour){
				return 1;
			}else if (splan1.starthour==splan2.starthour){
				if (splan1.startminute>splan2.startminute){
					return 1;
				}else {return -1;}
			}
			else { return -1;}

		}
	}
	

}
