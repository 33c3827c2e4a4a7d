/*
 * Runs the launch screen: it shows cached splash images in a pager, or a default image while a new
 * one downloads, then gates startup behind a tip popup (system edition) or runtime permissions.
 * Control runs onCreate → initViews → showSystemTipPopup or requestPermissions → startMainFlow,
 * which posts delayed StartupHandler messages for start audio, initAppServices and push-launched
 * home. initAppServices sends the config request and arms TimeoutHandler; the HTTP callbacks feed
 * handleConfigResult or navigateHome, and both end in openHomeIfReady. The shared flags
 * launchedFromScheme, configLoaded and requestCount, plus copycatDialog, decide whether navigation
 * proceeds. onDestroy cancels the request, timers and receivers and recycles the bitmaps.
 */
package com.iflytek.ui;

import activity.iflytek.com.commonlib.android.ClientSettings;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.AppConstants;
import com.iflytek.cache.CacheForEverHelper;
import com.iflytek.cache.CacheManager;
import com.iflytek.cache.FileCacheManager;
import com.iflytek.config.ClientConfig;
import com.iflytek.control.DisplayParams;
import com.iflytek.control.LoadingDialog;
import com.iflytek.control.dialog.AskDialog;
import com.iflytek.control.dialog.TipDialog;
import com.iflytek.http.FileDownloader;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.HttpRequestListener;
import com.iflytek.http.protocol.RequestHandle;
import com.iflytek.http.protocol.RequestSender;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.loadconfig.LoadConfigParams;
import com.iflytek.http.protocol.loadconfig.UserBusinessInfo;
import com.iflytek.http.protocol.querydymlist.AccountInfo;
import com.iflytek.http.protocol.querysearchmatchword.SearchKey;
import com.iflytek.http.protocol.querysplashimages.SplashImageItem;
import com.iflytek.http.protocol.update.CheckVersionResult;
import com.iflytek.lostof.p8.R;
import com.iflytek.player.PlayerService;
import com.iflytek.playnotification.NotificationPlayer;
import com.iflytek.stat.BaseStat;
import com.iflytek.sunflower.FlowerCollector;
import com.iflytek.ui.helper.ActivityStackHelper;
import com.iflytek.ui.helper.DebugModeHelper;
import com.iflytek.ui.helper.SplashImageHelper;
import com.iflytek.ui.helper.StartupHelper;
import com.iflytek.ui.helper.StatHelper;
import com.iflytek.ui.helper.StorageHelper;
import com.iflytek.ui.search.SearchResultActivity;
import com.iflytek.upgrade.UpgradeDialogBuilder;
import com.iflytek.utility.BrowserUtil;
import com.iflytek.utility.KeyWordHistory;
import com.iflytek.utility.LogUtil;
import com.iflytek.utility.ResourceUtil;
import com.iflytek.utility.ScreenUtil;
import com.iflytek.utility.SdkHelper;
import com.iflytek.utility.SignatureUtil;
import com.iflytek.utility.StatisticsHelper;
import com.iflytek.utility.StringUtil;
import com.iflytek.utility.UpgradePreference;
import com.iflytek.utility.UrlUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own listener for dialog buttons, pager page changes, view clicks and
 * touches, and the config HTTP callbacks, so all of these route back into the methods below.
 */
@SuppressLint("NewApi")
public class SplashActivity extends AnimationActivity implements DialogInterface.OnClickListener, ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener, HttpRequestListener{
	private View notifyExitView;
	/**
	 * Runs the MSG_* startup steps on the main thread; StartupHandler holds only a weak reference,
	 * so queued delayed messages cannot keep a destroyed activity reachable.
	 */
	private Handler mainHandler = new StartupHandler(this);
	/**
	 * True when the launch Intent's data starts with the open-scheme prefix; while it is set,
	 * openHomeIfReady ignores every unforced request, so only handleSchemeIntent or a forced open
	 * leaves this screen.
	 */
	private boolean launchedFromScheme = false;
	private Intent launchIntent;
	/**
	 * Decoded splash images in page order; recycleBitmaps recycles and nulls it, and onClick
	 * treats a non-null array as meaning tappable image pages are shown.
	 */
	private Bitmap[] splashBitmaps;
	private ViewPager viewPager;
	private PopupWindow systemTipPopup;
	private CheckBox neverTipCheckBox;

	/**
	 * Whether the upgrade dialog may be cancelled; it is false while paused or stopped, true again
	 * on resume, and copied into each new upgrade dialog.
	 */
	private boolean cancelable = true;
	private SplashImageHelper splashHelper;
	private FileDownloader downloader;
	private List<View> pageViews;
	private MyPagerAdapter pagerAdapter;
	private SplashImageItem splashItem;
	private TextView titleView;
	private Bitmap backgroundBitmap;
	private ImageView firstReleaseView;
	private View dotFirst, dotSecond, dotThird, dotFourth;
	/**
	 * Number of pager pages; the banner timer is created only when this exceeds one.
	 */
	private int pageCount;
	private BannerTimer bannerTimer;
	private SplashImageHelper.SplashInfo splashInfo;
	private AlertDialog confirmDialog = null;
	/**
	 * Non-null when launched from a push message; it makes requestConfig return early and causes
	 * MSG_START_HOME to be posted.
	 */
	private Object pushMessage = null;
	/**
	 * Exists only after a failed signature check; while it is showing, unforced openHomeIfReady
	 * calls do nothing, and its dismissal forces home once config has answered.
	 */
	private AskDialog copycatDialog;
	private RequestHandle configRequest = null;

	/**
	 * Codes handled by StartupHandler; MSG_BOOT is also reused as the delayed timeout code on
	 * timeoutHandler.
	 */
	private static final int MSG_BOOT = 0;
	private static final int MSG_INIT_APPSERVICES = 1;
	private static final int MSG_START_HOME = 2;
	private static final int MSG_SHOWTIP = 3;

