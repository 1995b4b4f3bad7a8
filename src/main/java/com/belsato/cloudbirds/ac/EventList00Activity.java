/*
 * Lists a camera or NVR channel's recorded events for one day, lets the user filter them by event
 * type, and starts playback or a download of a chosen recording. Work runs through a chain of
 * device commands: onCreate asks for the month's recording flags, the reply picks a day and
 * requests its events, and each event reply pages back through the day four hours at a time until
 * enough events are found or the day is exhausted. Device callbacks arrive through IpCamInterFace
 * and are forwarded to a Handler, so connection states and command replies are all handled in one
 * switch on the UI thread. The event list and adapter are static, so the static getters at the end
 * read whatever this screen last displayed. A non-null filepath marks a download in progress;
 * pausing, resuming or losing the connection aborts it through delefile.
 */
package com.belsato.cloudbirds.ac;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belsato.cloudbirds.R;
import com.belsato.cloudbirds.ui.adapter.old.EventListAdapter;
import com.belsato.cloudbirds.ui.adapter.old.PopWinAdapter;
import com.belsato.cloudbirds.ui.dialog.old.ConfirmDialog2;
import com.belsato.cloudbirds.ui.dialog.old.HintDialog;
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg;
import com.belsato.cloudbirds.ui.old.pulltorefresh.XListView;
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2;
import com.belsato.own.app.OWN;
import com.belsato.own.app.Opera;
import com.belsato.own.box.AppForegroundChecker;
import com.belsato.own.box.AppState;
import com.belsato.own.box.ByteUtil;
import com.belsato.own.box.CloudPlayUtil;
import com.belsato.own.box.DateUtil;
import com.belsato.own.box.DeviceTypeUtil;
import com.belsato.own.box.FlagStringUtil;
import com.belsato.own.box.IoCtrl;
import com.belsato.own.box.LogUtil2;
import com.belsato.own.box.Prefs;
import com.belsato.own.md.db.Device;
import com.belsato.own.md.mate.CameraMate;
import com.ixrelor.ipcam.lib.control.CMD_Head;
import com.ixrelor.ipcam.lib.control.IpCamInterFace;
import com.ixrelor.ipcam.lib.control.IpCamManager;
import com.ixrelor.ipcam.lib.control.LanSearchData;
import com.ixrelor.ipcam.lib.control.P2p_Action_Response;
import com.ixrelor.ipcam.lib.control.Ret_Cmd;
import com.ixrelor.ipcam.lib.intface.DownloadRecodeInterface;
import com.ixrelor.ipcam.lib.util.CMDUtil;
import com.ixrelor.ipcam.lib.util.NetworkUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.AVIOCTRLDEFs.SAvEvent;
import com.tutk.IOTC.AVIOCTRLDEFs.STimeDay;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 回放事件列表
 * 
 */
public class EventList00Activity extends AppCompatActivity implements View.OnClickListener , EventListAdapter.OnPlayListener,XListView.IXListViewListener,IpCamInterFace {
	/**
	 * Path of the MP4 being downloaded; non-null only between the start of a download and its
	 * finish, cancel or failure, and it is the signal that delefile must run.
	 */
	private String filepath =null;
	/**
	 * Static so that getPlayTimeFromList, getPlaytypeFromList and getSizeFromList can read the
	 * displayed rows without an instance.
	 */
	private static EventListAdapter adapter;
	private XListView ls_event;
	private ListView lv_popwin_list;

	private TextView tv_title;
	/**
	 * Day being listed; the month-flag reply rebuilds it by keeping its first seven characters and
	 * appending a two-digit day, so it must keep that layout.
	 */
	public String queryDate ;
	/** 每次请求时间跨度 ，单位小时 */
	private final int searchhour = 4 ;
	/** 根据时间跨度得到的新的查询页 */
	private int searchpageindex = 0 ;
	/**
	 * End of the queried day at 23:59:59; each four-hour search window is measured back from this
	 * instant.
	 */
	private Calendar beginTime ;
	private View view;
	boolean isNetDisconnect ;
	private ProgressDialogMesg progress_dialog;
	private PopupWindow popupWindow;
	private final List<String> strList = new ArrayList<>();

	/**
	 * Every event collected for queryDate across all pages, unfiltered; the adapter may show a
	 * filtered copy. Being static, it outlives this activity unless cleared.
	 */
	private final static ArrayList<SAvEvent> list = new ArrayList<SAvEvent>() ;

	private PopWinAdapter sensorPopWinAdapter;
	
	/**
	 * 32-byte month flag table, filled from the month reply or returned by SelectDayActivity and
	 * passed back to it on the next pick.
	 */
	private final byte[] flag = new byte[32];
	public ConfirmDialog2 dialogMesg;
	/**
	 * Channel number from the intent; for an NVR it rides on the command header instead of the
	 * payload.
	 */
	private int cn = 0;
	private boolean isNvr=false;
	/**
	 * Current filter code from the popup: 0 shows all, 1 to 4 each select one event value as
	 * mapped in the item click handler and the event reply.
	 */
	private int showtype=0;
	
	private IpCamManager m_IpCamManager;
	private String DID ;
	private CameraMate hostDevBean;
	/**
	 * Set by the delayed check in onPause when the app went to the background on a keep-alive
	 * device, and cleared again in onResume.
	 */
	private boolean isbackgroundKeep = false;
	
