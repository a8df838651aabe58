/*
 * Runs the driver home screen: it binds the layout's buttons, sends each tap to a feature screen,
 * and gates some screens on the vehicle review status cached by AccountUtils. onCreate sets up the
 * helpers and the JPush alias and tags, then (only when online) fetches system config, the latest
 * app version and a notice, starts continuous AMap location, and follows any push extras in the
 * launch intent. onResume reloads the cached user and, for member types other than "2", refreshes
 * member info and the first car record, which sets the grade badge, button icons and stored
 * status. Each server call parses its reply with Gson into SuperModel or SuperListModel and stores
 * results through AccountUtils. Location fixes upload coordinates, and failures drive a settings
 * dialog loop.
 */
package com.valdaria.dada.driver.activity.newversion;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.androidnetworking.error.ANError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdaria.dada.driver.R;
import com.valdaria.dada.driver.activity.MineActivity;
import com.valdaria.dada.driver.activity.MyCarMessageActivity;
import com.valdaria.dada.driver.activity.MyReleaseRoldActivity;
import com.valdaria.dada.driver.activity.MyYuYueCarActivity;
import com.valdaria.dada.driver.activity.NearlyOrderDetailActivity;
import com.valdaria.dada.driver.activity.RegiestVehicleInfoActivity;
import com.valdaria.dada.driver.activity.ReleaseTripActivity;
import com.valdaria.dada.driver.activity.SongHuoListActivity;
import com.valdaria.dada.driver.activity.UpgradeCarActivity;
import com.valdaria.dada.driver.base.BaseActivity;
import com.valdaria.dada.driver.base.FinishBroadcast;
import com.valdaria.dada.driver.base.MyApplication;
import com.valdaria.dada.driver.callback.MyCallBack;
import com.valdaria.dada.driver.httputil.OkHttpUtil;
import com.valdaria.dada.driver.httputil.ParsedRequestCallBack;
import com.valdaria.dada.driver.model.ChargingStandard;
import com.valdaria.dada.driver.model.FastCarMessageModel;
import com.valdaria.dada.driver.model.MyCarsModel;
import com.valdaria.dada.driver.model.SuperListModel;
import com.valdaria.dada.driver.model.SuperModel;
import com.valdaria.dada.driver.model.SystemConfigModel;
import com.valdaria.dada.driver.model.UpdateVersionModel;
import com.valdaria.dada.driver.model.UserInfo;
import com.valdaria.dada.driver.utils.AccountUtils;
import com.valdaria.dada.driver.utils.DevicesUtil;
import com.valdaria.dada.driver.utils.DriverStatusSwitchUtils;
import com.valdaria.dada.driver.utils.GetExtUtil;
import com.valdaria.dada.driver.utils.JZCDialogUtil;
import com.valdaria.dada.driver.utils.MyToast;
import com.valdaria.dada.driver.utils.NetWorkUtil;
import com.valdaria.dada.driver.utils.PackageUtils;
import com.valdaria.dada.driver.utils.TimeUtil;
import com.valdaria.dada.driver.view.CircleImageView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机主页面
 */
