/*
 * Runs a background service that schedules daily local notifications from a JSON config. onStart
 * reads the extras, parses the config, finds the app's launcher activity and registers one
 * repeating TimerTask per listed time on a single Timer, and each task calls showNotify.
 * showNotify filters by game state, weekday list, an exclusion time window and network state, then
 * posts a notification that opens the launcher activity. The timer, config and flags are instance
 * fields shared between onStart and the timer thread, and onDestroy or an empty config cancels the
 * timer.
 */
package com.tellaDor;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.text.Html;
import android.text.Spanned;

import com.pelranor.common.GetResId;
import com.pelranor.common.GlobalMethod;
import com.pelranor.common.Tools;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class NotifyService extends Service {
	/**
	 * 保存配置通知列表
	 */
	JSONObject config;
	/**
	 * 有网络时也通知
	 */
	boolean notifyWithNet;

	/**
	 * 不管有没有玩游戏都通知
	 */
	boolean notifyWhileGameRunning;

	/**
	 * Returning null means the service cannot be bound and is driven only through startService.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * One Timer holds every scheduled task; a start with a config replaces it, and destroy or an
	 * empty config cancels it.
	 */
	Timer timer;
	/**
	 * Milliseconds added to each scheduled time; it is applied as an int, so it must fit in int
	 * range.
	 */
	long timeOffset;
	/**
	 * Title from the titleNotify extra, which is null when the extra is absent.
	 */
	String titleText;
	/**
	 * 毫秒为单位的一天
	 */
	long dayIntervalMillis = 86400000;

	@Override
	public void onCreate() {
		super.onCreate();
		// Tries the drawable app_icon, then icon; if both give 0 it is only logged, and later
		// notifications are built with icon id 0.
		iconResId = GetResId.getResId_Drawable(this, "app_icon");
		if (iconResId == 0) {
			iconResId = GetResId.getResId_Drawable(this, "icon");
		}
		if (iconResId == 0) {
			Tools.log2File("notify.txt", "icon 图标没找到，通知将无法显示");
		}

		try {
			// Below API 18 the service is put in the foreground with an empty notification; any
			// exception here is ignored.
			if (Build.VERSION.SDK_INT < 18) {
				startForeground(1120, new Notification());
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroy() {
		Tools.log2File("notify.txt", TAG + "onDestroy");
		super.onDestroy();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The base method calls onStart, where the real work happens; the caller's flags are
		// replaced with START_STICKY in that call.
		return super.onStartCommand(intent, Service.START_STICKY, startId);
	}

	private static final String TAG = NotifyService.class.getSimpleName() + " ";
	String packageName, launcherClassName;
	int iconResId;

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A sticky restart can deliver a null intent, in which case nothing is scheduled.
		if (intent == null) {
			return;
		}
		try {
			Tools.log2File("notify.txt", "启动本地通知服务");
			String configJson = intent.getStringExtra("config");
			// A missing or empty config cancels the current timer and schedules nothing.
			if (Tools.strIsNullOrEmpty(configJson)) {
				if (timer != null) {
					timer.cancel();
				}
				return;
			}

			// Both flags default to true when their extras are missing.
			notifyWithNet = intent.getBooleanExtra("notifyWithNet", true);
			notifyWhileGameRunning = intent.getBooleanExtra(
					"isNotify_GameRunning", true);
			timeOffset = intent.getLongExtra("timeOffset", 0);
			titleText = intent.getStringExtra("titleNotify");

			config = new JSONObject(configJson);
			resolveLauncherActivity();

			// The old Timer is cancelled before a new one is made, so tasks from an earlier start
			// do not fire alongside the new ones.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();

			Tools.log2File("notify.txt", "config=" + configJson
					+ ",notifyWithNet=" + notifyWithNet
					+ ",isNotify_GameRunning=" + notifyWhileGameRunning
					+ ",timeOffset=" + timeOffset);
			// "notify": [{"msg":"", "time":"16:30:00,21:30:00"}]
			String[] excludeSplits = null;
			String exclude1 = null, exclude2 = null;
			String exclude = config.optString("exclude");
			if (exclude != null && !exclude.equals("")) {
				// The window is "start-end", e.g. "23:00:00-07:00:00" gives exclude1 "23:00:00"
				// and exclude2 "07:00:00"; a value without '-' throws at index 1 and ends
				// scheduling in the catch below.
				excludeSplits = exclude.split("-");
				exclude1 = excludeSplits[0];
				exclude2 = excludeSplits[1];
			}
			String notify = config.optString("notify");
			// A missing notify key yields an empty string, which the JSONArray constructor
			// rejects, so nothing is scheduled.
			JSONArray notifyList = new JSONArray(notify);
			for (int index = 0; index < notifyList.length(); index++) {
				JSONObject msgObj = notifyList.optJSONObject(index);
				final String msg = msgObj.optString("msg");
				final String week = msgObj.optString("week");// 星期限制，例如 1,2,3
				// 时间列表
				String times = msgObj.optString("time");
				String[] timesVal = times.split(",");

				for (int index2 = 0; timesVal != null && index2 < timesVal.length; index2++) {
					// 通知毫秒转换
					String val1 = Tools.getCurrentDateStr();
					// Each time is joined to today's date, e.g. "16:30:00" with timeOffset 60000
					// becomes 16:31:00 today; if that is already past, it moves to tomorrow.
					Date val2 = Tools.str2date(val1 + " " + timesVal[index2],
							"yyyy-MM-dd HH:mm:ss");
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(val2);
					calendar.add(Calendar.MILLISECOND, (int) timeOffset);
					// 通知时间已过，则推到明天
					if (calendar.before(Calendar.getInstance())) {
						calendar.add(Calendar.DAY_OF_MONTH, 1);// 通知加一天
					}
					Date date = calendar.getTime();
					// 通知
					final String c1 = exclude1;
					final String c2 = exclude2;
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							Tools.log2File("notify.txt", "TimerTask run()");
							showNotify(msg, week, c1, c2);
						}
					};

					Tools.log2File("notify.txt", "准备在" + Tools.date2str(date) + "通知"
							+ msg + ",时间排除" + exclude1 + "-" + exclude2 + ",星期限制="
							+ week);
					// Repeats every 24 hours from the first run; Timer.schedule uses fixed-delay
					// timing, so a late run pushes later runs back.
					timer.schedule(task, date, dayIntervalMillis);
				}
			}
		} catch (Exception ex) {
			// Any failure writes its stack trace text to notify.txt; tasks scheduled before the
			// failure stay on the timer.
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintWriter pw = new PrintWriter(baos);
			ex.printStackTrace(pw);
			try {
				pw.close();
				baos.close();
				Tools.log2File("notify.txt", new String(baos.toByteArray(),
						"UTF-8"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			Tools.log2File("notify.txt", "" + ex.toString());
			ex.printStackTrace();
		}
	}

	/**
	 * Stores the class name of the first MAIN/LAUNCHER activity in this package for the tap
	 * intent; if the package lookup fails, launcherClassName keeps its earlier value.
	 */
	private void resolveLauncherActivity() {
		packageName = getPackageName();
		Tools.log2File("notify.txt", "pkgName=" + packageName);
		PackageManager pManager = getPackageManager();
		PackageInfo pInfo;
		try {
			pInfo = pManager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setPackage(pInfo.packageName);
		// Get launcher activities.
		List<ResolveInfo> list = pManager.queryIntentActivities(intent, 0);
		Iterator<ResolveInfo> iterator = list.iterator();
		// next() on an empty list throws NoSuchElementException, which reaches the catch in
		// onStart.
		ResolveInfo firstCandidate = iterator.next();
		if (firstCandidate != null) {
			String className = firstCandidate.activityInfo.name;
			launcherClassName = className;

		}
		Tools.log2File("notify.txt", "className=" + launcherClassName);
	}

	@SuppressWarnings("deprecation")
	public void showNotify(String msg, String week, String exclude1,
			String exclude2) {
		Tools.log2File("notify.txt", "notify step 1 =" + notifyWhileGameRunning
				+ "," + Tools.gameRunning);
		if (!notifyWhileGameRunning && Tools.gameRunning) {
			Tools.log2File("notify.txt", "在游戏中,不通知,msg=" + msg);
			return;
		}

		Tools.log2File("notify.txt", "notify step 2 =" + msg);
		Calendar calendar = Calendar.getInstance();

		// 0 表示没有限制
		if (week != null && !week.equals("0")) {
			String[] splits = week.split(",");
			// 星期时间，注意是  java.util.Calendar.SUNDAY（值是1）
			int day = calendar.get(Calendar.DAY_OF_WEEK);
			boolean d = Tools.strArrContain(splits, String.valueOf(day));
			if (!d) {
				Tools.log2File("notify.txt", "星期限制=" + week + ",当前星期值="
						+ day + ",不通知,msg=" + msg);
				return;
			}
		}

		Tools.log2File("notify.txt", "notify step 3 =" + msg);

		if (exclude1 != null && exclude2 != null && !exclude1.equals("")
				&& !exclude2.equals("")) {
			// 当前时间在排除时间段内，那么就不通知
			String val1 = Tools.getCurrentDateStr();
			Date date1 = Tools.str2date(val1 + " " + exclude1,
					"yyyy-MM-dd HH:mm:ss");
			Calendar time1 = Calendar.getInstance();
			time1.setTime(date1);
			Date date2 = Tools.str2date(val1 + " " + exclude2,
					"yyyy-MM-dd HH:mm:ss");
			Calendar time2 = Calendar.getInstance();
			time2.setTime(date2);
			// 1.如果time1>time2,例如11点半-10点半,需要将time1-1天或者time2+1天
			if (time1.after(time2)) {
				if (calendar.after(time2)) {
					time2.add(Calendar.DAY_OF_YEAR, 1);// 加一天
				} else {
					time1.add(Calendar.DAY_OF_YEAR, -1);// 减一天
				}
			}
			// Both bounds are exclusive, so a run at exactly a bound still notifies.
			if (calendar.after(time1)// 在这个时间之后
					&& calendar.before(time2)) {// 在这个时间之内
				Tools.log2File("notify.txt", "在" + exclude1 + "-" + exclude2
						+ "时间段,不通知,msg=" + msg);
				return;
			}
		}

		Tools.log2File("notify.txt", "notify step 4 =" + msg);

		// 判断是否有网络
		Context ctx = this.getApplicationContext();
		String isNet = GlobalMethod.GetNetStatusName(ctx);
		Tools.log2File("notify.txt", "notify step 5 =" + isNet);
		// With notifyWithNet false, a notification goes out only when the status name is exactly
		// "NO NETWORK".
		if (!notifyWithNet && !isNet.equals("NO NETWORK")) {
			Tools.log2File("notify.txt", "有网络，不通知“" + msg + "”");
			return;
		}

		Tools.log2File("notify.txt", "通知“" + msg + "”");

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent();
		// Tapping opens the launcher activity; SINGLE_TOP reuses it when it is already on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setClassName(packageName, launcherClassName);
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.setAction("android.intent.action.MAIN");
		PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, intent,
				0);

		Tools.log2File("notify.txt", "准备打开" + packageName + "的"
				+ launcherClassName + ",icon=" + iconResId);

		// msg is parsed as HTML, so markup in the config is rendered in the text.
		Spanned msgText = Html.fromHtml(msg);
		// A fixed id of 1 makes each new notification replace the one still shown.
		int mNotificationId = 1;
		Notification mNotification = new Notification(iconResId,
				msgText, System.currentTimeMillis());
		mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotification.defaults = Notification.DEFAULT_ALL;

		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			// Below Jelly Bean setLatestEventInfo is called through reflection; a failure is only
			// printed and the bare notification is still posted.
			try {
				Method m = mNotification.getClass()
						.getDeclaredMethod("setLatestEventInfo",
								Context.class, CharSequence.class,
								CharSequence.class, PendingIntent.class);
				m.invoke(mNotification, ctx, titleText,
						msgText, contentIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// 4.1新系统，采用Builder方式设置通知
			Notification.Builder builder = new Notification.Builder(ctx);
			// From Android 8 a notification without a channel is dropped.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				// The channel id is the package name and its name is the app label; creating a
				// channel with an existing id makes no duplicate.
				mNotificationManager.createNotificationChannel(new NotificationChannel(packageName,
						ctx.getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
				builder.setChannelId(packageName);
			}
			// build() returns a new Notification, so the flags and defaults set above do not apply
			// here; auto-cancel, sound and vibration are set again on the builder.
			mNotification = builder
					.setLargeIcon(
							BitmapFactory.decodeResource(ctx.getResources(),
									iconResId)).setSmallIcon(iconResId)
					.setContentTitle(titleText).setContentText(msgText)
					.setWhen(System.currentTimeMillis()).setPriority(0)
					.setAutoCancel(true).setOngoing(false)
					.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE)
					// 向通知添加声音和震动
					.setContentIntent(contentIntent).build();
		}
		mNotificationManager.notify(mNotificationId, mNotification);
	}
}