	/**
	 * Clears the shared static list and the adapter before finishing, so the next instance does
	 * not start with this day's events.
	 */
	private void back() {
		if(list!=null&&list.size()>0){
			list.clear();
			adapter.setData(list);
			nothing_rl.setVisibility(View.VISIBLE);
		}
		this.finish();
	}
	/**
	 * Both the system back key and the toolbar arrow end up in back().
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		back();
	}
	/**
	 * Reads the device from the intent, builds the list and filter popup, then starts the
	 * month-flag request; the month reply is what eventually loads a day. If the device is not
	 * known, it shows init_fail and finishes before any view is set up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_list00_activity);
		ImmersionBar.with(this).fitsSystemWindows(true)
				.statusBarColorInt(Color.parseColor("#F2F4F5")) //状态栏颜色
				.navigationBarColorInt(Color.BLACK) //导航栏颜色
				.autoDarkModeEnable(true) //自动状态栏字体和导航栏图标变色
				.init();
		// Paging is always restarted per screen, because getRecodeListforday recalculates it from
		// queryDate.
		searchpageindex = 0 ;
		Intent intent = this.getIntent();
		if (intent != null) {
			DID = this.getIntent().getStringExtra("_did");
			cn = this.getIntent().getIntExtra("cn", 0);
			LogUtil2.i("subCn:"+cn);
			isNvr = intent.getBooleanExtra("isNvr", false);
			hostDevBean = OWN.own().getHost(DID);
			if (hostDevBean != null){
				// The selected channel is written into the shared device object, so commands and
				// the adapter built below use it.
				hostDevBean.ch = cn;
			}
		}
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("");
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.mipmap.all_aoo);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				back();
			}
		});
		m_IpCamManager = IpCamManager.getInstance();
		m_IpCamManager.setIpCamInterFace(this);
		// Returning here matters: everything after this dereferences hostDevBean and the views.
		if(m_IpCamManager==null||hostDevBean==null){
			IoCtrl.showSharedDialog(EventList00Activity.this,getString(R.string.init_fail));
			finish();
			return;
		}
		nothing_rl = (RelativeLayout) findViewById(R.id.nothing_rl);
		tv_title = (TextView) findViewById(com.yd.saas.hw.R.id.tv_title);
		view = View.inflate(EventList00Activity.this, R.layout.popwindowlayout, null);
		lv_popwin_list = (ListView) view.findViewById(R.id.lv_popwin_list);
		findViewById(R.id.in_title).setBackgroundColor(Color.parseColor("#F2F4F5"));
		initStringList();
		tv_title.setText(R.string.event_list00_all);
		AppState.setRightDrawable(EventList00Activity.this,tv_title,R.mipmap.all_down);
		tv_title.setOnClickListener(this);
		ls_event = (XListView) this.findViewById(R.id.ls_event);
		ls_event.setPullRefreshEnable(false);
		ls_event.setPullLoadEnable(true);
		ls_event.setAutoLoadEnable(true);
		ls_event.setXListViewListener(this);
		ls_event.setRefreshTime(getTime());
		boolean isDownRecord = false ;
		// NVR devices never get the download option; other devices use the capability bit set from
		// the device info reply.
		if(DeviceTypeUtil.isNvrType(hostDevBean.dev_type)){
			isDownRecord = false ;
		}else{
			isDownRecord = hostDevBean.isReordDownload;
		}

		// The adapter keeps the channel number and the download flag chosen above for its rows.
		adapter = new EventListAdapter(EventList00Activity.this,list,isDownRecord,hostDevBean.ch);

		adapter.setOnPlayListener(this);
		ls_event.setAdapter(adapter);
		queryDate = DateUtil.getToday();
		// isGetMonthFlg is set only by the month reply handler, so a fresh activity goes through
		// getMonthFlag.
		if (!isGetMonthFlg) {
			LogUtil2.i("---EventList 获取月标识");
			getMonthFlag();
		} else {
			if(list!=null&&list.size()>0){
				list.clear();
				adapter.setData(list);
				nothing_rl.setVisibility(View.VISIBLE);
			}
			progress_dialog = new ProgressDialogMesg(EventList00Activity.this,
					getString(R.string.dialog_loading), false, 30);
			progress_dialog.show();
			getRecodeListforday((DateUtil.getDay(DateUtil.getToday())));
		}
	}
	RelativeLayout nothing_rl;
	/**
	 * Requests the recording flags for queryDate's month. The payload packs 1, the year, the
	 * 1-based month (Calendar.MONTH is 0-based, hence +1) and the channel; for an NVR the channel
	 * field is 0 and cn goes on the header instead. The reply arrives as case 1288.
	 */
	private void getMonthFlag() {
		progress_dialog = new ProgressDialogMesg(EventList00Activity.this,
				getString(R.string.dialog_loading), false, 30);
		progress_dialog.show();
		if(!isNvr){
			byte[] data = IoCtrl.FourIntPacket.packFourInts(1, DateUtil
					.getCalendar(queryDate).get(Calendar.YEAR),
					DateUtil.getCalendar(queryDate).get(Calendar.MONTH) + 1,hostDevBean.ch) ; 

			CMD_Head cmd = new CMD_Head(DID, 0,
					1287, data);
			m_IpCamManager.sendCmd(cmd);
		}else{
			byte[] data = IoCtrl.FourIntPacket.packFourInts(1, DateUtil
					.getCalendar(queryDate).get(Calendar.YEAR),
					DateUtil.getCalendar(queryDate).get(Calendar.MONTH) + 1,0) ; 

			CMD_Head cmd = new CMD_Head(DID, 0,
					1287, data,(byte)cn);
			m_IpCamManager.sendCmd(cmd);
		}
	
	}
	/**
	 * Guards the month reply so only the first one picks a day and triggers a list request.
	 */
	private boolean isGetMonthFlg = false ;//是否获取月份
	/**主动获取历史事件*/
	public void getRecodeListforday(int day) {
		// Shows the empty view until a reply fills the list. For today the search starts at the
		// window holding the current hour: at 14:00, 14/4 is 3, so searchpageindex becomes 6-3 =
		// 3, the start is 23:59:59 minus 12 h plus 1 s, which is 12:00:00, and the end is 23:59:59
		// minus 8 h, which is 15:59:59. Any other day starts at index 1, the window 20:00:00 to
		// 23:59:59.
		nothing_rl.setVisibility(View.VISIBLE);

		if (queryDate.equals(DateUtil.getToday())) {
			LogUtil2.i("---EventList 获取今天文件列表");
			searchpageindex = (6 - DateUtil.getCurrentHour() / searchhour);
			
			beginTime = Calendar.getInstance();
			// Calendar months are 0-based, so DateUtil.getMonth's value is reduced by one; the day
			// comes from the caller, not from queryDate.
			beginTime.set(DateUtil.getYear(queryDate), DateUtil.getMonth(queryDate) - 1, day,
					23, 59, 59);
			if(!isNvr){
				// Start is begin minus index*4 hours plus one second, end is begin minus
				// (index-1)*4 hours, so consecutive indexes give adjacent, non-overlapping
				// four-hour windows.
				byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(hostDevBean.ch,
						beginTime.getTimeInMillis() - searchpageindex * searchhour
								* 3600 * 1000 + 1000,
						beginTime.getTimeInMillis() - (searchpageindex * searchhour - searchhour)
								* 3600 * 1000, (byte) 0, (byte) 0);
				CMD_Head cmd = new CMD_Head(DID, 0,
						792, data);
				m_IpCamManager.sendCmd(cmd);
			}else{
				byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(0,
						beginTime.getTimeInMillis() - searchpageindex * searchhour
								* 3600 * 1000 + 1000,
						beginTime.getTimeInMillis() - (searchpageindex * searchhour - searchhour)
								* 3600 * 1000, (byte) 0, (byte) 0);	
				CMD_Head cmd = new CMD_Head(DID, 0,
						792, data,(byte)cn);
				m_IpCamManager.sendCmd(cmd);
			}
	
		} else {
			LogUtil2.i("---EventList 获取其它天文件列表");
			// Index 1 is the last window of the day; later pages raise it up to 6, whose window is
			// 00:00:00 to 03:59:59.
			searchpageindex = 1 ; 
			beginTime = Calendar.getInstance();
			beginTime.set(DateUtil.getYear(queryDate), DateUtil.getMonth(queryDate) - 1, day,
					23, 59, 59);
			if(!isNvr){
				byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(hostDevBean.ch,
						beginTime.getTimeInMillis() - searchpageindex * searchhour
								* 3600 * 1000 + 1000,
						beginTime.getTimeInMillis() - (searchpageindex * searchhour - searchhour)
								* 3600 * 1000, (byte) 0, (byte) 0); 
				CMD_Head cmd = new CMD_Head(DID,0,
						792, data);
				m_IpCamManager.sendCmd(cmd);
			}else{
				byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(0,
						beginTime.getTimeInMillis() - searchpageindex * searchhour
								* 3600 * 1000 + 1000,
						beginTime.getTimeInMillis() - (searchpageindex * searchhour - searchhour)
								* 3600 * 1000, (byte) 0, (byte) 0);	
				CMD_Head cmd = new CMD_Head(DID,0,
						792, data,(byte)cn);
				m_IpCamManager.sendCmd(cmd);
			}
			
		}
	}