	private static class StartupHandler extends Handler{
		private WeakReference<SplashActivity> activityRef;
		
		public StartupHandler(SplashActivity splash){
			activityRef = new WeakReference<SplashActivity>(splash);
		}
		
		@Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The activity may already be collected when a delayed message arrives; the message is
            // then dropped.
            SplashActivity activity = activityRef.get();
            if (null == activity){
                return;
            }
            switch (msg.what) {
			case MSG_BOOT:
				LogUtil.log("NotifyPlayer", "handleMessage") ;
				activity.playNotify(activity.getString(R.string.START_CLIENT_AUDIO));
				break;
			case MSG_INIT_APPSERVICES:
				activity.initAppServices();
				break;
			case MSG_START_HOME:
				activity.startHomeFromPush();
				break;
			case MSG_SHOWTIP:
				activity.showSystemTipPopup();
				break;	
			default:
				break;
			}

        }  
    }
	
	/**
	 * Clears the activity stack and starts home, then a push-detail screen when one can be built,
	 * so the detail opens on top of home; finishes the splash either way.
	 */
	@TargetApi(11)
	private void startHomeFromPush(){	
		Intent [] pushMsgIntent = new Intent[2];
		Intent splash = getIntent();
		String mid = splash.getStringExtra("mid");
		
		ActivityStackHelper.getInstance().clear();		
		pushMsgIntent[0] = new Intent(SplashActivity.this,HomeTabFragmentActivity.class);		
		pushMsgIntent[0].putExtra("key_push_pageid", "00");
		
		// Only the system edition with a message id builds the push intent; otherwise just home is
		// started.
		if (null != mid &&
				ClientConfig.getInstance(this).isSystemEdition()) {
			Intent intent = SdkHelper.buildPushIntent(this, 
					mid , 
					splash.getStringExtra("mDescription"), 
					splash.getStringExtra("mMsgSubType"), 
					splash.getStringExtra("mtitle"), 
					splash.getStringExtra("mUrl"), 
					splash.getStringExtra("mMsgType"));
			
			if (null != intent){
				pushMsgIntent[1] = intent;
			}
		}
		
		if (null != pushMsgIntent[1]){
			startActivity(pushMsgIntent[0]);
			startActivity(pushMsgIntent[1]);
		} else {
			startActivity(pushMsgIntent[0]);
		}
		
		finish();
	}
	
	// 定时轮播开机图片
	private static final class BannerTimer {
		/**
		 * timer and timerTask are always set together by scheduleBanner and cleared together by
		 * cancelTimer, so a null timerTask means nothing is scheduled.
		 */
		private TimerTask timerTask;
		private Timer timer;
		private int intervalMs = 0;
		private final WeakReference<SplashActivity> activityRef;
		
		public BannerTimer(SplashActivity activity){
			activityRef = new WeakReference<SplashActivity>(activity);
		}
		
		public final void cancelTimer(){
			if (null != timerTask){
				timer.cancel();
				timerTask.cancel();
				
				timerTask = null;
				timer = null;
			}
		}
		
		/**
		 * Cancels any running timer first, so at most one exists; the task runs on the Timer
		 * thread, which is why switchPage hops to the UI thread.
		 */
		public final void scheduleBanner(int delayMs, int intervalMs){
			cancelTimer();
			this.intervalMs = intervalMs;
			timer = new Timer();
			timerTask = new TimerTask(){
				@Override
				public void run() {
					SplashActivity activity = activityRef.get();
					if (null != activity){
						activity.switchPage();
					}
				}
			};
			timer.schedule(timerTask, delayMs, this.intervalMs);
		}
		
		public final void startBanner(){
			// First page switch after 2 seconds, then one every 2 seconds.
			this.scheduleBanner(2000, 2000);
		}
	}
	
	/**
	 * Treats any message it receives as a timeout for the config or upgrade answer and sends the
	 * activity home.
	 */
	private static final class TimeoutHandler extends Handler {
		private final WeakReference<SplashActivity> activityRef;
		
		public TimeoutHandler(SplashActivity activity){
			activityRef = new WeakReference<SplashActivity>(activity);
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			SplashActivity activity = activityRef.get();
			if (null == activity){
				// The activity is gone, so pending timeout messages are discarded instead of acted
				// on.
				removeCallbacksAndMessages(null);
			} else {
				activity.cancelAndGoHome();
			}
		}
	}
	
	/**
	 * Cancels the outstanding config request so a late response cannot navigate a second time,
	 * then opens home unless a scheme launch or a showing copycat dialog blocks it.
	 */
	private void cancelAndGoHome(){
		if (null != this.configRequest ){
			this.configRequest.cancel();
			this.configRequest = null;
		}
		
		openHomeIfReady(false);
	}
	
	/**
	 * Registers and unregisters under the same system-edition check, so the two calls always pair
	 * up.
	 */
	public void registerUpgradeReceiver(){
		if (ClientConfig.getInstance(this).isSystemEdition()) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("onClickUpgrade");
			filter.addAction("onCancleUpgrade");
			filter.addAction("onCheckUpgradeResult");
			registerReceiver(upgradeReceiver, filter);
		}
	}
	
	public void unregisterUpgradeReceiver(){
		if (ClientConfig.getInstance(this).isSystemEdition()) {
			unregisterReceiver(upgradeReceiver);
		}
	}

	/**
	 * Receives the outcome of SdkHelper.checkUpgrade, which is started in handleConfigResult for
	 * the system edition.
	 */
	BroadcastReceiver upgradeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("onClickUpgrade".equals(action)) {

			} else if ("onCancleUpgrade".equals(action)) {	
				// Cancelling a forced upgrade exits the whole app 500 ms later instead of
				// continuing to home.
				boolean isForceMode = intent.getBooleanExtra("isForceMode", false);
				if (!isForceMode){
					openHomeIfReady(false);
				} else {
					mainHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							exitApp();
						}
					}, 500);
				}
			} else if ("onCheckUpgradeResult".equals(action)) {
				// The upgrade answer arrived, so the 5-second timeout armed alongside checkUpgrade
				// must not fire as well.
				timeoutHandler.removeMessages(MSG_BOOT);
				
				int state = intent.getIntExtra("state", 0);
				boolean isForceMode = intent.getBooleanExtra("isForceMode", false);
				// State 2 opens home unless this is a scheme launch; state 3 exits in force mode
				// and otherwise opens home; any other state takes no action here.
				switch (state) {
				case 2:				
					if (!launchedFromScheme){
						openHomeIfReady(false);
					}
					
					break;
				case 3:					
					if (isForceMode){
						mainHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								exitApp();
							}
						}, 500);
					} else {
						openHomeIfReady(false);
					}					
					break;
				default:
					break;
				}
			}
		}
	};
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only the negative button of confirmDialog has an effect: it closes this screen.
		if(dialog == confirmDialog ) {
			if(which == DialogInterface.BUTTON_NEGATIVE){
				//退出
				finish();
			}
		}
	}
	
	/**
	 * Empty override; this screen is attached to the stack helper in startMainFlow instead.
	 */
	@Override
	protected void addToStack() {		
	}
	
	/**
	 * Set only when initViews registers downloadReceiver, so unregisterDownloadReceiver never
	 * unregisters a receiver that was never registered.
	 */
	private boolean receiverRegistered = false;
	/**
	 * When the splash download finishes, replaces the pager content with one page showing the
	 * downloaded file; if the path is empty or decoding fails, the default page stays.
	 */
	private BroadcastReceiver downloadReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			if("splash_downloaded".equals(intent.getAction())){
				List<Bitmap> bitmapList;
				// The downloaded result is always a single image, so the page count and array are
				// reset to one slot.
				pageCount = 1;
				splashBitmaps = new Bitmap[pageCount];
				bitmapList = new ArrayList<Bitmap>(pageCount);
				String filePath = intent.getStringExtra("file_path");
				if(!StringUtil.isEmpty(filePath)){
					File file = new File(filePath);
					splashBitmaps[0] = loadBitmap(Uri.fromFile(file));
					if(null!= splashBitmaps[0]){
						bitmapList.add(splashBitmaps[0]);
						ImageView imageView = new ImageView(SplashActivity.this);
						imageView.setLayoutParams(new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						imageView.setTag(String.valueOf(0));
						imageView.setOnClickListener(SplashActivity.this);
						imageView.setOnTouchListener(SplashActivity.this);
						imageView.setImageBitmap(splashBitmaps[0]);
						pageViews = new ArrayList<View>();
						pageViews.clear();
						pageViews.add(imageView);
						pagerAdapter = new MyPagerAdapter(pageViews);
						viewPager.setAdapter(pagerAdapter);
						
						// Reports a show only when splashItem has already been set; nothing in the
						// download path sets it.
						if(null != splashItem){
							StatHelper.getInstance().reportSplashShow(splashItem.mId, splashItem.mUrl);
						}
					}
				}
			}
		}
	};
	
	private void unregisterDownloadReceiver(){
		if(receiverRegistered){
			unregisterReceiver(downloadReceiver);
		}
	}
	
	/**
	 * 加载开机图片
	 */
	private Bitmap loadBitmap(Uri uri){
		Bitmap bitmap = null;
		ContentResolver resolver = getContentResolver();
		InputStream is = null;
		
		try {
			is = resolver.openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (OutOfMemoryError e) {
			// 内存不足时降低采样率重新解码
			try {
				// The first decode consumed the stream, so a fresh one is needed before retrying.
				if (is != null) {
					is.close();
					is = resolver.openInputStream(uri);
				}
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 4;
				bitmap = BitmapFactory.decodeStream(is, null, options);
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (OutOfMemoryError e1) {
				bitmap = null;
			}
		} finally {
			// Closes whichever stream is open at this point, whether the first or the reopened
			// one.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}		
		}
		return bitmap;
	}
	
	
	/**
	 * Stops the service and releases the players before System.exit(0) ends the process; this is
	 * the path taken when a forced upgrade is refused.
	 */
	private void exitApp(){
		Intent kuringService = new Intent(MyApplication.getInstance(),KuRingManagerService.class);
		MyApplication.getInstance().stopService(kuringService);
		
		NotificationPlayer.getInstance().release();
		MyApplication.getInstance().releasePlayer();

		MyApplication.getInstance().releaseAll();
		System.exit(0);
	}
	
	/**
	 * Recycled together with the other bitmaps in recycleBitmaps.
	 */
	private Bitmap cachedBitmap;
	/**
	 * The isRecycled checks avoid recycling a bitmap twice; nulling splashBitmaps also turns off
	 * the image-click branch in onClick.
	 */
	private void recycleBitmaps(){
		if(null != splashBitmaps){
			int length = splashBitmaps.length;
			for(int i = 0; i < length;i++){
				if(null != splashBitmaps[i] && !splashBitmaps[i].isRecycled()){
					splashBitmaps[i].recycle();
				}
			}
			splashBitmaps = null;
		}
		
		if (null != backgroundBitmap) {
			backgroundBitmap.recycle();
			backgroundBitmap = null;
		}
		
		if (null != cachedBitmap && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
	}
	
	/**
	 * The index comes from the page view's tag; a page without a link URL does nothing when
	 * tapped.
	 */
	public final void openPageLink(int index){
		if (null != splashInfo){
			String url = splashInfo.getLinkUrl(index);	
			if (null != url) {
				BrowserUtil.openUrl(this, url);		
			}
		}
	}
	
	private void cancelRequest(){
		if (null != this.configRequest ){
			this.configRequest.cancel();
			this.configRequest = null;
		}
	}

	private int requestCount = 0;
	
	/**
	 * Decides between rollback, retry, upgrade and home after a config response, and always clears
	 * every pending timeout first because an answer has arrived.
	 */
	private void handleConfigResult(final BaseResult result) {	
		timeoutHandler.removeCallbacksAndMessages(null);
		
		// A failed first attempt goes straight home with the stored config and is neither merged
		// nor saved.
		if(requestCount == 1 
			&& (null == result || (!result.requestSuccess()))){
			navigateHome(false);
			return;
		}
		
		ConfigInfo config = ConfigManager.getInstance().getConfig();
		ConfigInfo current = (ConfigInfo)result;
		// A failure on a later attempt (the retry after a URL change) rolls the config back to the
		// old URL and clears the change flag.
		if (null == result || !result.requestSuccess()) {	
			config.resetToOldUrl();
			config.setUrlChanged(false);
		} else {
			ConfigManager.getInstance().getConfig().mergeConfig(current);			
			ConfigManager.getInstance().setConfigUpdated(true);
			config = ConfigManager.getInstance().getConfig();
		}
		
		// 域名变化需要重新请求
		if (config.isUrlChanged()){
			requestConfig();
			if(!launchedFromScheme){
				timeoutHandler.sendEmptyMessageDelayed(MSG_BOOT, 20000);
			}
			config.setUrlChanged(false);
			return;
		} 
		
		// The account cached in startMainFlow is put back when the merged config is not logged in;
		// both values are restored when accountInfo is non-null.
		if (!config.isLogin()) {
			if ( null != accountInfo ) {
				config.setUserBussnessInfo(userBusinessInfo);
				config.setAccountInfo(accountInfo);
			}
		}
		
		try {
			// 本地保存新的ConfigInfo
			ConfigInfo.save(SplashActivity.this, config);
		} catch (IOException e) {			
			e.printStackTrace();
		}	
		
		// Non-system editions read needupdate themselves: "1" shows the forced dialog, "2" the
		// optional one, and anything else, including an empty value, opens home.
		if (!ClientConfig.getInstance(this).isSystemEdition()){
			String needUpdate ;
			int nNeedUpdate = 0;
			needUpdate = config.getNeedupdate();
			if (null != needUpdate && needUpdate.trim().length() > 0){
				nNeedUpdate = Integer.parseInt(needUpdate);
			}
	
			if(nNeedUpdate == 1) {
				showForceUpgrade();
			} else if(nNeedUpdate == 2) {
				showOptionalUpgrade();
			} else {
				if(!launchedFromScheme){
					openHomeIfReady(false);
				}
			}
		} else {
			// The system edition hands the upgrade check to SdkHelper; upgradeReceiver removes
			// this 5-second timeout when the answer arrives.
			timeoutHandler.sendEmptyMessageDelayed(MSG_BOOT, 5000);
			SdkHelper.checkUpgrade(SplashActivity.this);
			SdkHelper.syncConfig(this);
		}
	}
	
	/**
	 * Mode 1 with canCancel false, so the user cannot dismiss the dialog without acting on it.
	 */
	private void showForceUpgrade() {
		setUpgradeListener(buildUpgradeDialog(false, 1));
	}
	
	/**
	 * Every listener outcome, whether cancel, ignore, download failure, download start or install,
	 * continues to home.
	 */
	private void setUpgradeListener(UpgradeDialogBuilder builder) {
		builder.setListener(new UpgradeDialogBuilder.UpgradeListener() {
			@Override
			public void onCancelUpdate() {
				openHomeIfReady(false);
			}

			@Override
			public void onClickUnRemind() {
				// Stores the offered version as ignored before leaving.
				UpgradePreference.setIgnoredVersion(ConfigManager.getInstance()
						.getConfig().getUpdateVersion());
				openHomeIfReady(false);
			}

			@Override
			public void onDownloadFailEvent() {
				openHomeIfReady(false);
			}

			@Override
			public void onInstallApk() {
				openHomeIfReady(false);
				
				if (null != upgradeDialog){
					// Once installation starts, the dialog can no longer be cancelled.
					upgradeDialog.setCancelable(false);
				}
			}

			@Override
			public void onStartDownload() {
				openHomeIfReady(false);
			}
		});
	}
	
	private void showOptionalUpgrade() {
		setUpgradeListener(buildUpgradeDialog(true, 2));
	}
	
	/**
	 * Stores the force flag in homeRequested, then navigates only if this is not an unforced
	 * scheme launch and either force is set or no copycat dialog is showing. For example, a scheme
	 * launch with force false stays put, and a showing copycat dialog waits for its dismiss
	 * listener to call again with force true.
	 */
	private void openHomeIfReady(boolean forceOpen){
		homeRequested = forceOpen;
		if (!(launchedFromScheme && !forceOpen) && 
				(forceOpen || null == copycatDialog || (null != copycatDialog && !copycatDialog.isShowing()))){
			// Clearing the stack first leaves home as the only activity.
			ActivityStackHelper.getInstance().clear();
			
			startActivity(
					new Intent(SplashActivity.this,HomeTabFragmentActivity.class), 
					R.anim.push_left_in, 
					-1);	
			
			finish();
		}
	}
	
	private void navigateHome(boolean forceOpen){
		openHomeIfReady(forceOpen);
	}
	
	/**
	 * Shows the tip popup at the bottom unless the user chose never to see it or it is already
	 * showing, in which case the main flow starts at once; otherwise the popup's continue button
	 * starts the flow.
	 */
	private void showSystemTipPopup(){
		if (null != systemTipPopup && !isNeverTip() &&
				!systemTipPopup.isShowing()){
			systemTipPopup.showAtLocation(splashView, Gravity.BOTTOM, 0, 0);
		} else {
			startMainFlow();
		}
	}
	
	private void setCancelable(boolean cancel){
		this.cancelable = cancel;
		if (null != upgradeDialog ){
			upgradeDialog.setCancelable(cancel);
		}
	}
		
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Read by onRequestPermissionsResult so that no dialog is shown after destruction.
		activityAlive = true;
		MyApplication.getInstance().onSplashStart();
		launchIntent = getIntent();
		if(ClientConfig.getInstance(this).isSystemEdition()){
			pushMessage = launchIntent.getSerializableExtra("from_msg_start_msg");
		} else {
			pushMessage = launchIntent.getSerializableExtra("from_msg_start_msg");
		}
		setContentView(R.layout.splash_layout);
		
		// A separate inflated copy whose only use is as the anchor view passed to showAtLocation.
		splashView = View.inflate(this,R.layout.splash_layout, null);
		initWindow(R.color.white);	
		
		if(ClientConfig.getInstance(this).isSystemEdition()){
			initSystemTipPopup();
			registerUpgradeReceiver();
		}				

		ScreenUtil.SizeInfo info = ScreenUtil.getScreenSize(this);
		// Stores the screen height in the shared DisplayParams for other screens.
		DisplayParams.screenHeight = info.height;
		LogUtil.log("","model =  "+ android.os.Build.MODEL+" | ScreenHeight*Width " + info.height + "*" + info.width);
		initViews();
		
		// The system edition shows the tip popup after 1 second and skips the permission request;
		// other editions detect a scheme launch and then request permissions.
		if(ClientConfig.getInstance(this).isSystemEdition()){
			
			mainHandler.sendEmptyMessageDelayed(MSG_SHOWTIP, 1000);
			
		} else {
			Uri uri = launchIntent.getData();
			if(null != uri){
				String url = uri.toString();
				if(StringUtil.isNotEmpty(url) && url.startsWith("kuyin://open")){
					launchedFromScheme = true;
				}else{
					launchedFromScheme = false;
				}	
			}
			
			requestPermissions();
		}
		
		FlowerCollector.setChannel(AppConstants.CHANNEL);
		// The analytics session carries over across pauses of up to 60 seconds.
		FlowerCollector.setSessionContinueMillis(60*1000);
		FlowerCollector.setCaptureUncaughtException(true);
		FlowerCollector.openPageMode(true);
		FlowerCollector.updateOnlineConfig(this, null);
		FlowerCollector.setAutoLocation(false);
	}
	
	private boolean activityAlive = false;
	
	/**
	 * Starts the flow at once when all three permissions are already granted; otherwise asks for
	 * them with request code 1, which onRequestPermissionsResult answers.
	 */
	private void requestPermissions(){
		if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
			startMainFlow();
		} else {
			ActivityCompat.requestPermissions(this,
					new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_CONTACTS",
					"android.permission.READ_PHONE_STATE"}, 1);
		}
	}
	
	private void startMainFlow(){
		SdkHelper.init(this);
		SdkHelper.setEnabled(this, false);
		SdkHelper.start(this);
		// Caches the stored account before the config merge can replace it; handleConfigResult
		// restores it when the merged config is not logged in.
		ConfigInfo info = ConfigManager.getInstance().getConfig();
		if (null != info) {
			userBusinessInfo = info.getUserBussnessInfo();
			accountInfo = info.getAccountInfo();
		}
		initStatistics();
		startService(new Intent(this, KuRingManagerService.class));
		ActivityStackHelper.getInstance().attach(this);
		noopSetup();
		// Start audio after 100 ms and service initialisation after 500 ms; the push-home message
		// has the same delay but is queued later, so initialisation runs before it.
		mainHandler.sendEmptyMessageDelayed(MSG_BOOT, 100);
		mainHandler.sendEmptyMessageDelayed(MSG_INIT_APPSERVICES, 500);
		if (null != pushMessage) {
			mainHandler.sendEmptyMessageDelayed(MSG_START_HOME, 500);
		}
		
		// 非正版客户端提示
		if (!isLicenseValid() && ClientConfig.getInstance(this).isSystemEdition()) {
			copycatDialog = new AskDialog(this, getString(R.string.app_name),
					String.format(getString(R.string.copycat_client_tip), getString(R.string.app_name)));
			copycatDialog.setListener(new AskDialog.AskDialogListener() {
				@Override
				public void onAskDialogCancel() {
				}

				@Override
				public void onAskDialogConfirm() {
					BrowserUtil.openUrl(SplashActivity.this, "http://www.dwz.cn/ayUQF");
				}
			});
			copycatDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Forces home only if config has already answered and this is not a scheme
					// launch; otherwise the config callbacks navigate later, and the dialog no
					// longer blocks them.
					if (configLoaded && !launchedFromScheme) {
						navigateHome(true);
					}
				}
			});
			copycatDialog.show();
			BaseStat copycatStat = new BaseStat() {
				@Override
				protected String getType() {
					return "70010";
				}
			};
			StatHelper.getInstance().report(copycatStat);
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first result, the storage permission, decides whether startup continues.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 1){
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				startMainFlow();
            }
			else {
				// A denial shows a dialog whose OK button and dismissal both close this screen.
				if (activityAlive) {
					TipDialog dialog = new TipDialog(this, getResources().getString(R.string.app_name), 
							getResources().getString(R.string.sd_permission_msg), "我知道了", "", false);
					
					dialog.setCanceledOnTouchOutside(false);
					dialog.hideCancelButton();
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
						@Override
						public void onDismiss(DialogInterface dialog) {
							finish();						
						}					
					});
					dialog.setListener(new TipDialog.OnTipClickListener() {
						@Override
						public void onClickCancel() {
						}
						@Override
						public void onClickOk() {
							finish();	
						}					
					});
					dialog.show();
				}
			}
		}
	}
	
	/**
	 * saveNeverTip and isNeverTip share one preference file and key; once stored,
	 * showSystemTipPopup skips the popup.
	 */
	private void saveNeverTip(){
		SharedPreferences settings = getSharedPreferences("systemtip_sp_name", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("never_tip", true);
		editor.commit();
	}
	private boolean isNeverTip(){
		SharedPreferences settings = getSharedPreferences("systemtip_sp_name", MODE_PRIVATE);
		return settings.getBoolean("never_tip", false);
	}
	
	/**
	 * Builds a full-screen, focusable popup; dismissing it without pressing continue, for example
	 * by back or the exit button, finishes the activity.
	 */
	private void initSystemTipPopup(){
		View rootView = View.inflate(this, R.layout.layout_systemtip_popwin, null);
		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = ViewGroup.LayoutParams.MATCH_PARENT;
		systemTipPopup = new PopupWindow(rootView, width, height);
		systemTipPopup.setFocusable(true);
		systemTipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if(continueConfirmed == false){
					finish();
				}
			}
		});
		notifyContinueView = rootView.findViewById(R.id.notify_continue);
		notifyContinueView.setOnClickListener(this);
		notifyExitView = rootView.findViewById(R.id.notify_exit);
		notifyExitView.setOnClickListener(this);
		neverTipCheckBox = (CheckBox)rootView.findViewById(R.id.checkbox_never);
	}

	/**
	 * Set when either HTTP callback runs and reset by requestConfig; read by the copycat dismiss
	 * listener.
	 */
	private boolean configLoaded = false;
	private Handler timeoutHandler = new TimeoutHandler(this);
	/**
	 * Runs from MSG_INIT_APPSERVICES 500 ms after startMainFlow.
	 */
	private void initAppServices(){
		DebugModeHelper.getInstance().init(this) ;	
		if (DebugModeHelper.getInstance().isDebugMode()) {
			LogUtil.enable();
		} else {
			LogUtil.disable();
		}
		
		StorageHelper storageHelper = StorageHelper.getInstance();
		// Creates the root directory before the cache managers are initialised.
		storageHelper.createDir(new File(storageHelper.getRootDir()));		
		
		CacheManager.init(this);	
		CacheForEverHelper.init(this);
		KeyWordHistory.getInstance().postInit();
		FileCacheManager.init(this);	
		
		MyApplication.getInstance().initDeferred();
		
		KuRingManagerService.init(this);

		KuRingManagerService.start(this);		

		// Scheme launches get no timeout, since they never open home unforced.
		requestConfig();
		if(!launchedFromScheme){
			timeoutHandler.sendEmptyMessageDelayed(MSG_BOOT, 5000);
		}
		
		noopInit();
		deleteTempFiles();
		
		StatHelper.getInstance().flush();
		StartupHelper.init();
		StatHelper.reset();
		
		// Non-system editions route scheme links after the config request has been sent.
		if(ClientConfig.getInstance(this).isSystemEdition() != true) {
			handleSchemeIntent();		
		}
	}
	
	/*处理外部传递过来的Intent*/
	private void handleSchemeIntent(){
		if(null != launchIntent){
			Uri uri = launchIntent.getData();
			if(null != uri){
				String url = uri.toString();
				if(StringUtil.isNotEmpty(url) && url.startsWith("kuyin://open")){
					if(url.startsWith("kuyin://openhome")){
						launchedFromScheme = false;
						openHomeIfReady(true);
						LogUtil.log("scheme_debug", "跳转到主界面");
					}else if(url.startsWith("kuyin://opensearch")){
						//进入搜索结果页面
						Intent home = new Intent(SplashActivity.this,HomeTabFragmentActivity.class);  	
						startActivity(home, R.anim.push_left_in, -1);
						
						if(url.contains("keyword")){
							// A URL whose keyword parameter is empty opens only home.
							String searchkey = UrlUtil.getParameter(url, "keyword");
							LogUtil.log("scheme_debug", "跳转到搜索结果界面--->"+searchkey);
							if(StringUtil.isNotEmpty(searchkey)){
								Intent intent = new Intent(SplashActivity.this,
										SearchResultActivity.class);	
								intent.putExtra("search_key", new SearchKey(searchkey));
								startActivity(intent, R.anim.push_left_in, -1);
							}
						}
						finish();
					}
				}
			}
		}
	}
	
	@TargetApi(11)
	private void reserved(){
	}
	
	/**
	 * 清理下载目录中的临时文件
	 */
	private void deleteTempFiles() {
		String cacheDir = StorageHelper.getInstance().getDownloadDir();
		File dir = new File(cacheDir);
		
		File[] files = null;
		if(dir.isDirectory() == true) {
			files = dir.listFiles();
			if(files != null && files.length > 0) {
				for(File file:files) {
					if(file.getAbsolutePath().endsWith(".temp") == true) {
						file.delete();
					}
				}
			}
		}
	}
	
	
	private void noopInit(){
		return;		
	}
	
	private void noopSetup(){
		return;
	}
	
	private void initStatistics(){
		StatisticsHelper.getInstance(this).init();
	}
	
	@Override
	protected final void onDestroy() {
		SdkHelper.onDestroy(this);
	    
		super.onDestroy();
		unregisterUpgradeReceiver();
		activityAlive = false;
		unregisterDownloadReceiver();	
		// Removes the timeout so TimeoutHandler cannot navigate after destruction.
		timeoutHandler.removeMessages(MSG_BOOT);
		
		cancelRequest();
		
		if (null != bannerTimer) {
			bannerTimer.cancelTimer();
			bannerTimer = null;
		}
		
		if (null != loadingDialog) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		
		recycleBitmaps();
		
		if(null != splashHelper){
			splashHelper.release();
		}
		
		if(null != downloader){
			downloader.cancel();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			Intent kuringService = new Intent(this,
					KuRingManagerService.class);
			stopService(kuringService);
			
			ActivityStackHelper.getInstance().clear();
			cancelRequest();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private boolean continueConfirmed = false;
	private View splashView;
	private View notifyContinueView;
	@Override
	public final void onClick(View view) {
		if(view == titleView){
			reserved();
		} else if (null != splashBitmaps && view != notifyContinueView && view != notifyExitView){
			Object tag = view.getTag();
			if(tag != null && tag instanceof String){
				// The tag is the page's index in splashInfo, set in initViews.
				int pageIndex = Integer.parseInt((String)tag);
				openPageLink(pageIndex);
			}
		} else if (notifyContinueView == view && ClientConfig.getInstance(this).isSystemEdition()){
			if (neverTipCheckBox.isChecked()){
				saveNeverTip();
			}
			
			// Set before dismiss so the popup's dismiss listener does not finish the activity.
			continueConfirmed = true;	
			systemTipPopup.dismiss();
			systemTipPopup = null;
			startMainFlow();
		} else if (notifyExitView == view){
			finish();
		}
	}
	
	/**
	 * Skipped for push launches. requestCount counts attempts so that handleConfigResult can tell
	 * the first request from the retry after a URL change.
	 */
	private void requestConfig(){
		
		if (pushMessage != null){
			return;
		}

		requestCount ++;
		configLoaded = false;
		LoadConfigParams loadConfigParams = new LoadConfigParams();

		ConfigInfo info = ConfigManager.getInstance().getConfig();
		loadConfigParams.setAppId(AppConstants.APP_ID);
		loadConfigParams.setCaller(info.getCaller());
		
		String pwd = info.getLoginPwd();
        loadConfigParams.setPassword(pwd);
        loadConfigParams.setUserId(info.getUserId());
        loadConfigParams.setSupportFreeUse(getString(R.string.support_free_use));
        loadConfigParams.setSupportFreeFlow(getString(R.string.support_free_flow));
        // The callbacks may arrive off the main thread, which is why both wrap their work in
        // runOnUiThread.
        configRequest = RequestSender.send(loadConfigParams, this, loadConfigParams.getRequestType(), this);
	}
	
	private LoadingDialog loadingDialog = null;
	private boolean homeRequested = false;

	private UpgradeDialogBuilder upgradeDialog = null;
	
	/**
	 * Copies the upgrade fields of the current config into a CheckVersionResult; the builder is
	 * kept in upgradeDialog so the lifecycle methods can update it.
	 */
	private UpgradeDialogBuilder buildUpgradeDialog(boolean canCancel, int mode){
		ConfigInfo info = ConfigManager.getInstance().getConfig();
		CheckVersionResult result = new CheckVersionResult();
		result.setDownloadUrl(info.getDownloadUrl());
		result.setNeedUpdate(info.getNeedupdate());
		result.setUpdateInfo(info.getUpdateInfo());
		result.setUpdateVersion(info.getUpdateVersion());
		
		String sAppName = getString(R.string.apk_name);
		String sTitle = info.getUpdateVersion();
		upgradeDialog = new UpgradeDialogBuilder(SplashActivity.this, sAppName, sTitle, mode);
		upgradeDialog.setCancelable(cancelable);
		upgradeDialog.showUpgrade(result, canCancel);
		return upgradeDialog;
	}

	@Override
	protected final void onPause() {
		// The upgrade dialog is locked against cancelling while the screen is paused.
		setCancelable(false);
		super.onPause();
		if (ClientConfig.getInstance(this).isSystemEdition()){
			SdkHelper.onPause(this);
        }else{
        	flowerCollectorPageEnd();
        }
	}
	
	@Override
	protected final void onResume() {
		setCancelable(true);
		
		if (null != noticeDialog){
			noticeDialog.show();
		}
		
		if (null != upgradeDialog) {
			upgradeDialog.onResume();
		}		
		super.onResume();	
		
		if (ClientConfig.getInstance(this).isSystemEdition()){		
        	SdkHelper.onResume(this);     	
        }else{
        	flowerCollectorPageStart();
        }
	}
	
	@Override
	public final void onHttpRequestCompleted(final BaseResult result , int srcRequestCode) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				configLoaded = true;
				if (null == result && requestCount <= 1) {
					onHttpRequestError(-1, 0, "");
				} else {	
					handleConfigResult(result);
				}
			}
		});
	}

	@Override
	public final void onHttpRequestError(int code, final int srcRequestCode, final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				configLoaded = true;
				timeoutHandler.removeCallbacksAndMessages(null);
				navigateHome(false);
			}
		});
	}
	@Override
	protected final void onStop() {    
		setCancelable(false);
		super.onStop();
	}

	private AccountInfo accountInfo;
	private UserBusinessInfo userBusinessInfo;
	
	private AskDialog noticeDialog = null;
	
	/**
	 * Passes a fixed expected value to SignatureUtil.checkSignature; a false result triggers the
	 * copycat dialog.
	 */
	private boolean isLicenseValid(){
		return SignatureUtil.checkSignature(this, -1992963031);
	}
	
	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.splash_viewpager);
		firstReleaseView = (ImageView) findViewById(R.id.first_release);
		dotFirst = findViewById(R.id.dot_first);
		dotSecond = findViewById(R.id.dot_second);
		dotThird = findViewById(R.id.dot_third);
		dotFourth = findViewById(R.id.dot_fourth);
		viewPager.addOnPageChangeListener(this);
		viewPager.setVisibility(View.VISIBLE);
		firstReleaseView.setVisibility(View.GONE);
		// The badge drawable is looked up by a name stored in a string resource; an id above zero
		// means it exists.
		int id = ResourceUtil.getDrawableId(SplashActivity.this,
				getResources().getString(R.string.first_release));
		if (id > 0) {
			firstReleaseView.setVisibility(View.VISIBLE);
			firstReleaseView.setImageResource(id);
		} else {
			firstReleaseView.setVisibility(View.GONE);
		}
		List<Bitmap> bitmapList;
		pageCount = 1;
		viewPager.removeAllViews();
		pageViews = new ArrayList<View>();
		// 获取开机图信息

		splashHelper = new SplashImageHelper(SplashActivity.this);

		splashInfo = splashHelper.getLocalSplashInfo();

		if (null == splashInfo) { // 使用默认启动图，并下载开机图
			addDefaultPage();
			// No local images yet: only the first item is downloaded, and the receiver is
			// registered before the download starts so the completion broadcast is not missed.
			splashInfo = splashHelper.getSplashInfo();
			if (null != splashInfo) {
				SplashImageItem imageItem = splashInfo.getItem(0);
				downloader = new FileDownloader(SplashActivity.this);
				List<FileDownloader.DownloadTask> tasks = new ArrayList<FileDownloader.DownloadTask>();
				tasks.add(imageItem.toFileItem());
				downloader.setTasks(tasks);
				registerReceiver(downloadReceiver, new IntentFilter("splash_downloaded"));
				receiverRegistered = true;
				downloader.start();
			}
		} else {
			// One page per image that decodes; failed images are skipped.
			pageCount = splashInfo.getCount();
			splashBitmaps = new Bitmap[pageCount];
			bitmapList = new ArrayList<Bitmap>(pageCount);
			for (int i = 0; i < pageCount; i++) {
				ImageView imageView;
				File file = new File(splashInfo.getImagePath(i));
				splashBitmaps[i] = loadBitmap(Uri.fromFile(file));
				if (null != splashBitmaps[i]) {
					bitmapList.add(splashBitmaps[i]);
					imageView = new ImageView(SplashActivity.this);
					imageView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setTag(String.valueOf(i));
					imageView.setOnClickListener(this);
					imageView.setOnTouchListener(this);
					imageView.setImageBitmap(splashBitmaps[i]);
					pageViews.add(imageView);
					// splashItem ends up as the last image that was shown.
					splashItem = splashInfo.getItem(i);
					if (null != splashItem) {
						StatHelper.getInstance().reportSplashShow(splashItem.mId, splashItem.mUrl); // 开机图展示上报
					}
				}
			}

			if (bitmapList.isEmpty()) { // 全部加载失败时使用默认启动图
				pageViews.clear();
				recycleBitmaps();
				addDefaultPage();
			} else if (bitmapList.size() != pageCount) {
				pageCount = bitmapList.size();
				splashBitmaps = new Bitmap[pageCount];
				for (int i = 0; i < pageCount; i++)
					splashBitmaps[i] = bitmapList.get(i);
			}

		}
		pagerAdapter = new MyPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		
		// Auto-rotation runs only when more than one page is shown.
		if(pageCount > 1) {
			bannerTimer = new BannerTimer(this);
			bannerTimer.startBanner();
		}
	}
	
	/**
	 * Plays only when the setting is on and the ring stream volume is not zero.
	 */
	private boolean shouldPlayStartAudio(){
		ClientSettings settings = ClientSettings.loadSettings(this);
		AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		int currentVolume = am.getStreamVolume(AudioManager.STREAM_RING);

		return settings.isPlayStartAudio() && (currentVolume != 0);
	}
	
	/**
	 * The default page has no click listener and so opens no link, but touching it still restarts
	 * the timer.
	 */
	private void addDefaultPage() {
		pageCount = 1;
		for (int i = 0; i < pageCount; i++) {
			ImageView imageView;
			imageView = new ImageView(SplashActivity.this);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(R.drawable.splash_bg);
			imageView.setOnTouchListener(this);
			pageViews.add(imageView);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			dotFirst.setBackgroundResource(R.drawable.splash_dot_sel);
			dotSecond.setBackgroundResource(R.drawable.splash_dot_nor);
			dotThird.setBackgroundResource(R.drawable.splash_dot_nor);
			dotFourth.setBackgroundResource(R.drawable.splash_dot_nor);
			break;
		case 1:
			dotFirst.setBackgroundResource(R.drawable.splash_dot_nor);
			dotSecond.setBackgroundResource(R.drawable.splash_dot_sel);
			dotThird.setBackgroundResource(R.drawable.splash_dot_nor);
			dotFourth.setBackgroundResource(R.drawable.splash_dot_nor);
			break;
		case 2:
			dotFirst.setBackgroundResource(R.drawable.splash_dot_nor);
			dotSecond.setBackgroundResource(R.drawable.splash_dot_nor);
			dotThird.setBackgroundResource(R.drawable.splash_dot_sel);
			dotFourth.setBackgroundResource(R.drawable.splash_dot_nor);
			break;
		case 3:
			dotFirst.setBackgroundResource(R.drawable.splash_dot_nor);
			dotSecond.setBackgroundResource(R.drawable.splash_dot_nor);
			dotThird.setBackgroundResource(R.drawable.splash_dot_nor);
			dotFourth.setBackgroundResource(R.drawable.splash_dot_sel);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Advances one page and wraps from the last page to the first without animation; with 3 pages,
	 * page 2 goes to page 0.
	 */
	private void switchPage(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int pageIndex = viewPager.getCurrentItem();
				if(pageIndex < pageViews.size() - 1) {
					pageIndex++;
				} else {
					pageIndex = 0;
				}
				
				viewPager.setCurrentItem(pageIndex, false);
			}
		});
	}
	
	/**
	 * After a touch, waits 10 seconds before switching again, then every 2 seconds.
	 */
	private void restartAutoScroll(){
		if(null != bannerTimer){
			bannerTimer.cancelTimer();
			bannerTimer.scheduleBanner(10000, 2000);
		}
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		restartAutoScroll();
		return false;
	}
	
	@Override
	protected void playNotify(String tts){
		if (shouldPlayStartAudio()){
	    	PlayerService ps =  MyApplication.getInstance().getPlayerService();
	    	if(null != ps){
	    		MyApplication.getInstance().setPendingStartAudio(false);
	    		LogUtil.log("NotifyPlayer", "SplashActivity::playNotify") ;
	    		ps.play(tts);
	    	}else{
	    		MyApplication.getInstance().setPendingStartAudio(true);
	    	}
		}
	}

}