public class DriverMainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Views injected by ButterKnife.bind in onCreate; they stay null until that call, so no method
	 * may touch them earlier.
	 */
	@BindView(R.id.iv_mine_head_pic)
	CircleImageView iv_mine_head_pic;
	@BindView(R.id.tv_user_localtion)
	TextView tv_user_localtion;
	@BindView(R.id.img_ypjibie)
	ImageView img_ypjibie;
	@BindView(R.id.btn_imgfbxc)
	ImageView btn_imgfbxc;
	@BindView(R.id.btn_imggrzx)
	ImageView btn_imggrzx;
	@BindView(R.id.btn_tvclxx)
	TextView btn_tvclxx;
	@BindView(R.id.btn_imgfjdd)
	ImageView btn_imgfjdd;
	@BindView(R.id.btn_imgyjdd)
	ImageView btn_imgyjdd;
	@BindView(R.id.btn_imgcyxl)
	ImageView btn_imgcyxl;
	@BindView(R.id.btn_imgsjyyc)
	ImageView btn_imgsjyyc;
	@BindView(R.id.btn_imgxtgg)
	ImageView btn_imgxtgg;
	/**
	 * Shared request helper for every server call in this screen; created in init, so any request
	 * must run after init.
	 */
	private OkHttpUtil okHttpUtil;
	/**
	 * Cached user snapshot that supplies the member id and token for requests; init, onResume and
	 * toBeDriver reload it from AccountUtils.
	 */
	private UserInfo userByCache;
	/**
	 * First car returned by getMyCarData; it stays null until that request succeeds, and the
	 * upgrade button checks for null before reading it.
	 */
	private MyCarsModel myCarsModel;
	/**
	 * Latitude and longitude of the latest successful location fix; only the location listener
	 * writes them.
	 */
	public double localTionLat;
	public double localTionLon;
	/**
	 * Gate for the location-permission dialog: the listener clears it when it shows the dialog, so
	 * repeated error 12 fixes do not stack dialogs; a successful fix or the dialog's settings
	 * button sets it back to true.
	 */
	private boolean onceTime = true;

	/**
	 * Order matters: init creates okHttpUtil and loads userByCache, which setDricerLevel's badge
	 * and all requests in initConfig depend on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_main_driver);
		ButterKnife.bind(this);
		init();
		setDricerLevel();
		initConfig();
	}

	/**
	 * Wires every button to onClick, shows the cached avatar, and registers this device with JPush
	 * according to member type.
	 */
	private void init() {
		okHttpUtil = new OkHttpUtil();
		userByCache = AccountUtils.getUserByCache(mActivity);
		btn_imgfbxc.setOnClickListener(this);
		btn_imggrzx.setOnClickListener(this);
		iv_mine_head_pic.setOnClickListener(this);
		btn_tvclxx.setOnClickListener(this);
		btn_imgfjdd.setOnClickListener(this);
		btn_imgyjdd.setOnClickListener(this);
		btn_imgcyxl.setOnClickListener(this);
		btn_imgsjyyc.setOnClickListener(this);
		btn_imgxtgg.setOnClickListener(this);

		// The avatar loads only when the cached URL is non-empty; otherwise the layout's default
		// image stays.
		if (!TextUtils.isEmpty(userByCache.getImgUrl())) {
			Glide.with(this)
					.load(userByCache.getImgUrl())
					.into(iv_mine_head_pic);
		}
		// Push registration runs only for a logged-in user with a non-empty member type.
		if (AccountUtils.isLogined(mActivity)) {
			if (userByCache != null && !TextUtils.isEmpty(userByCache.getMemberType())) {
				// Member type "1" gets alias "Alias1" and any other type gets "Alias2"; both use a
				// one-element tag set holding the user's phone number.
				if ("1".equals(userByCache.getMemberType())) {
					JPushInterface.setAlias(this, 0, "Alias1");
					Set<String> tags = new HashSet<>();
					tags.add(userByCache.getPhone());
					JPushInterface.setTags(this, 0, tags);
					// Only type "1" members are checked for notification permission; if
					// DevicesUtil reports it off, a dialog offers the app settings page.
					if (!DevicesUtil.getNotificationStatus(mActivity)) {
						showOpenNotificationDialog();
					}
				} else {
					JPushInterface.setAlias(this, 0, "Alias2");
					Set<String> tags = new HashSet<>();
					tags.add(userByCache.getPhone());
					JPushInterface.setTags(this, 0, tags);
				}
			}
		}
	}

	/**
	 * With no network, none of the startup requests or push redirects run; the user only sees a
	 * "network not connected" toast.
	 */
	private void initConfig() {
		if (NetWorkUtil.isNetWorkConnected(mActivity)) {
			getSystemConfigInfo();
			getUpdateVersion();
			initUserLocation();//获取用户位置信息
			getChargingStandard();
			// Launches from a push carry boolean extras; this one opens the order detail screen
			// and forwards the orderId string and the push flag.
			if (getIntent().getBooleanExtra("come_frome_JPush", false)) {
				String orderId = getIntent().getStringExtra("orderId");
				Intent intent = new Intent();
				intent.putExtra("orderId", orderId);
				intent.putExtra("come_frome_JPush", true);
				intent.setClass(mActivity, NearlyOrderDetailActivity.class);
				startActivity(intent);
			}
			if (getIntent().getBooleanExtra("new_message_JPush", false)) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
					}
				}, 2000);
			}
			if (getIntent().getBooleanExtra("update_order_JPush", false)) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
					}
				}, 2000);
			}
			// This push flag jumps straight to the accepted-orders list.
			if (getIntent().getBooleanExtra("update_driver_order_JPush", false)) {
				Intent intent = new Intent(mActivity, SongHuoListActivity.class);
				startActivity(intent);
			}
		} else {
			MyToast.showToast(mActivity, "网络未连接", Toast.LENGTH_SHORT);
		}
	}


	/**
	 * Runs on every return to the screen, so data changed on other screens (avatar, car record) is
	 * fetched again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (AccountUtils.isLogined(mActivity)) {
			userByCache = AccountUtils.getUserByCache(mActivity);
			// Member type "2" skips the member-info and car requests; every other type, including
			// an empty one, triggers both.
			if (!"2".equals(userByCache.getMemberType())) {
				getUserMessage();//获取用户简单信息
				getMyCarData();
			}
			// Reloads the avatar with the app-wide request options, so an updated picture URL
			// shows after editing the profile.
			if (!TextUtils.isEmpty(userByCache.getImgUrl())) {
				Glide.with(mActivity)
						.load(userByCache.getImgUrl())
						.apply(MyApplication.requestOptions)
						.into(iv_mine_head_pic);
			}
		}
	}

	/**
	 * Routes taps by view id; the trip-publishing and upgrade buttons first check the cached
	 * vehicle review status.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_mine_head_pic:
				//跳转到个人中心
				Intent intent = new Intent(mActivity, MineActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_tvclxx:
				//车辆信息
				getCarStatus();
				break;
			case R.id.btn_imgfbxc:
				//发布行程

				if (!TextUtils.isEmpty(AccountUtils.getCarExamineStatus(mActivity))) {
					if (AccountUtils.getCarExamineStatus(mActivity).equals("8")) {
						Intent intent11 = new Intent(mActivity, ReleaseTripActivity.class);
						startActivity(intent11);
					} else {
						MyToast.showToast(mActivity, "您的车辆信息不完善或审核中,暂无法发布行程", Toast.LENGTH_SHORT);
					}

				} else {
					MyToast.showToast(mActivity, "您的车辆信息不完善或审核中,暂无法发布行程", Toast.LENGTH_SHORT);
				}

				break;
			case R.id.btn_imggrzx:
				//个人中心
				Intent intent1 = new Intent(mActivity, NewverUserInfoActivity.class);
				startActivity(intent1);
				break;
			case R.id.btn_imgfjdd:
				//附近订单
				Intent intent2 = new Intent(mActivity, NewOnLineOrderActivity.class);
				startActivity(intent2);
				break;
			case R.id.btn_imgyjdd:
				//已接订单
				Intent intent3 = new Intent(mActivity, SongHuoListActivity.class);
				startActivity(intent3);
				break;
			case R.id.btn_imgcyxl:
				Intent intent4 = new Intent(mActivity, MyReleaseRoldActivity.class);
				startActivity(intent4);
				break;
			case R.id.btn_imgsjyyc:
				// The upgrade button needs the car record from getMyCarData and status "8";
				// isYuyCar then picks between the existing reservation-car screen and the upgrade
				// screen.
				if (myCarsModel != null) {
					//升级预约车
					if (AccountUtils.getCarExamineStatus(mActivity).equals("8")) {
						if (myCarsModel.isYuyCar()) {
							//我的预约车信息
							Intent intent7 = new Intent(mActivity, MyYuYueCarActivity.class);
							startActivity(intent7);
						} else {
							Intent intent5 = new Intent(mActivity, UpgradeCarActivity.class);
							startActivity(intent5);
						}
					} else {
						MyToast.showToast(mActivity, "您的车辆信息不完善或审核中,暂无法发布行程", Toast.LENGTH_SHORT);
					}
				} else {
					MyToast.showToast(mActivity, "您的车辆信息不完善或审核中,暂无法发布行程", Toast.LENGTH_SHORT);
				}
				break;
			case R.id.btn_imgxtgg:
				Intent intent6 = new Intent(mActivity, OfficialMsgActivity.class);
				startActivity(intent6);
				break;
		}
	}

	/**
	 * True for two seconds after the first back press; a second back press in that window exits.
	 */
	private Boolean isExit = false;

	/**
	 * Only the first key-down of a back press counts (repeat count 0), so holding the key does not
	 * count as a double press.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exit();// 调用双击退出函数
		}
		return false;
	}

	/**
	 * First press arms the exit and shows a hint; a second press within 2000 ms sends
	 * FinishBroadcast and finishes this activity.
	 */
	private void exit() {
		if (!isExit) {
			isExit = true;
			MyToast.showToast(this, "连续点击退出应用", Toast.LENGTH_SHORT);
			// The TimerTask runs on the Timer's own thread after 2000 ms and only resets the flag,
			// so a second press after that starts over.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			// The FinishBroadcast action lets other activities that listen for it close too, not
			// just this one.
			Intent intent = new Intent();
			intent.setAction(FinishBroadcast.mAction);
			sendBroadcast(intent);
			finish();
		}
	}


	/**
	 * 获取车辆状态
	 */
	private void getCarStatus() {
		// Asks the server for this member's car status; the reply's Ext object carries the status
		// code, code type and a status name.
		HashMap<String, String> params = new HashMap<>();
		params.put("action", "GetCarsStatus");
		params.put("memberId", userByCache.getId());
		okHttpUtil.GetMD5("https://www.freight-app.example/tools/memberInfo.ashx", params, new ParsedRequestCallBack() {
			@Override
			public void onSuccess(Object response) {
				mActivity.dismissProgressDialog();
				Log.e("DriverMain", "response :" + response.toString());
				Type type;
				type = new TypeToken<SuperModel>() {
				}.getType();
				// Any server message is shown first, before the status decides which screen
				// follows.
				SuperModel superModel = new Gson().fromJson(response.toString(), type);
				if (!TextUtils.isEmpty(superModel.getMessage())) {
					MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
				}
				// GetExtUtil pulls the numeric status and the car code type out of the raw reply
				// text.
				int carsStatus = GetExtUtil.getCarsStatus(mActivity, response.toString());
				String carsCodeType = GetExtUtil.getCarsCodeType(mActivity, response.toString());
				// Status 8 means the car passed review: editing is refused with a toast and the
				// read-only car info screen opens.
				if (carsStatus == 8) {
					MyToast.showToast(mActivity, "您的车辆认证已通过，禁止修改!", Toast.LENGTH_SHORT);
					startActivity(new Intent(mActivity, MyCarMessageActivity.class));
				} else {
					// For other statuses the Ext.StatusName text is shown; if the JSON lacks it,
					// the exception is only logged and the hand-off below still runs.
					try {
						JSONObject jsonObject = new JSONObject(response.toString());
						JSONObject jsonObjectExt = jsonObject.getJSONObject("Ext");

						MyToast.showToast(mActivity, jsonObjectExt.getString("StatusName"), Toast.LENGTH_SHORT);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// DriverStatusSwitchUtils picks the follow-up screen from the status and code
					// type.
					DriverStatusSwitchUtils.driverStatusSwitchUtils(mActivity, carsStatus, carsCodeType);
				}
			}

			@Override
			public void onError(Object response) {
				mActivity.dismissProgressDialog();
				Log.e("DriverMain", "onError response :" + response.toString());
				Type type;
				type = new TypeToken<SuperModel>() {
				}.getType();
				SuperModel superModel = new Gson().fromJson(response.toString(), type);
				MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
			}

			@Override
			public void onFailure(ANError error) {
				mActivity.dismissProgressDialog();
				Log.e("DriverMain", "onFailure error :" + error.toString());
			}
		});
	}

	/**
	 * 获取用户车辆数据
	 */
	private void getMyCarData() {
		// Loads the member's cars; only the first entry is used to set the badge, button icons,
		// label and stored examine status.
		HashMap<String, String> params = new HashMap<>();
		params.put("action", "GetMemberCars");
		params.put("memberId", userByCache.getId());
		params.put("token", userByCache.getToken());
		// A copy of the parameters without the token is what gets logged, while the full map with
		// the token is sent.
		HashMap<String, String> logParams = new HashMap<>(params);
		logParams.remove("token");
		Log.e("CarData", "parameterMap :" + logParams.toString());
		okHttpUtil.GetMD5("https://www.freight-app.example/tools/memberInfo.ashx", params, new ParsedRequestCallBack() {
			@Override
			public void onSuccess(Object response) {
				Log.e("CarData", "HomeView3  response :" + response);
				Type type;
				type = new TypeToken<SuperListModel<MyCarsModel>>() {
				}.getType();

				SuperListModel<MyCarsModel> superModel = new Gson().fromJson(response.toString(), type);
				// An empty list means no vehicle was submitted yet and leads to the registration
				// screen below.
				List<MyCarsModel> carList = superModel.getResult();
				if (carList.size() > 0) {
					// The grade code is saved before setDricerLevel runs, because that method
					// reads it back from AccountUtils.
					myCarsModel = carList.get(0);
					AccountUtils.saveCarGradeCode(mActivity, myCarsModel.getCarGradeCode());
					setDricerLevel();
					// The status arrives as a string and is parsed, for example "8" becomes 8; a
					// non-numeric value would throw here.
					int carsStatus = Integer.parseInt(myCarsModel.getCarsStatus());
					if (carsStatus == 8) {
						//车辆认证通过
						AccountUtils.saveCarExamineStatus(mActivity, myCarsModel.getCarsStatus());
						// A car already flagged as a reservation car shows the "my reservation
						// car" icon; otherwise the "upgrade" icon shows and the upgrade tip may
						// appear.
						if (myCarsModel.isYuyCar()) {
							btn_imgsjyyc.setImageResource(R.mipmap.new_imgwdyyc);
							AccountUtils.setYuyCar(mActivity, true);
						} else {
							btn_imgsjyyc.setImageResource(R.mipmap.new_imgsjyyc);
							AccountUtils.setYuyCar(mActivity, false);
							// The tip shows at most once per TimeUtil.getFormatData4 value: stored
							// 0 means it was never shown; otherwise it shows only when the current
							// value is greater, then the new value is stored.
							int time = AccountUtils.getShowYuyCarDialogTime(mActivity);
							Log.e("YuyCar", "showYuyCarDialogTime :" + time);
							if (time == 0 || Integer.parseInt(TimeUtil.getFormatData4(System.currentTimeMillis())) > time) {
								showYuyCarTipsDialog();
								AccountUtils.saveShowYuyCarDialogTime(mActivity, Integer.parseInt(TimeUtil.getFormatData4(System.currentTimeMillis())));
							}
						}
						// The label shows the car number with carVersion on a second line, for
						// example "A123\nv2"; an empty version leaves the second line blank.
						String createTime = "";
						if (!TextUtils.isEmpty(myCarsModel.getCarVersion())) {
							createTime = myCarsModel.getCarVersion();
						}
						btn_tvclxx.setText(myCarsModel.getCarNo() + "\n" + createTime);
					} else if (carsStatus == 7) {
						JZCDialogUtil.mBeSureDialog(mActivity, "您的车辆资料正在审核中，请耐心等待...", new MyCallBack() {
							@Override
							public void myCallBack(Object object) {
							}
						});
					} else {
						// Any other status asks the user to complete the data; answering "yes"
						// hands off with the status and the fixed code type "XJC".
						JZCDialogUtil.mBeSureDialog(mActivity, "您的资料不完善或审核未通过，请确认前往补充修改", new MyCallBack() {
							@Override
							public void myCallBack(Object object) {
								String type = (String) object;
								switch (type) {
									case "yes":
										//去填写车辆信息
										DriverStatusSwitchUtils.driverStatusSwitchUtils(mActivity, carsStatus, "XJC");
										break;
									case "no":
										break;
								}
							}
						});
					}
				} else {
					// With no car on record, the user is told to submit vehicle info and the
					// registration screen opens.
					MyToast.showToast(mActivity, "您还未提交车辆信息，请先提交车辆信息", Toast.LENGTH_SHORT);
					Intent intent = new Intent(mActivity, RegiestVehicleInfoActivity.class);
					startActivity(intent);
				}
			}

			@Override
			public void onError(Object response) {
				Log.e("CarData", "onError response :" + response);
				Type type;
				type = new TypeToken<SuperModel>() {
				}.getType();
				SuperModel superModel = new Gson().fromJson(response.toString(), type);
				MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
			}

			@Override
			public void onFailure(ANError error) {
				MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
			}
		});
	}

	/**
	 * Shows a centered tip offering to upgrade the car; the close icon only dismisses, and the
	 * action button opens the upgrade screen and dismisses.
	 */
	private void showYuyCarTipsDialog() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_update_yuycar_tips, null);
		final Dialog dialog1 = new Dialog(mActivity, R.style.my_dialog);
		dialog1.setContentView(view);
		dialog1.show();

		WindowManager.LayoutParams params = dialog1.getWindow().getAttributes();
		WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

		params.gravity = Gravity.CENTER;
		dialog1.getWindow().setAttributes(params);
		// Touching outside does not close it, so the user must use one of the two buttons.
		dialog1.setCanceledOnTouchOutside(false);
		ImageView icon_close_hightlit = view.findViewById(R.id.icon_close_hightlit);
		TextView btn_goto_update = view.findViewById(R.id.btn_goto_update);
		icon_close_hightlit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});
		btn_goto_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, UpgradeCarActivity.class);
				startActivity(intent);
				dialog1.dismiss();
			}
		});
	}

	/**
	 * Confirmation dialog telling the user to complete driver and vehicle info; the confirm
	 * button, relabelled "去注册", starts toBeDriver.
	 */
	private void showChangeMemberTypeDialog() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
		final Dialog dialog1 = new Dialog(mActivity, R.style.my_dialog);
		dialog1.setContentView(view);
		dialog1.show();

		WindowManager.LayoutParams params = dialog1.getWindow().getAttributes();
		WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

		params.gravity = Gravity.CENTER;
		dialog1.getWindow().setAttributes(params);
		dialog1.setCanceledOnTouchOutside(false);

		final TextView tv_tip_contant = (TextView) view.findViewById(R.id.tv_tip_contant);
		tv_tip_contant.setText("请完善司机车辆等信息方可查看我的车辆信息");


		final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});
		final TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_sure.setText("去注册");
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The upgrade request starts before the dialog closes; its progress dialog is
				// shown on the activity, not on this dialog.
				toBeDriver();

				dialog1.dismiss();
			}
		});
	}

	/**
	 * Sends the request that changes this member into a driver, then refreshes the cached user
	 * from the returned UserInfo.
	 */
	private void toBeDriver() {
		mActivity.showProgressDialog("升级中...");
		HashMap<String, String> params = new HashMap<>();
		params.put("action", "UpdateMemberToDirver");
		params.put("memberId", userByCache.getId());
		params.put("token", userByCache.getToken());
		okHttpUtil.GetMD5("https://www.freight-app.example/tools/memberInfo.ashx", params, new ParsedRequestCallBack() {
			@Override
			public void onSuccess(Object response) {
				mActivity.dismissProgressDialog();
				Log.e("DriverMain", "response :" + response.toString());
				Type type;
				type = new TypeToken<SuperModel<UserInfo>>() {
				}.getType();
				SuperModel<UserInfo> superModel = new Gson().fromJson(response.toString(), type);
				// The returned user is saved and userByCache is reloaded, so later requests use
				// the updated id and token.
				UserInfo resultModel = superModel.getResult();
				AccountUtils.saveUserInfo(mActivity, resultModel);
				userByCache = AccountUtils.getUserByCache(mActivity);


				MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
				int carsStatus = GetExtUtil.getCarsStatus(mActivity, response.toString());
				String carsCodeType = GetExtUtil.getCarsCodeType(mActivity, response.toString());
				// When the car is not yet approved (status other than 8), DriverStatusSwitchUtils
				// opens the step needed to finish it.
				if (carsStatus != 8) {
					DriverStatusSwitchUtils.driverStatusSwitchUtils(mActivity, carsStatus, carsCodeType);
				}

			}

			@Override
			public void onError(Object response) {
				mActivity.dismissProgressDialog();
				Log.e("DriverMain", "onError response :" + response.toString());
				Type type;
				type = new TypeToken<SuperModel>() {
				}.getType();
				SuperModel superModel = new Gson().fromJson(response.toString(), type);

				MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
			}

			@Override
			public void onFailure(ANError error) {
				mActivity.dismissProgressDialog();
				Log.e("DriverMain", "onFailure error :" + error.toString());
			}
		});
	}

	/**
	 * AMap location client; it is created once in initUserLocation and stopped and released in
	 * onDestroy.
	 */
	public AMapLocationClient mLocationClient = null;
	//声明mLocationOption对象
	public AMapLocationClientOption mLocationOption = null;

	/**
	 * Starts continuous, high-accuracy location with address lookup every 30 seconds; each fix
	 * goes to mLocationListener.
	 */
	private void initUserLocation() {
		//初始化client
		if (mLocationClient == null) {
			// The null checks let this method run again without building a second client or option
			// object.
			mLocationClient = new AMapLocationClient(mActivity);
		}

		//设置定位监听
		mLocationClient.setLocationListener(mLocationListener);
		//初始化定位参数
		if (mLocationOption == null) {
			mLocationOption = new AMapLocationClientOption();
		}
		//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		//设置是否返回地址信息
		mLocationOption.setNeedAddress(true);
		//设置是否只定位一次
		mLocationOption.setOnceLocation(false);
		//设置是否强制刷新WIFI
		mLocationOption.setWifiActiveScan(true);
		//设置是否允许模拟位置
		mLocationOption.setMockEnable(false);
		//设置定位间隔,单位毫秒
		mLocationOption.setInterval(30 * 1000);
		//给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
		//启动定位
		mLocationClient.startLocation();
	}

	/**
	 * Location is stopped and the client released before the superclass teardown, so no fix
	 * arrives after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		if (mLocationClient != null) {
			mLocationClient.stopLocation();
			mLocationClient.onDestroy();
			mLocationClient = null;
		}
		super.onDestroy();
	}

	/**
	 * Created with the activity, so it already exists when initUserLocation registers it.
	 */
	public AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null) {
				// Error code 0 is a usable fix; anything else goes to the logging branch below.
				if (amapLocation.getErrorCode() == 0) {
					//获取定位时间
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Date date = new Date(amapLocation.getTime());
					df.format(date);
					//定位类型，可能为GPS WIFI等，具体可以参考官网的定位SDK介绍
					amapLocation.getLocationType();
					//纬度，值为double型
					amapLocation.getLatitude();
					//经度，值为double型
					amapLocation.getLongitude();
					//精度
					amapLocation.getAccuracy();
					//地址
					amapLocation.getAddress();
					//国家信息
					amapLocation.getCountry();
					//省信息
					amapLocation.getProvince();
					//城市信息
					amapLocation.getCity();
					//城区信息
					amapLocation.getDistrict();
					//街道信息
					amapLocation.getStreet();
					//街道门牌号信息
					amapLocation.getStreetNum();
					//城市编码
					amapLocation.getCityCode();
					//地区编码
					amapLocation.getAdCode();
					//获取当前位置描述
					amapLocation.getAoiName();
					// The coordinates are kept in the public fields for other code and sent to the
					// server on every fix.
					double latitude = amapLocation.getLatitude();
					double longitude = amapLocation.getLongitude();
					localTionLat = latitude;
					localTionLon = longitude;
					// A good fix re-arms the permission dialog, so a later error 12 can prompt
					// again.
					onceTime = true;
					// The upload needs a member id; the coordinates become strings by
					// concatenation, for example 116.4 becomes "116.4".
					if (userByCache != null && !TextUtils.isEmpty(userByCache.getId())) {
						updateDriverLatLon(longitude + "", latitude + "");
					}
					// The label is built by joining city, district, street, number and AOI name
					// with no separators.
					tv_user_localtion.setVisibility(View.VISIBLE);
					tv_user_localtion.setText("我的位置：" + amapLocation.getCity() + amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum() + amapLocation.getAoiName());
				} else {
					//定位失败,可在errCode错误码表中查看错误码信息
					Log.e("DriverMain", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
					// Only error code 12 opens the location-permission dialog, and only while
					// onceTime is set; other codes are just logged.
					if (amapLocation.getErrorCode() == 12 && onceTime) {
						onceTime = false;
						showRequestLocationDialog();
					}
				}

			}

		}
	};

	/**
	 * Reports the latest longitude and latitude for this member; the replies are only logged and
	 * nothing changes on screen.
	 */
	private void updateDriverLatLon(String longitude, String latitude) {
		HashMap<String, String> params = new HashMap<>();
		params.put("action", "UploadLastLonAndLat");
		params.put("memberId", userByCache.getId());
		params.put("lon", longitude);
		params.put("lat", latitude);
		Log.e("CarData", "updateLoca :" + params);
		okHttpUtil.GetMD5("https://www.freight-app.example/tools/goodsinfo.ashx", params, new ParsedRequestCallBack() {
			@Override
			public void onSuccess(Object response) {
				Log.e("DriverMain", "UploadLastLonAndLat response :" + response.toString());
			}

			@Override
			public void onError(Object response) {
				Log.e("DriverMain", "UploadLastLonAndLat response :" + response.toString());
				Type type = new TypeToken<SuperModel>() {
				}.getType();
				SuperModel superModel = new Gson().fromJson(response.toString(), type);

			}

			@Override
			public void onFailure(ANError error) {
				Log.e("DriverMain", "UploadLastLonAndLat error :" + error.toString());

			}
		});
	}

	/**
	 * Fetches system configuration and stores it with AccountUtils for other screens to read; no
	 * request parameter besides the action is needed.
	 */
	private void getSystemConfigInfo() {
		HashMap<String, String> map = new HashMap<>();
		map.put("action", "GetSystemConfigInfo");
		okHttpUtil.GetMD5("https://www.freight-app.example/tools/memberInfo.ashx", map, new ParsedRequestCallBack() {
			@Override
			public void onSuccess(Object response) {
				mActivity.dismissProgressDialog();
				Log.e("DriverMain", "response :" + response.toString());
				Type type;
				type = new TypeToken<SuperModel<SystemConfigModel>>() {
				}.getType();
				SuperModel<SystemConfigModel> superModel = new Gson().fromJson(response.toString(), type);
				SystemConfigModel systemConfigModel = superModel.getResult();
				AccountUtils.saveSystemConfigInfo(mActivity, systemConfigModel);//系统信息
			}

			@Override
			public void onError(Object response) {
				mActivity.dismissProgressDialog();
				Log.e("DriverMain", "onError response :" + response.toString());
				Type type;
				type = new TypeToken<SuperModel>() {
				}.getType();
				SuperModel superModel = new Gson().fromJson(response.toString(), type);
				MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
			}

			@Override
			public void onFailure(ANError error) {
				mActivity.dismissProgressDialog();
				Log.e("DriverMain", "onFailure error :" + error.toString());
			}
		});
	}

	/**
	 * Asks for the latest app release and, if it is newer than the installed version code, shows
	 * the forced update dialog.
	 */
	private void getUpdateVersion() {
		mActivity.showLoadingProgressDialog();
		HashMap<String, String> map = new HashMap<>();
		map.put("action", "GetAppsEditionInfo");
		okHttpUtil.GetMD5("https://www.freight-app.example/tools/Default.ashx", map, new ParsedRequestCallBack() {
			@Override
			public void onSuccess(Object response) {
				mActivity.dismissProgressDialog();
				Log.e("DriverMain", "response :" + response.toString());
				Type type;
				type = new TypeToken<SuperModel<UpdateVersionModel>>() {
				}.getType();
				SuperModel<UpdateVersionModel> superModel = new Gson().fromJson(response.toString(), type);

				// 文件名前8位为新版本号
				String FileName = superModel.getResult().getFileName();
				// The first eight characters of the release file name must be digits; for example
				// "12345678.apk" gives 12345678, which is compared with the installed version
				// code.
				String substring = FileName.substring(0, 8);

				int New_APP_Version = Integer.parseInt(substring);
				int APP_Version = PackageUtils.getAppVersionCode(mActivity);
				// Equal or lower numbers do nothing; only a strictly greater number shows the
				// dialog.
				if (New_APP_Version > APP_Version) {
					showUpdateDialog(superModel.getResult().getEdition(), superModel.getResult().getAppPath(), superModel.getResult().getContent());
				}
			}

			@Override
			public void onError(Object response) {
				mActivity.dismissProgressDialog();
				Log.e("DriverMain", "onError response :" + response.toString());
				Type type;
				type = new TypeToken<SuperModel>() {
				}.getType();
				SuperModel superModel = new Gson().fromJson(response.toString(), type);
				MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
			}

			@Override
			public void onFailure(ANError error) {
				mActivity.dismissProgressDialog();
				MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
				Log.e("DriverMain", "onFailure error :" + error.toString());
			}
		});
	}

	/**
	 * Update prompt with the release name and notes; it cannot be dismissed by back or outside
	 * touch, so the user must choose one of its buttons.
	 */
	private void showUpdateDialog(String str, String downloadUrl, String contont) {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
		final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
		dialog.setContentView(view);
		dialog.show();

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

		params.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(params);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);

		final TextView tv_tip_contant = (TextView) view.findViewById(R.id.tv_tip_contant);
		tv_tip_contant.setText("发现新版本" + str + ",请更新。" + "\n" + contont);


		final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		// Declining sends FinishBroadcast, so the app's listening activities close instead of
		// running the old version.
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(FinishBroadcast.mAction);
				sendBroadcast(intent);
				dialog.dismiss();
			}
		});
		final TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_sure.setText("更新");
		// Opens the download URL through a browser chooser; the dialog is not dismissed here, so
		// it stays up after the browser opens.
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("DriverMain", "downloadUrl :" + downloadUrl);
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(downloadUrl);
				intent.setData(content_url);
				// resolveActivity returns null when no app can open the URL, in which case the
				// user is asked to install a browser instead.
				if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
					ComponentName componentName = intent.resolveActivity(mActivity.getPackageManager());
					mActivity.startActivity(Intent.createChooser(intent, "请选择浏览器"));
				} else {
					Toast.makeText(mActivity.getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
				}
				// This hint shows whether or not a browser was found.
				MyToast.showToast(mActivity, "请在浏览器中点击下载安装包", Toast.LENGTH_SHORT);
			}
		});
	}

	/**
	 * Loads a notice text from the server and shows it in a dialog when it is non-empty.
	 */
	private void getChargingStandard() {
		mActivity.showProgressDialog("加载中...");
		HashMap<String, String> parameterMap = new HashMap();
		parameterMap.put("action", "SelectNotice");
		Log.e("nnn", "parameterMap :" + parameterMap.toString());
		okHttpUtil.GetMD5("https://www.freight-app.example/tools/goodsinfo.ashx", parameterMap, new ParsedRequestCallBack() {
			@Override
			public void onSuccess(Object response) {
				mActivity.dismissProgressDialog();
				Log.e("nnn", "getChargingStandard response :" + response.toString());
				Type type;
				type = new TypeToken<SuperModel<ChargingStandard>>() {
				}.getType();
				SuperModel<ChargingStandard> superModel = new Gson().fromJson(response.toString(), type);
				ChargingStandard chargingStandard = superModel.getResult();
				// An empty notice leaves the screen without a dialog.
				if (!TextUtils.isEmpty(chargingStandard.getNotice())) {
					showChooseWXDialog(chargingStandard.getNotice());
				}
			}

			@Override
			public void onError(Object response) {
				mActivity.dismissProgressDialog();
				Log.e("nnn", "getChargingStandard response :" + response.toString());

				Type type;
				type = new TypeToken<SuperModel>() {
				}.getType();
				SuperModel superModel = new Gson().fromJson(response.toString(), type);
				MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
			}

			@Override
			public void onFailure(ANError error) {
				mActivity.dismissProgressDialog();
				Log.e("nnn", "getChargingStandard error :" + error.toString());
			}
		});
	}

	/**
	 * Shows the notice text in an animated, centered dialog that closes by its button or by
	 * touching outside.
	 */
	private void showChooseWXDialog(String desSpec) {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_choose_wxtype, null);
		final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
		dialog.setContentView(view);
		dialog.show();

		Window dialogWindow = dialog.getWindow();

		dialogWindow.setWindowAnimations(R.style.my_window_animation);// 设置窗口弹出动画
		WindowManager.LayoutParams params = dialogWindow.getAttributes();


		WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

		params.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(params);
		dialog.setCanceledOnTouchOutside(true);
		final TextView tv_rule = (TextView) view.findViewById(R.id.tv_rule);
		final TextView tv_besure = view.findViewById(R.id.tv_besure);
		tv_rule.setText(desSpec);
		// getDimension returns pixels, so the size is set in pixel units to match.
		tv_rule.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dim14));
		tv_besure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Explains that location permission is needed and offers the system location settings; it
	 * cannot be cancelled by back or outside touch.
	 */
	private void showRequestLocationDialog() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
		final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
		dialog.setContentView(view);
		dialog.show();

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

		params.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(params);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		final TextView tv_tip_contant = (TextView) view.findViewById(R.id.tv_tip_contant);
		tv_tip_contant.setText("顺路达需要您开启定位权限，请在设置中开启位置权限。");


		final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		final TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_sure.setText("去开启");
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent1 = new Intent();
				intent1.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				// Request code 111 ties the return from the settings screen to onActivityResult,
				// which checks GPS again.
				startActivityForResult(intent1, 111);
				// Re-arms the gate so a later location error can show this dialog again.
				onceTime = true;
				dialog.dismiss();
			}
		});
	}

	/**
	 * After returning from location settings, the dialog reappears while the GPS provider is still
	 * off, repeating until it is on or the user cancels.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 111:
				if (!checkGPSIsOpen()) {
					showRequestLocationDialog();
				}
				break;
		}
	}

	/**
	 * Checks only the GPS provider; network-based location being on does not count.
	 */
	private boolean checkGPSIsOpen() {
		boolean isOpen;
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		isOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return isOpen;
	}

	/**
	 * 获取用户信息
	 */
	private void getUserMessage() {
		// Fetches the member's short profile and stores it through AccountUtils for other screens.
		HashMap<String, String> params = new HashMap<>();
		params.put("action", "GetMemberInfo");
		params.put("memberId", userByCache.getId());
		params.put("token", userByCache.getToken());
		// This request is posted with PostMd5, while the other calls here use GetMD5.
		okHttpUtil.PostMd5("https://www.freight-app.example/tools/memberInfo.ashx", params, new ParsedRequestCallBack() {

			@Override
			public void onSuccess(Object response) {
				dismissProgressDialog();
				Log.e("DriverMain", "response :" + response.toString());
				Type type;
				type = new TypeToken<SuperModel<FastCarMessageModel>>() {
				}.getType();
				// The profile is read from the reply's Ext field, not Result, and cast to
				// FastCarMessageModel before saving.
				SuperModel<FastCarMessageModel> superModel = new Gson().fromJson(response.toString(), type);
				//保存司机的简洁信息
				AccountUtils.saveFastCarMessage(mActivity, (FastCarMessageModel) superModel.getExt());
			}

			@Override
			public void onError(Object response) {
				dismissProgressDialog();
				Log.e("DriverMain", "onError response :" + response.toString());
				Type type;
				type = new TypeToken<SuperModel>() {
				}.getType();
				SuperModel superModel = new Gson().fromJson(response.toString(), type);
				MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
			}

			@Override
			public void onFailure(ANError error) {
				dismissProgressDialog();
				Log.e("DriverMain", "onFailure error :" + error.toString());
			}
		});
	}

	/**
	 * 获取用户车辆数据
	 */
	private void getUserCarData() {
		// Loads the member's cars and stores the first car's type code through AccountUtils.
		HashMap<String, String> params = new HashMap<>();
		params.put("action", "GetMemberCars");
		params.put("memberId", userByCache.getId());
		params.put("token", userByCache.getToken());
		HashMap<String, String> logParams = new HashMap<>(params);
		logParams.remove("token");
		Log.e("DriverMain", "parameterMap :" + logParams.toString());
		okHttpUtil.GetMD5("https://www.freight-app.example/tools/memberInfo.ashx", params, new ParsedRequestCallBack() {
			@Override
			public void onSuccess(Object response) {
				Log.e("DriverMain", "getUserCarData  response :" + response);
				Type type;
				type = new TypeToken<SuperListModel<MyCarsModel>>() {
				}.getType();

				SuperListModel<MyCarsModel> superModel = new Gson().fromJson(response.toString(), type);
				List<MyCarsModel> carList = superModel.getResult();
				if (carList.size() > 0) {
					MyCarsModel model = carList.get(0);
					model.getCarTypeCode().equals("XJC");

					// Nothing is saved when the list is empty, so any previously stored type
					// stays.
					AccountUtils.saveCarType(mActivity, model.getCarTypeCode());
				}
			}

			@Override
			public void onError(Object response) {
				Log.e("DriverMain", "onError response :" + response);
				Type type;
				type = new TypeToken<SuperModel>() {
				}.getType();
				SuperModel superModel = new Gson().fromJson(response.toString(), type);
				MyToast.showToast(mActivity, superModel.getMessage(), Toast.LENGTH_SHORT);
			}

			@Override
			public void onFailure(ANError error) {
				MyToast.showToast(mActivity, "服务器异常，请稍后重试", Toast.LENGTH_SHORT);
			}
		});
	}

	/**
	 * Prompts for notification permission and can open this app's system details page, where
	 * notifications can be switched on.
	 */
	private void showOpenNotificationDialog() {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_show_ifsure, null);
		final Dialog dialog = new Dialog(mActivity, R.style.my_dialog);
		dialog.setContentView(view);
		dialog.show();

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);

		params.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(params);
		dialog.setCanceledOnTouchOutside(false);
		final TextView tv_tip_contant = (TextView) view.findViewById(R.id.tv_tip_contant);
		tv_tip_contant.setText("检测到您没有开启通知权限，请开启通知权限以便您收到最新的发布订单消息。");


		final TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		final TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_sure.setText("去开启");
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();

				// 跳转到应用详情页面，去打开App通知权限
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				// The package URI points the details screen at this app rather than at a list of
				// all apps.
				intent.setData(Uri.fromParts("package", getPackageName(), null));
				startActivity(intent);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Sets the driver grade badge from the stored grade code and attaches a tap that names the
	 * grade.
	 */
	private void setDricerLevel() {
		// The code is read once and captured by the click listener; a later call after
		// getMyCarData replaces the listener with the fresh value.
		final String carGradeCode = AccountUtils.getCarGradeCode(mActivity);
		if (!TextUtils.isEmpty(carGradeCode)) {
			if (!TextUtils.isEmpty(carGradeCode)) {
				// "VIP3" shows the diamond badge and "VIP2" the gold one; any other non-empty code
				// shows silver, and an empty code leaves the current image unchanged.
				if (carGradeCode.equals("VIP3")) {
					img_ypjibie.setImageResource(R.mipmap.img_zuanshi);
				} else if (carGradeCode.equals("VIP2")) {
					img_ypjibie.setImageResource(R.mipmap.img_jinpai);
				} else {
					img_ypjibie.setImageResource(R.mipmap.img_yinpai);
				}
			} else {
				img_ypjibie.setImageResource(R.mipmap.img_yinpai);
			}
		}
		// The tap toast follows the same mapping, except that an empty code also reports silver.
		img_ypjibie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(carGradeCode)) {
					if (carGradeCode.equals("VIP3")) {
						MyToast.showToast(mActivity, "您当前的身份是顺路达钻石司机", Toast.LENGTH_SHORT);
					} else if (carGradeCode.equals("VIP2")) {
						MyToast.showToast(mActivity, "您当前的身份是顺路达金牌司机", Toast.LENGTH_SHORT);
					} else {
						MyToast.showToast(mActivity, "您当前的身份是顺路达银牌司机", Toast.LENGTH_SHORT);
					}
				} else {
					MyToast.showToast(mActivity, "您当前的身份是顺路达银牌司机", Toast.LENGTH_SHORT);
				}
			}
		});
	}

}