	/**
	 * Sends the list request for the window of the current searchpageindex without changing it;
	 * callers raise the index first. The day comparison selects between two branches that build
	 * the same request.
	 */
	public void pulltorefresh(int day) {
		if(DateUtil.getDay(queryDate)==day){
			DateUtil.getCurrentHour();

			beginTime = Calendar.getInstance();
			beginTime.set(DateUtil.getYear(queryDate), DateUtil.getMonth(queryDate) - 1, day,
					23, 59, 59);
			if(!isNvr){
				byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(hostDevBean.ch,
						beginTime.getTimeInMillis() - searchpageindex * searchhour
								* 3600 * 1000 + 1000,
						beginTime.getTimeInMillis() - (searchpageindex * searchhour - searchhour)
								* 3600 * 1000, (byte) 0, (byte) 0);
				CMD_Head cmd = new CMD_Head(DID, 0,
						792, data);
				m_IpCamManager.sendCmd(cmd);
			}else{
				byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(0,
						beginTime.getTimeInMillis() - searchpageindex * searchhour
								* 3600 * 1000 + 1000,
						beginTime.getTimeInMillis() - (searchpageindex * searchhour - searchhour)
								* 3600 * 1000, (byte) 0, (byte) 0);
				CMD_Head cmd = new CMD_Head(DID, 0,
						792, data,(byte)cn);
				m_IpCamManager.sendCmd(cmd);
			}
		}
		else
		{
			beginTime = Calendar.getInstance();
			beginTime.set(DateUtil.getYear(queryDate), DateUtil.getMonth(queryDate) - 1, day,
					23, 59, 59);
			if(!isNvr){
				byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(hostDevBean.ch,
						beginTime.getTimeInMillis() - searchpageindex * searchhour
								* 3600 * 1000 + 1000,
						beginTime.getTimeInMillis() - (searchpageindex * searchhour - searchhour)
								* 3600 * 1000, (byte) 0, (byte) 0);
				CMD_Head cmd = new CMD_Head(DID, 0,
						792, data);
				m_IpCamManager.sendCmd(cmd);
			}else{
				byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(0,
						beginTime.getTimeInMillis() - searchpageindex * searchhour
								* 3600 * 1000 + 1000,
						beginTime.getTimeInMillis() - (searchpageindex * searchhour - searchhour)
								* 3600 * 1000, (byte) 0, (byte) 0);
				CMD_Head cmd = new CMD_Head(DID, 0,
						792, data,(byte)cn);
				m_IpCamManager.sendCmd(cmd);
			}

		}
    }

    /**
     * Each entry is a label and a numeric code joined by a comma; the code becomes the item's tag
     * and later the showtype filter value.
     */
    public void initStringList() {
		strList.add(getString(R.string.event_list00_all) + "," + 0);
		strList.add(getString(R.string.recode_alarm) + "," + 1);
		strList.add(getString(R.string.recode_plan_b) + "," + 2);
		strList.add(getString(R.string.smoke_plan) + "," + 3);
		strList.add(getString(R.string.gas_plan) + "," + 4);
		sensorPopWinAdapter = new PopWinAdapter(EventList00Activity.this, strList, 1) ;
		lv_popwin_list.setAdapter(sensorPopWinAdapter);
		
	}

	/**
	 * Forces four capability flags on the shared device object to true regardless of what the
	 * device reported.
	 */
	private void keepSendConnect() {
		hostDevBean.isRulerViewFlag = true;//时间轴
		hostDevBean.isSupportMonthFlag = true;//月标识
		hostDevBean.isSupportPlanFlag= true;//设置计划
		hostDevBean.isCloudRecordFlag= true;//储存方式
	}
	
	/**
	 * Loading is re-enabled after onPause turned it off, and any download still marked by filepath
	 * is aborted.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if(ls_event!=null){
			ls_event.setAutoLoadEnable(true);
		}
		// Keep-alive devices drop the background marker once the screen is back in front.
		if(DeviceTypeUtil.isKeepAlive(hostDevBean)&&isbackgroundKeep){
			isbackgroundKeep=false;
		}
		if(filepath!=null){
			delefile();//删除未下载完成的文件
		}
	}

	/**
	 * Stops the repeating keep-alive posts and unregisters this callback from the shared manager;
	 * without it the manager would keep calling a destroyed activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(keepAliveRun);
		m_IpCamManager.removeIpCamInterFace(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_picker, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menuPicker) {
			searchDayBtDayBtMethod() ;
		}
		return true;
	}

	/**
	 * Opens the day picker with the current flag table, the device, the channel and the current
	 * day; the result comes back through request code 200.
	 */
	private void searchDayBtDayBtMethod() {
		Intent intent = new Intent(EventList00Activity.this,
				SelectDayActivity.class);
		intent.putExtra("flag", this.flag);
		intent.putExtra("_did", DID);
		if(!DeviceTypeUtil.isNvrType(hostDevBean.dev_type)){
			// For an NVR the picker gets cn, the channel from the intent, instead of the device
			// object's channel.
			intent.putExtra("ch", hostDevBean.ch);
		}else{
			intent.putExtra("ch",cn);
		}
		intent.putExtra("selday", queryDate);
		intent.putExtra("type", 1);
		startActivityForResult(intent, 200);
	}
	
	/**
	 * Stops auto-loading while hidden. If a load-more is in flight, footer state 2, the page
	 * counter is stepped back so that window is requested again later, and the loading indicators
	 * are stopped.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		ls_event.setAutoLoadEnable(false);
		if(ls_event.getFooterViewState() == 2){
			searchpageindex--;
			onLoad();
		}
		if(DeviceTypeUtil.isKeepAlive(hostDevBean)){
			// After five seconds, checks whether the whole app went to the background and records
			// it in isbackgroundKeep for keep-alive devices.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(AppForegroundChecker.isBackground(getApplicationContext())){
						isbackgroundKeep = true ;
					}
				}
			}, 5000);
		}
		// Leaving the screen aborts a running download and deletes its partial file.
		if(filepath!=null){
		 	delefile();//删除文件
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		CloudPlayUtil.release(getApplicationContext());
	}
	
	  /**
	   * Handles the day picked in SelectDayActivity. An empty date is ignored; otherwise the
	   * picker's flags are copied in and, when the day actually changed, the list is cleared and
	   * loading restarts from that day's first window.
	   */
	  @Override
	  public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    switch (requestCode) {
	    case 200:
	      if (resultCode == RESULT_OK) {
	        if (data != null) {
	          if(!"".equals(data.getExtras().getString("date"))){
		          String calendarDate = data.getExtras().getString("date") ;
		          byte[] flags = data.getByteArrayExtra("flag");
		          if(flags!=null){
		        	  // Copies exactly 32 bytes, the size of flag, so the returned array must hold
		        	  // at least that many.
		        	  System.arraycopy(flags, 0, this.flag, 0, 32);
		          }
		          // Picking the same day again returns without reloading.
		          if (queryDate.equals(calendarDate)) {
		        	  return;
		          }
		          queryDate = calendarDate;
				  ls_event.setAutoLoadEnable(true);
				  ls_event.setPullLoadEnable(true);
		          progress_dialog = new ProgressDialogMesg(EventList00Activity.this,
						  getString(R.string.dialog_loading), false, 30);
				  progress_dialog.show();
	          	  if(list.size()>0){
	          		  list.clear();
	          		 adapter.setData(list);
	          		 nothing_rl.setVisibility(View.VISIBLE);
	          	  }
				  getRecodeListforday((DateUtil
							.getDay(queryDate)));
	          }
	        }
	      }
	      
	  }
	  super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the filter popup over the title and applies the chosen filter to the static list. The
	 * horizontal offset centers a 150 dp box on the title: with a title 100 px wide and 150 dp
	 * equal to 300 px, the offset is -(300-100)/2 = -100.
	 */
	private void showPopwindow() {
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true); //外面可以触摸
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		int titlebar_width = tv_title.getWidth() ;
		int name_width = (int) DateUtil.dip2px(EventList00Activity.this,150) ;
		int mWidth = -( name_width - titlebar_width )/2;
		/**popupWindow相对于指定view左下角的x偏移量，使其居中于标题*/
		popupWindow.showAsDropDown(tv_title,mWidth, 0);
	
		lv_popwin_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv_sensor_name = (TextView) view
						.findViewById(R.id.tv_sensor_name);
				tv_title.setText(tv_sensor_name.getText().toString());
				sensorPopWinAdapter.setSelected(position);
				if(popupWindow != null ){
					nothing_rl.setVisibility(View.VISIBLE);
					popupWindow.dismiss();
					// The tag holds the code from initStringList; code 0 restores the full list,
					// codes 1 to 4 build a filtered copy.
					showtype = Integer.parseInt(tv_sensor_name.getTag().toString());
					if (Integer.parseInt(tv_sensor_name.getTag().toString()) == 0) {
						showtype = 0;
						if(list!=null&&list.size()>0){
							adapter.setData(list);
							nothing_rl.setVisibility(View.GONE);
						}
					} else {
						// Code 1 keeps event value 1, code 2 keeps value 0, code 3 keeps 3, code 4
						// keeps 4. When the list is empty nothing is rebuilt and the empty view
						// stays visible.
						if(list!=null&&list.size()>0){	
							ArrayList<SAvEvent> showlist = new ArrayList<>();
							for(SAvEvent s:list){
								if(Integer.parseInt(tv_sensor_name.getTag().toString()) == 1){
									 showtype = 1;
									if(s.event==1){
										 showlist.add(s);
									}
								}else if(Integer.parseInt(tv_sensor_name.getTag().toString()) == 2){
									 showtype =  2;
									 if(s.event==0){
										 showlist.add(s);
									 }
								}else if(Integer.parseInt(tv_sensor_name.getTag().toString()) == 3){
									 showtype =  3;
									 if(s.event==3){
										 showlist.add(s);
									 }
								}
								else if(Integer.parseInt(tv_sensor_name.getTag().toString()) == 4){
									 showtype =  4;
									 if(s.event==4){
										 showlist.add(s);
									 }
								}
							}
							if(showlist.size()>0){
								nothing_rl.setVisibility(View.GONE);
							}
							adapter.setData(showlist);
						}
					}
				}
			}
		});

	}

	 /**
	  * Forwards connection state changes for this device to the handler, with the state code as
	  * the message type and no payload.
	  */
	 @Override
	 public void onConnect(P2p_Action_Response result) {
		// Only replies for this screen's device that are not UDP-back results are handled.
		if (!result.isUdpBack && result.did.equals(DID)) {
			// Any state other than 2 while a download runs aborts it, since the transfer cannot
			// continue.
			if(filepath!=null){
				if(result.ret_Connect!= 2){
					delefile();
				}
			}
			LogUtil2.i("设备状态did："+result.ret_Connect);
			if (result != null) {
				String did = result.did;
				Bundle bundle = new Bundle();
				bundle.putString("did", did);
				
				bundle.putByteArray("resp", null);
				Message message = handler.obtainMessage();
				// Connection states 0 to 3 share the handler's switch with command reply types, so
				// their numbers must not collide with a reply type handled there.
				message.what = result.ret_Connect;
				message.setData(bundle);
				// 发送消息
				handler.sendMessage(message);
			}
		 }
		
	 }

	 @Override
	 public void onVideo(P2p_Action_Response result) {
		
	 }
	 
	 /**
	  * Forwards a command reply for this device to the handler, with the first reply type as the
	  * message type and the raw reply bytes under resp.
	  */
	 @Override
	 public void onCmdIn(P2p_Action_Response result) {
		 if (result != null) {
			 Ret_Cmd rt= result.ret_CmdIn;
			 byte[] data= rt.data;
			 int[] ioCtrlType = rt.ioCtrlType;
			 String did = result.did;
			 if (!did.equals(DID)) {
				 return;
			 }
			 Bundle bundle = new Bundle();
			 bundle.putString("did", did);
			 bundle.putByteArray("resp", data);
			 Message message = handler.obtainMessage();
			 message.what = ioCtrlType[0];
			 message.setData(bundle);
			 // 发送消息
			 handler.sendMessage(message);
		 }
	 }

	 @Override
	 public void onCmdOut(P2p_Action_Response result) {
	 }
	 
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that built
	 * the activity, the main thread; all view changes from device callbacks go through here. Cases
	 * 0 to 3 are connection states from onConnect, the rest are command reply types from onCmdIn.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bd = msg.getData();
			byte[] data = bd.getByteArray("resp");
			int cmdType = msg.what;
			String did = bd.getString("did");
			CameraMate host = OWN.own().getHost(did);
			if (host == null) return;
			// The device must still be known to OWN; replies for unknown devices are dropped
			// before this switch.
			switch (cmdType) {
			case 0://未连接
			{
				
				// On disconnect for this device, the loading dialog is closed and paging is
				// stopped, stepping the page back if a load-more was pending so it is retried
				// later.
				if (did.equals(DID)) {
					if(DeviceTypeUtil.isKeepAlive(hostDevBean)
							&&(!NetworkUtil.isNetworkAvailable(EventList00Activity.this))){
						isNetDisconnect = true;
					}
					if(progress_dialog!=null&&progress_dialog.isShowing()){
						progress_dialog.dismiss();
						progress_dialog = null;
					}
					ls_event.setAutoLoadEnable(false);
					if(ls_event.getFooterViewState() == 2){
						searchpageindex--;
						onLoad();
					}
				}
				host.online = 0;
				break;
			}
			
			case 1://連接中
			{
				host.online =  1;
				if(did.equals(hostDevBean.did)){
					Log.i("TTTUUUU", "----DEV_CONNECTING-----设置不可点击1");
					if(DeviceTypeUtil.isKeepAlive(hostDevBean)
							&&(!NetworkUtil.isNetworkAvailable(EventList00Activity.this))){
						isNetDisconnect = true;
					}
				}
				break;
			}
			
			/**设备连接成功*/
			case 2:// 连接成功
			{

				// Devices without keep-alive send command 16 with the password: shared devices
				// pass 0 as the second value, owned devices pass the user ID. Its reply is case
				// 16.
				if (!DeviceTypeUtil.isKeepAlive(host)) {
					host.online =  1;
					if(host.isShareDevice){
						CMD_Head cmd = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(host.pw.getBytes(), 0));
						m_IpCamManager.sendCmd(cmd);
					}else{
						CMD_Head cmd = new CMD_Head(did, 0, 16, IoCtrl.BytesIntPacket.packBytesInt(host.pw.getBytes(), OWN.own().getUserID()));
						m_IpCamManager.sendCmd(cmd);
					}
				}else{
					// Keep-alive devices count as online immediately and start the keep-alive
					// loop; removing first keeps a repeated connect from running two loops.
					host.online = 2;

					LogUtil2.d("----文件管理 KEEP 接收到连接成功指令，"+did+",device.did:"+DID);
					if(hostDevBean!=null&&hostDevBean.did.equals(did)){
						hostDevBean.online = 2;
						handler.removeCallbacks(keepAliveRun);
						handler.post(keepAliveRun);//发送KEEP LIVE 指令
					}
				}
					break;
			}
			case 3:
			{
				host.online = 3;
				final HintDialog _t = HintDialog.getInstance();
				_t.show(EventList00Activity.this,
						getText(R.string.dialog_hint).toString(),
						getString(R.string.real_ac_rebang),
						getString(R.string.ok),
						v -> _t.dismiss());
				break;
			}
			case 16:// 设备信息回复
			{
				// The first int of the reply is the result: 0 means connected, 3 sets online to 5
				// and shows the max-number message, any other value marks a wrong password, sets
				// online to 3 and disconnects.
				int resource = ByteUtil.toInt(data, 0);
				if (resource == 0) {// 连接成功
					if(host.isWrongPwd){
						host.isWrongPwd = false;
						Device.onKey(host.id, host.pw);
					}
					host.online = 2;
					// Month flag support is bit 0x01 of byte 11. Download support is bit
					// 0x08 of the same byte. Byte 8 holds the other capability bits.
					if((data[11] & 0x01) == 0x01){
						host.isSupportMonthFlag = true;
					}
					if((data[11] & 0x08) == 8  ){
						host.isReordDownload = true;
					}
					host.isSupportPlanFlag = (data[8] & 0x01)==0x01;//计划设置
					host.isResetFlag = (data[8] & 0x02)==0x02;//恢复出厂设置
					host.isRulerViewFlag = (data[8] & 0x04)==0x04;//时间轴
					host.isCloudRecordFlag = (data[8] & 0x08)==0x08;//储存方式
					host.isLEDTime = (data[8] & 0x10)==0x10;
					host.isLEDView = (data[8] & 0x20)==0x20;//LED
					host.isMobPush = (data[8] & 0x40)==0x40;//移动侦测推送
					if(did.equals(DID)){
						IoCtrl.showSharedDialog(EventList00Activity.this,getString(R.string.connstus_connected));
					}
					ls_event.setAutoLoadEnable(true);
				} else {
					// For failures, only this screen's device closes the loading dialog and shows
					// a message.
					if (resource == 3) {
						host.online = 5;
					} else {
						host.isWrongPwd = true;
						host.online = 3;
						m_IpCamManager.disConnect(host.did);
					}
					if (did.equals(DID)) {
						if(progress_dialog!=null&&progress_dialog.isShowing()){
							progress_dialog.dismiss();
							progress_dialog = null;
						}
						if(resource == 3){
							IoCtrl.showSharedDialog(EventList00Activity.this,getString(R.string.connstus_max_number));
						}else{
							final HintDialog _t = HintDialog.getInstance();
							_t.show(EventList00Activity.this,
									getText(R.string.dialog_hint).toString(),
									getString(R.string.real_ac_rebang),
									getString(R.string.ok),
									v -> _t.dismiss());
						}
					}
				}
				break;
			}
			case 793: {// 事件列表回复
				LogUtil2.i("---IOTYPE_USER_IPCAM_LISTEVENT 回调");
				// Replies shorter than the 16-byte header only close the loading dialog. In the
				// header, offset 4 is the total, offset 8 the count in this reply and byte 13 the
				// end flag; events start at offset 16, each SAvEvent.getTotalSize() bytes long.
				if (data.length >= 16) {
					ByteUtil.toInt(data, 0);
				int total = ByteUtil.toInt(data, 4);
				byte endflag = data[13];
				int num = ByteUtil.toInt(data, 8);
				Log.i("BelsaTo","----total:"+total+"--count:"+num+"--endflg:"+endflag);
				int index = 0 ;
				int removeall = 0 ;
				if (num > 0) {
					// One buffer is reused for every event; SAvEvent is built from its contents on
					// each pass.
					byte[] eventCont = new byte[SAvEvent.getTotalSize()] ;
					for (int i = 0; i < num; i++) {
						// Event i is read only when its offset 16+size*i is at most the reply
						// length minus 12, so a short reply yields fewer events than num.
						if(16+SAvEvent.getTotalSize()*i<=data.length-12){
							System.arraycopy(data,   SAvEvent.getTotalSize() *i+16,
									eventCont, 0, SAvEvent.getTotalSize()) ; 
							SAvEvent event = new SAvEvent(eventCont) ;
							STimeDay dateTime = new STimeDay(event.utctime) ;
							event.timeDay = dateTime ;
							LogUtil2.d("---文件管理:"+dateTime.day+",返回文件day:"+event.timeDay);
							
							// Keeps events of queryDate whose hour is at or after the start of the
							// current window, or any event dated 1970. At index 3 the bound is
							// 24-12 = 12, so hours 12 to 23 pass.
							if (dateTime.hour >= 24 -searchpageindex*searchhour && dateTime.day == DateUtil.getDay(queryDate)
									|| dateTime.year == 1970){
								boolean isRepet = false ;
								// An event is a repeat when its raw time bytes match a stored
								// event or when both give the same year, month, day, hour, minute
								// and second; repeats are counted in removeall.
								for(SAvEvent e:list){
									if (Arrays.equals(e.utctime, event.utctime)) {
										removeall++;
										isRepet = true ;
										break ;
									} else {
										STimeDay e_time = new STimeDay(e.utctime);
										STimeDay m_time = new STimeDay(event.utctime);
										 String time1 =  e_time.year+"-"+e_time.month+"-"+e_time.day+"-"+e_time.hour+"-"+e_time.minute+"-"+e_time.second;
										 String time2 =  m_time.year+"-"+m_time.month+"-"+m_time.day+"-"+m_time.hour+"-"+m_time.minute+"-"+m_time.second;
										 if(time1!=null&&time2!=null&&time1.equals(time2)){
											 removeall++;
											 isRepet=true;
											 break;
										 }else{
											 isRepet = false;
										 }
									}
								}
								// Events with zero or negative duration are not added.
								if (!isRepet&&event.duration>0) {
										list.add(event);
								}
							}
						}
					}
									}
							// Number of events in this reply that were not counted as repeats;
							// events outside the window still count here.
							index = num - removeall ;
				// Fewer than 8 events collected: the next earlier window is requested until index
				// 6, then the day is finished. Eight or more with new events waits for the end
				// flag and then shows the list; eight or more without new events pages on or
				// finishes like the first branch.
				if(list.size()<8){
					if (searchpageindex < 6) {
						searchpageindex = searchpageindex + 1 ;
							pulltorefresh(DateUtil.getDay(queryDate));

					}else{
						if(list.size()==0){
							IoCtrl.showSharedDialog(EventList00Activity.this,getString(R.string.recode_no_recode_files));
							nothing_rl.setVisibility(View.VISIBLE);
						}
						// The list is sorted and shown only when the end flag is 1; the paging
						// controls are turned off either way because index 6 is the last window.
						if (endflag == 1) {
							if(progress_dialog!=null&&progress_dialog.isShowing()){
								progress_dialog.dismiss();
								progress_dialog = null;
							}
							Collections.sort(list, new EventTimeComparator());
							if(showtype ==0){
								if(list!=null&&list.size()>0){
									nothing_rl.setVisibility(View.GONE);
									adapter.setData(list);
								}
							}else{
								if(list!=null&&list.size()>0){	
									ArrayList<SAvEvent> showlist = new ArrayList<>();
									for(SAvEvent s:list){
										if(showtype == 1){
											 if(s.event==1){
												 showlist.add(s);
											 }
										}else if(showtype == 2){
											 if(s.event==0){
												 showlist.add(s);
											 }
										}else if(showtype == 3){
											 if(s.event==3){
												 showlist.add(s);
											 }
										}
										else if( showtype == 4){
											 if(s.event==4){
												 showlist.add(s);
											 }
										}
									}
									if(showlist.size()>0){
										nothing_rl.setVisibility(View.GONE);
									}else{
										nothing_rl.setVisibility(View.VISIBLE);
									}
									adapter.setData(showlist);
								}
							}
						
						}
						onLoad();
						ls_event.setAutoLoadEnable(false);
						ls_event.setPullLoadEnable(false);
					}
				}else {
					// With a filter active, fewer than 8 matching events keeps paging back; at
					// index 6 or with 8 or more matches the filtered list is shown.
					if (index > 0) {
					if(endflag==1){
							Collections.sort(list, new EventTimeComparator());
							if(showtype ==0){
								if(progress_dialog!=null&&progress_dialog.isShowing()){
									progress_dialog.dismiss();
									progress_dialog = null;
								}
								if(list!=null&&list.size()>0){
									nothing_rl.setVisibility(View.GONE);
									adapter.setData(list);
								}
								onLoad();
							}else{
								if(list!=null&&list.size()>0){	
									ArrayList<SAvEvent> showlist = new ArrayList<>();
									for(SAvEvent s:list){
										if(showtype == 1){
											if(s.event==1){
												showlist.add(s);
											}
										}else if(showtype == 2){
											if(s.event==0){
												 showlist.add(s);
											}
										}else if(showtype == 3){
											if(s.event==3){
												 showlist.add(s);
											}
										}
										else if(showtype == 4){
											if(s.event==4){
												 showlist.add(s);
											}
										}
									}
							if(showlist.size()<8){
									if (searchpageindex < 6) {
										searchpageindex = searchpageindex + 1 ;
										pulltorefresh(DateUtil.getDay(queryDate));

									}else{
										if(progress_dialog!=null&&progress_dialog.isShowing()){
											progress_dialog.dismiss();
											progress_dialog = null;
										}
										adapter.setData(showlist);
										onLoad();
										ls_event.setAutoLoadEnable(false);
										ls_event.setPullLoadEnable(false);
									if(showlist.size()>0){
										nothing_rl.setVisibility(View.GONE);
									}else{
										nothing_rl.setVisibility(View.VISIBLE);
									}
								}
							}else{
								if(progress_dialog!=null&&progress_dialog.isShowing()){
									progress_dialog.dismiss();
									progress_dialog = null;
								}
								nothing_rl.setVisibility(View.GONE);
								adapter.setData(showlist);
								onLoad();
							}

										}
									}
					}
					Log.i("BelsaTo","单次有数据停止刷新");
				} else {
			 // No new events in this reply: go one window earlier, or at index 6 finish the day
			 // with whatever was collected.
			 if (searchpageindex < 6) {
				searchpageindex = searchpageindex + 1 ;
					 pulltorefresh(DateUtil.getDay(queryDate));

			 }else{
				 if(endflag==1 ){
					 if(progress_dialog!=null&&progress_dialog.isShowing()){
							progress_dialog.dismiss();
							progress_dialog = null;
					 }
					 Collections.sort(list, new EventTimeComparator());
					 if(showtype ==0){
						 if(list!=null&&list.size()>0){
						 nothing_rl.setVisibility(View.GONE);
							adapter.setData(list);
					}
					 }else{
						 if(list!=null&&list.size()>0){	
							 ArrayList<SAvEvent> showlist = new ArrayList<>();
						 for(SAvEvent s:list){
							 if(showtype == 1){
								 if(s.event==1){
									 showlist.add(s);
								 }
							 }else if(showtype == 2){
									 if(s.event==0){
										 showlist.add(s);
									 }
								}else if(showtype == 3){
									 if(s.event==3){
										 showlist.add(s);
									 }
								}
								else if(showtype == 4){
									 if(s.event==4){
										 showlist.add(s);
									 }
								}
							  }
						 if(showlist.size()>0){
							 nothing_rl.setVisibility(View.GONE);
						 }else{
							 nothing_rl.setVisibility(View.VISIBLE);
						 }
							adapter.setData(showlist);
						
					 }
					 }
				 }
				 onLoad();
				 ls_event.setAutoLoadEnable(false);
				 ls_event.setPullLoadEnable(false);
			 }

				}
				}
				} else {
				if(progress_dialog!=null&&progress_dialog.isShowing()){
					progress_dialog.dismiss();
					progress_dialog = null;
				}
			}
				// Whatever branch ran, an empty list shows the empty view and the adapter is
				// refreshed.
				if (list != null) {
					if (list.size() <= 0) {
						nothing_rl.setVisibility(View.VISIBLE);
					}
				}
				adapter.notifyDataSetChanged();
				break;
			}
			case 1288: {// 月录像标识回复
				try {
					// Only the first month reply is used; later ones break out before touching the
					// flags.
					if (isGetMonthFlg) {
						break;
					}
					isGetMonthFlg = true ;
					int days = DateUtil.getDaysOfMonth(queryDate) ;// 根据queryDate得到当月总天数
					// Copies one flag byte per day of the month from offset 4, so a 30-day month
					// fills flag[0] to flag[29].
					System.arraycopy(data, 4, flag, 0, days);
					 String monthstr = FlagStringUtil.toFlagString(flag) ; 
						Log.i("BelsaTo","----monthstr:"+monthstr) ;
					 // Position of the last '1' plus one is the last day with recordings: a '1' at
					 // position 14 gives day 15 and queryDate becomes the month prefix with "-15".
					 // No '1' gives 0 and the no-recordings message.
					 int day = monthstr.lastIndexOf("1")+1 ; // 查询出来的最后一天有录像的天数
					 if (day > 0) {
							if(list!=null&&list.size()>0){
								list.clear();
								 adapter.setData(list);
								 nothing_rl.setVisibility(View.VISIBLE);
							 }
							// Any exception while parsing, such as a reply shorter than 4 plus the
							// month's days, is caught below and only closes the loading dialog.
							queryDate = String.format("%s-%02d", queryDate.substring(0,7), day);

							getRecodeListforday(day);
					} else {
						if (progress_dialog != null && progress_dialog.isShowing()) {
							progress_dialog.dismiss();
							progress_dialog = null;
						}
						IoCtrl.showSharedDialog(EventList00Activity.this, getString(R.string.recode_no_recodes));
					}
					
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					if(progress_dialog!=null&&progress_dialog.isShowing()){
						progress_dialog.dismiss();
						progress_dialog = null;
					}
				}
				
				break;
			}
			
			case 33069:// 录像下载回复
				// A negative first int from the download reply shows the failure dialog and clears
				// filepath, so the pause and resume handlers no longer abort anything.
				int downloaderrorcode = ByteUtil.toInt(data, 0);
				if (downloaderrorcode < 0) {
					dialogMesg = new ConfirmDialog2();
					dialogMesg.show(EventList00Activity.this,getString(R.string.record_failed),getString(R.string.record_try),
							R.mipmap.ac_error_icon,R.color.dialog_error,v -> dismissDialog(v));
					filepath = null ;
				}
				LogUtil2.d("视频下载数据反馈："+ downloaderrorcode);
				break;
			case 33071:{// 停止下载回复
				LogUtil2.d("视频下载取消反馈："+ByteUtil.toInt(data, 0));
				break;
			}
			}
		}

		private void dismissDialog(View v) {
			dialogMesg.dismiss();
		}
	};

	/**
	 * Duration in seconds sent with each keep-alive request.
	 */
	private final int ALIVE_VALUE = 30;//保活时长，单位秒
	Runnable keepAliveRun = new Runnable() {	
	@Override
	public void run() {
		LogUtil2.d("-----文件管理，下发30s保活指令");
		CMD_Head cmd =CMDUtil.deviceKeepAliveReq(hostDevBean.did, ALIVE_VALUE);
		m_IpCamManager.sendCmd(cmd);
		if(handler!=null){
		// Reposts itself every 25 s, shorter than the 30 s value sent, so each request goes out
		// before the previous duration ends; onDestroy and a new connect remove it.
		handler.postDelayed(this, 25*1000);//25s发送一次保活指令
		}
		}
	};

	@Override
	public void onRefresh() {
		adapter.notifyDataSetChanged();
	}
	/**
	 * Triggered by the list footer: moves one window earlier, up to index 6, then turns off
	 * further loading.
	 */
	@Override
	public void onLoadMore() {
		adapter.notifyDataSetChanged();
		if (searchpageindex < 6) {
			searchpageindex = searchpageindex + 1 ;
			pulltorefresh(DateUtil.getDay(queryDate));

			}
		else{
			ls_event.setAutoLoadEnable(false);
			ls_event.setPullLoadEnable(false);
		}
	}
	
	/**
	 * Ends any refresh or load-more animation and stamps the footer with the current time.
	 */
	private void onLoad() {
		ls_event.stopRefresh();
		ls_event.stopLoadMore();
		ls_event.setRefreshTime(getTime());
	}
	private String getTime() {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm",Locale.CHINA);
		return format.format(new Date());
	}
	
	/**
	 * Maps online codes to results: 2 returns true, 1 shows connecting, 3 shows the hint dialog, 0
	 * shows disconnected; every code except 2 returns false, and other codes show nothing.
	 */
	public  boolean checkHostState(Context context, CameraMate host) {
		if (host == null) {
			return false;
		}
		if(host.online == 2) {
			return true ;
		}else if(host.online == 1){
			IoCtrl.showSharedDialog(context,context.getString(R.string.connstus_connecting));
			return false ;
		}else if(host.online == 3){
			final HintDialog _t = HintDialog.getInstance();
			_t.show(EventList00Activity.this,
					getText(R.string.dialog_hint).toString(),
					getString(R.string.real_ac_rebang),
					getString(R.string.ok),
					v -> _t.dismiss());
			return false ;
		}else if( host.online == 0){
			IoCtrl.showSharedDialog(context,context.getString(R.string.connstus_disconnect));
		}

		return false;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == com.yd.saas.hw.R.id.tv_title) {
			if(popupWindow==null || !popupWindow.isShowing() ){
				showPopwindow();
			}
		}
	}

	
	/**
	 * Sorts events newest first by converting each time to milliseconds; the fields only hold the
	 * pair from the latest comparison.
	 */
	public class EventTimeComparator implements Comparator<SAvEvent>{
		SAvEvent firstEvent = null ;
		SAvEvent secondEvent = null;
		STimeDay firstTime = null ;
		STimeDay secondTime = null ;
		@Override
		public int compare(SAvEvent obj1, SAvEvent obj2) {
			firstEvent = obj1 ;
			secondEvent = (SAvEvent) obj2;
			firstTime = new STimeDay(firstEvent.utctime);
			secondTime = new STimeDay(secondEvent.utctime); 
			// Equal times return 1 rather than 0.
			if(firstTime.getTimeInMillis() > secondTime.getTimeInMillis()){
				return -1 ;
			}else{
				return 1 ;
			}
		}
	} 
	
	/**
	 * Called by the adapter for a row. With isDown true it downloads the recording starting at
	 * frontData into the device's video folder; otherwise it opens PlayRecordActivity for that
	 * row. Exceptions, including a failed time parse, are caught and only printed.
	 */
	@Override
	public void play(byte[] frontData, int pos,boolean isDown) {
			try {
				// pos is checked against the static full list, while the play branch reads the
				// adapter's current data.
				if (list.size() > 0&&list.size()>pos) {
					if (isDown) {
//						******************************* 下载录像 ************************************************
						if (frontData != null) {
							String videoDir = AppState.getVideoDir(EventList00Activity.this,DID) ;

							STimeDay _starttime = new STimeDay(frontData);
							String _start_time_string = DateUtil.formatTime(
									_starttime.getTimeInMillis(), false);
							SimpleDateFormat m_format = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss");
							long millisecond = m_format
									.parse(_start_time_string).getTime();
							// File name joins the device name, "type", the channel, "TF_" and the
							// start time in epoch milliseconds, so each recording start maps to
							// one file per channel.
							filepath = videoDir +hostDevBean.name+"type"+cn+ "TF_"
									+ millisecond + ".mp4";

							dialogMesg = new ConfirmDialog2() ;
							// The running-download dialog's button cancels: it stops receiving,
							// sends the stop command for the channel, deletes the partial file and
							// clears filepath.
							dialogMesg.show(EventList00Activity.this,getString(R.string.dl_cloud_download_running_title), getString(R.string.hint_no),
									R.mipmap.xiazaizhong_now,v -> {
										m_IpCamManager.stopDownLoad(DID);//先停止监听下载数据
										if(!isNvr){
											byte[] data_t = AVIOCTRLDEFs.SIoctrlStopDownloadFileReq.createBuff(cn);
											CMD_Head t_start = new CMD_Head(DID,0,33070, data_t);
											m_IpCamManager.sendCmd(t_start);
										}else{
											byte[] data_t = AVIOCTRLDEFs.SIoctrlStopDownloadFileReq.createBuff(0);
											CMD_Head t_start = new CMD_Head(DID,0,33070, data_t,(byte)cn);
											m_IpCamManager.sendCmd(t_start);
										}
//										 删除正在下载的录像
										if (filepath != null) {
											File file = new File(filepath);
											if (file.exists()) {
												file.delete();
											}
											filepath = null ;
										}
										if(dialogMesg != null){
											dialogMesg.dismiss();
										}
										LogUtil2.d("视频下载取消");
									});
							// Download request 33068 carries the recording time; for an NVR the
							// payload channel is 0 and cn goes on the header.
							if(isNvr){
								byte[] data = AVIOCTRLDEFs.SIoctrlDownloadFileReq.createBuff(0, frontData);
								CMD_Head t_start = new CMD_Head(DID,0,33068, data,(byte)cn);
								m_IpCamManager.sendCmd(t_start);
							}else{
								byte[] data = AVIOCTRLDEFs.SIoctrlDownloadFileReq.createBuff(cn, frontData);
								CMD_Head t_start = new CMD_Head(DID,0,33068, data);
								m_IpCamManager.sendCmd(t_start);
							}
							
					        // Received data is written to filepath; onFinish is posted to the UI
					        // thread because it changes dialogs and the adapter.
					        m_IpCamManager.startDownLoad(DID, true, filepath);
							m_IpCamManager.setDownloadRecodeInterface(DID, new DownloadRecodeInterface() {
								
								@Override
								public void onProgress(int size) {
									LogUtil2.d("视频下载加载中："+size);
								}
								
								@Override
								public void onFinish(final int isSuccess, final String filepath_t) {
									runOnUiThread(new Runnable() {
										
										@Override
										public void run() {
											LogUtil2.d("视频下载结束: "+isSuccess+" :"+filepath_t);
											// A result of 1 goes through delefile, which deletes
											// the file and shows the failure dialog; any other
											// value is handled as a completed download.
											if(isSuccess==1){
												delefile();
											}else{
												EventBus2.with(EventList00Activity.this).post(new Opera.SaveResult(1));
												if(dialogMesg!=null){
										      	   dialogMesg.dismiss();
										    	}
												dialogMesg = new ConfirmDialog2();
												dialogMesg.show(EventList00Activity.this,
														getString(R.string.record_complete), getString(R.string.dl_cloud_download_result_hint_yes),
														R.mipmap.download_c, R.color.color_1871FF, v -> dismissDialog(v));
												filepath = null;
												// Marks this recording as downloaded under a key of
												// "video_download", the channel and the start time
												// with spaces removed, then refreshes the rows.
												String _start_time_string_t =_start_time_string.replace(" ", "");
												Prefs.put("video_download" + cn + _start_time_string_t, "1");
												adapter.notifyDataSetChanged();
											}
										}

										private void dismissDialog(View v) {
											dialogMesg.dismiss();
										}
									});
								}
							});

						}
						
					} else {
						// The player gets the row's start time, its position, its event type, the
						// NVR flag and the channel.
						Intent intent = new Intent(EventList00Activity.this,PlayRecordActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("did", DID);
						if (null != adapter) {
							SAvEvent event = (SAvEvent) adapter.getData().get(pos);
							bundle.putByteArray("time", frontData);
							bundle.putInt("index", pos);
							bundle.putInt("eventtype", event.event);//事件类型
							bundle.putBoolean("isNvr", isNvr) ;
							bundle.putInt("cn", cn);
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
					
				}
					
			} catch (Exception e) {
			e.printStackTrace();
			}
	}

	@Override
	public void onLanSearch(ArrayList<LanSearchData> result) {
		
	}
	/**
	 * Stops receiving download data, sends the stop command for the channel, deletes the partial
	 * file, clears filepath and shows the failure dialog. Every caller reaches it only while a
	 * download is marked by filepath, except the onFinish path, which calls it directly.
	 */
	public void delefile(){
		try {
			m_IpCamManager.stopDownLoad(DID);//先停止监听下载数据
			if(!isNvr){
				byte[] data = AVIOCTRLDEFs.SIoctrlStopDownloadFileReq.createBuff(cn);
				CMD_Head t_start = new CMD_Head(DID,0,33070, data);
				m_IpCamManager.sendCmd(t_start);
			}else{
				byte[] data = AVIOCTRLDEFs.SIoctrlStopDownloadFileReq.createBuff(0);
				CMD_Head t_start = new CMD_Head(DID,0,33070, data,(byte)cn);
				m_IpCamManager.sendCmd(t_start);
			}
//			 删除正在下载的录像
			if (filepath != null) {
				File file = new File(filepath);
				if (file.exists()) {
					file.delete();
				}
				filepath = null ;
			}
			if(dialogMesg != null){
				dialogMesg.dismiss();
			}
			dialogMesg = new ConfirmDialog2() ;
			dialogMesg.show(EventList00Activity.this,getString(R.string.record_failed), getString(R.string.record_try), R.mipmap.ac_error_icon,
					R.color.dialog_error, v -> dialogMesg.dismiss());
			LogUtil2.d("视频下载取消");
		} catch (Exception e) {
		e.printStackTrace();
		}
	}
	/**
	 * Start time bytes of the row at pos in the adapter's current, possibly filtered, data; null
	 * when there are no rows or pos is past the end.
	 */
	public static byte[] getPlayTimeFromList(int pos){
		byte[] bts = null  ;
		if (adapter != null&&adapter.getData() != null&&adapter.getData().size()>0) {
			if(pos > adapter.getData().size()-1){
				return null ;
			}
			SAvEvent event = (SAvEvent) adapter.getData().get(pos);
			if(event != null){
				bts = event.utctime ;
			}
		}
		return bts ;
	}
	
	/**
	 * Event type of the row at pos, narrowed to a byte; 0 when there are no rows or pos is past
	 * the end.
	 */
	public static byte getPlaytypeFromList(int pos){
		  byte eventType = 0;
          if (adapter != null&&adapter.getData() != null&&adapter.getData().size()>0) {
              if(pos > adapter.getData().size()-1){
                  return 0 ;
              }
              SAvEvent event = (SAvEvent) adapter.getData().get(pos);
              if(event != null){
                  eventType = (byte) event.event ;
              }
          }
          return eventType ;
    }
	
	/**
	 * Number of rows the adapter currently holds, 0 before any adapter exists.
	 */
	public static int getSizeFromList(){
		int count = 0 ;
		if (adapter != null&&adapter.getData() != null&&adapter.getData().size()>0) {
			count = adapter.getData().size() ;
		}
		return count ;
	}

}
