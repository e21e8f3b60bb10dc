/*
 * Drives the account screens under Robolectric against a stub server that setUp starts and
 * tearDown stops around every test. The screens covered are the first-run guide, login and its
 * stored session, password reset by SMS code, activation, role and kid choice, settings, logout,
 * password change, update and an expired session. Each job test starts from a screen, fills
 * EditTexts by id, clicks buttons and follows the activities the app starts, checking toasts and
 * the values DataUtil stores. The later rule tests check input before anything is sent,
 * DataUtil.toResult's routing by status code, UpdateManager's obsolete and failed states, and that
 * MD5Util.convertMD5 undoes itself.
 */
package com.tellelix.babylon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tellelix.babylon.activity.ChangePsdActivity;
import com.tellelix.babylon.activity.ChooseOneKidActicity;
import com.tellelix.babylon.activity.ChooseStatusActivity;
import com.tellelix.babylon.activity.CorrelateActivity;
import com.tellelix.babylon.activity.DisableActivity;
import com.tellelix.babylon.activity.GetSmsCodeActivity;
import com.tellelix.babylon.activity.GuideActivity;
import com.tellelix.babylon.activity.LoginActivity;
import com.tellelix.babylon.activity.MainActivity;
import com.tellelix.babylon.activity.SettingActivity;
import com.tellelix.babylon.activity.WelcomeActivity;
import com.tellelix.babylon.bean.ResultBean;
import com.tellelix.babylon.constant.Common;
import com.tellelix.babylon.custom.AppManager;
import com.tellelix.babylon.custom.ResultEvent;
import com.tellelix.babylon.custom.UpdateManager;
import com.tellelix.babylon.util.DataUtil;
import com.tellelix.babylon.util.MD5Util;
import com.tellelix.babylon.util.UiUtil;
import com.tellelix.babylon.xmpp.XmppService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubState;

/**
 * Robolectric runs these tests on the JVM, so dialogs, toasts, popups and started activities are
 * read through shadows instead of from a device screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Each test gets a fresh stub server. The guide flag is set true so WelcomeActivity does not
	 * open GuideActivity; only firstRunGuideMarksGuideAndGoesToLogin sets it back to false.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		DataUtil.addSpBooleanData("guide", true);
	}

	@After
	public void tearDown() {
		// Stops the stub server started in setUp, so the next test begins against a fresh one.
		TestSupport.stopServer();
	}

	private static void toast(String text) {
		// Waits until a toast exists and the latest one shows exactly text, so it also covers
		// toasts that appear only after an asynchronous server answer.
		TestSupport.waitFor("toast " + text, () -> ShadowToast.getLatestToast() != null && text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The next activity the app starts (of that class, if one is given), without starting it. */
	private static Intent started(Class<?> expected) {
		// A one-element array lets the lambda store the Intent it polls for, because a lambda can
		// only capture effectively final locals.
		Intent[] i = new Intent[1];
		// getNextStartedActivity removes the intent it returns from the shadow's queue, so each
		// call consumes one start; the activity itself is never created.
		TestSupport.waitFor("a started activity", () -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// Passing null accepts any started intent, as the update test does for the install intent,
		// which has no component to compare.
		if (expected != null) {
			assertEquals(expected.getName(), i[0].getComponent().getClassName());
		}
		return i[0];
	}

	/**
	 * ids and values are paired by position, so values needs at least ids.length entries.
	 */
	private static void fill(Activity a, int[] ids, String... values) {
		for (int i = 0; i < ids.length; i++) {
			((EditText) a.findViewById(ids[i])).setText(values[i]);
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Each row: the expected toast, then the field values; the button must reject them before anything is sent (no progress dialog). */
	private static void rejects(Activity a, int button, int[] ids, String[]... rows) {
		// row[0] is the expected toast and row[1..] are copied so that values[k] goes into ids[k];
		// for example {toast, "1380000000", "123456"} puts a ten-digit phone into the first field
		// and 123456 into the second.
		for (String[] row : rows) {
			String[] values = new String[ids.length];
			System.arraycopy(row, 1, values, 0, ids.length);
			fill(a, ids, values);
			a.findViewById(button).performClick();
			// The latest toast is read right after the click, so each rejection must toast
			// synchronously, before any server round trip.
			assertEquals(row[0], ShadowToast.getTextOfLatestToast());
		}
		// A progress dialog would mean a request had started, so UiUtil.mProgressDialog staying
		// null after all rows shows that each rejection happened before sending.
		assertNull(UiUtil.mProgressDialog);
	}

	/** A parent with a kid already chosen logs in, opens the person tab and its settings icon. */
	private static SettingActivity openSettings(String phone, String kid) {
		// A stored kid id lets a parent account go straight to MainActivity instead of
		// ChooseOneKidActicity, as loginRoutesByRoles also shows for 13800000005.
		DataUtil.addSpStringData("member_kid_id", kid);
		TestSupport.login(phone, "123456");
		MainActivity main = TestSupport.next(MainActivity.class);
		main.findViewById(R.id.main_tab_person).performClick();
		// The settings icon belongs to the person tab's view, so the test polls for it after the
		// tab click instead of looking it up at once.
		TestSupport.waitFor("person tab", () -> main.findViewById(R.id.image_customer_setting) != null);
		main.findViewById(R.id.image_customer_setting).performClick();
		return TestSupport.next(SettingActivity.class);
	}

	// ---- one test a job ----

	@Test
	public void firstRunGuideMarksGuideAndGoesToLogin() {
		// setUp set the guide flag, so it is cleared here to make WelcomeActivity open
		// GuideActivity.
		DataUtil.addSpBooleanData("guide", false);
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		GuideActivity guide = TestSupport.next(GuideActivity.class);
		guide.findViewById(R.id.guide_btn_go).performClick();
		assertTrue(DataUtil.getGuide());
		assertTrue(guide.isFinishing());
		started(LoginActivity.class);
	}

	@Test
	public void parentLoginStoresSessionAndNextStartRefillsFields() {
		// 13800000002 is a parent account here: login lands on ChooseOneKidActicity and stores
		// role 1.
		TestSupport.login("13800000002", "123456");
		TestSupport.next(ChooseOneKidActicity.class);
		assertEquals("1", DataUtil.getRole());
		assertTrue(DataUtil.getToken().startsWith("Bearer "));
		assertEquals("1002", DataUtil.getSpStringData("user_id"));
		assertEquals("xk1002pw", DataUtil.getSpStringData("user_pwd"));
		assertEquals("13800000002", DataUtil.getSpStringData("user"));
		// The password is stored changed, yet the next LoginActivity shows 123456 again, so the
		// stored form must be reversible by the login screen.
		assertNotEquals("123456", DataUtil.getSpStringData("psd"));
		// A second LoginActivity, built after the first login, refills both fields from the stored
		// values.
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("13800000002", text(again, R.id.login_et_user));
		assertEquals("123456", text(again, R.id.login_et_psd));
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() {
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.login_tv_forget).performClick();
		GetSmsCodeActivity gsc = TestSupport.next(GetSmsCodeActivity.class);
		fill(gsc, new int[] { R.id.gsc_et_phone }, "13800000005");
		gsc.findViewById(R.id.gsc_btn_get).performClick();
		toast("验证码已发送。");
		// The code is read from the stub server's state instead of from a real SMS.
		String code = StubState.smsCode(TestSupport.server(), "13800000005");
		// The new password holds &, +, = and %, characters that have meaning in form and URL
		// encoding, so the later login with it succeeds only if they reach the server unchanged.
		fill(gsc, new int[] { R.id.gsc_et_code, R.id.gsc_et_newpsd, R.id.gsc_et_cpsd }, code, "a&b+c=1%", "a&b+c=1%");
		gsc.findViewById(R.id.gsc_btn_submit).performClick();
		toast("修改密码成功.");
		assertTrue(gsc.isFinishing());
		// After the reset the old password must fail with the wrong-credentials toast and the new
		// one must log in.
		TestSupport.login("13800000005", "123456");
		toast("用户名或密码错误。");
		TestSupport.login("13800000005", "a&b+c=1%");
		started(ChooseOneKidActicity.class);
	}

	@Test
	public void activationReturnsPhoneAndPasswordToLogin() {
		// The login screen is kept in a variable because the activation result is handed back to
		// it by hand.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_tv_correlate).performClick();
		CorrelateActivity correlate = TestSupport.next(CorrelateActivity.class);
		fill(correlate, new int[] { R.id.correlate_et_phone, R.id.correlate_et_code, R.id.correlate_et_psd }, "13800000004", "ABC123", "a&b+c=1%");
		correlate.findViewById(R.id.correlate_btn_correlate).performClick();
		toast("激活成功。");
		assertTrue(correlate.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(correlate).getResultCode());
		// Robolectric does not route a finished activity's result to its caller, so the result
		// intent is fed to login's onActivityResult as if CorrelateActivity had returned it.
		shadowOf(login).receiveResult(new Intent(login, CorrelateActivity.class), Activity.RESULT_OK, shadowOf(correlate).getResultIntent());
		assertEquals("13800000004", text(login, R.id.login_et_user));
		assertEquals("a&b+c=1%", text(login, R.id.login_et_psd));
		// Logging in with the returned fields reaches ChooseOneKidActicity, so the activated
		// account logs in as a parent.
		login.findViewById(R.id.login_btn_login).performClick();
		started(ChooseOneKidActicity.class);
	}

	@Test
	public void dualRoleChoosesParentThenKid() {
		// 13800000003 holds two roles, so login stops at ChooseStatusActivity and stores is_two as
		// 2.
		TestSupport.login("13800000003", "123456");
		ChooseStatusActivity status = TestSupport.next(ChooseStatusActivity.class);
		assertEquals("2", DataUtil.getSpStringData("is_two"));
		// Choosing cs_rb_class and confirming stores role 1 and moves on to the kid choice.
		status.findViewById(R.id.cs_rb_class).performClick();
		status.findViewById(R.id.cs_btn_ok).performClick();
		assertEquals("1", DataUtil.getRole());
		assertTrue(status.isFinishing());
		started(ChooseOneKidActicity.class);
	}

	@Test
	public void chosenKidIsStoredAndMainOpens() {
		TestSupport.login("13800000002", "123456");
		ChooseOneKidActicity choose = TestSupport.next(ChooseOneKidActicity.class);
		RadioGroup kids = (RadioGroup) choose.findViewById(R.id.cok_rg_choose);
		// The kid radio buttons are added only after the server answers, so the test waits until
		// both exist.
		TestSupport.waitFor("kids", () -> kids.getChildCount() == 2);
		assertEquals("张小明", ((RadioButton) kids.getChildAt(0)).getText().toString());
		// The second kid is chosen, so the stored id 202, the name and head_url show the values
		// come from the chosen row and not from the first.
		kids.getChildAt(1).performClick();
		choose.findViewById(R.id.cok_btn_ok).performClick();
		assertEquals("202", DataUtil.getKid());
		assertEquals("张小红", DataUtil.getSpStringData("member_kid_name"));
		// Only the suffix of head_url is compared, which leaves the host part of the URL free.
		assertTrue(DataUtil.getSpStringData("head_url").endsWith("/files/head/k202.png"));
		started(MainActivity.class);
	}

	@Test
	public void settingsShowVersionCheckUpdateSetRemindersAndClearCache() throws Exception {
		SettingActivity settings = openSettings("13800000005", "205");
		assertEquals("当前版本：v1.0", text(settings, R.id.layout_on_version));
		settings.findViewById(R.id.layout_on_update).performClick();
		toast("已经是最新版本。");
		// One click on the switch must store classnotification as false.
		settings.findViewById(R.id.set_switch).performClick();
		assertFalse(DataUtil.getSpBooleanDataTrue("classnotification"));
		settings.findViewById(R.id.layout_notificationtime).performClick();
		// The reminder time picker is a popup window; the first child of its content view holds
		// the choice rows, and row 0 stores notificationtime 1 and shows one hour.
		ViewGroup rows = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
		rows.getChildAt(0).performClick();
		assertEquals(1, DataUtil.getSpIntData("notificationtime"));
		assertEquals("1小时", text(settings, R.id.set_tv_time));
		// A file is placed in Common.MAINDIR_PATH so the clear action has something to delete.
		File cached = new File(Common.MAINDIR_PATH, "cached.txt");
		cached.getParentFile().mkdirs();
		new FileOutputStream(cached).close();
		settings.findViewById(R.id.layout_clear).performClick();
		// The wait needs both the file gone and the progress dialog of the clear action hidden
		// again.
		TestSupport.waitFor("cache cleared", () -> !cached.exists() && !UiUtil.mProgressDialog.isShowing());
	}

	@Test
	public void logoutClearsSessionStopsChatAndOpensLogin() {
		SettingActivity settings = openSettings("13800000005", "205");
		// Logout asks for confirmation first; the positive button starts it, and the token becomes
		// empty once it has run.
		settings.findViewById(R.id.btn_out).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor("logout", () -> DataUtil.getToken().isEmpty());
		assertEquals("", DataUtil.getSpStringData("member_kid_id"));
		assertTrue(settings.isFinishing());
		// After logout AppManager holds no current activity, and the service-stop record must name
		// XmppService.
		assertNull(AppManager.getAppManager().currentActivity());
		started(LoginActivity.class);
		assertEquals(XmppService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void changedPasswordIsTheOneThatLogsIn() {
		openSettings("13800000005", "205").findViewById(R.id.layout_my_change).performClick();
		ChangePsdActivity change = TestSupport.next(ChangePsdActivity.class);
		fill(change, new int[] { R.id.cp_et_old, R.id.cp_et_newpsd, R.id.cp_et_cpsd }, "123456", "a&b+c=1%", "a&b+c=1%");
		change.findViewById(R.id.cp_btn_submit).performClick();
		toast("修改密码成功.");
		assertTrue(change.isFinishing());
		TestSupport.login("13800000005", "a&b+c=1%");
		started(MainActivity.class);
	}

	@Test
	public void newVersionFromTheTimetableTabDownloadsAndInstalls() {
		// Publishing LastVersion 1.1 in the stub makes the app, which reports v1.0 in settings,
		// find a newer version as soon as MainActivity opens.
		StubState.version(TestSupport.server(), "LastVersion", "1.1");
		DataUtil.addSpStringData("member_kid_id", "205");
		TestSupport.login("13800000005", "123456");
		TestSupport.next(MainActivity.class);
		TestSupport.waitFor("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本V1.1", shadowOf(notice).getTitle().toString());
		assertEquals("1. 修复已知问题\n2. 优化课表显示", shadowOf(notice).getMessage().toString());
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The positive button starts the download; the install intent has no component, so it is
		// taken with started(null).
		Intent install = started(null);
		// By the time the install intent is started, the download dialog's progress bar reads 100.
		assertEquals(100, ((ProgressBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.update_progress)).getProgress());
		File apk = new File(Common.MAINDIR_PATH, "Babylon_1.1.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(22, apk.length());
	}

	@Test
	public void expiredSessionAtStartGoesBackToLogin() {
		// A token the stub server does not accept, with role 0, still lets WelcomeActivity open
		// MainActivity; its first request fails and sends the app back to login with token and
		// role cleared.
		DataUtil.addSpStringData("token", "Bearer expired");
		DataUtil.addSpStringData("role", "0");
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		TestSupport.next(MainActivity.class);
		started(LoginActivity.class);
		assertEquals("", DataUtil.getToken());
		assertEquals("", DataUtil.getRole());
	}

	// ---- the rules the jobs rest on ----

	@Test
	public void loginRoutesByRoles() {
		// 13800000006 has no role that may log in, so login toasts and stores no token.
		TestSupport.login("13800000006", "123456");
		toast("无登入权限。");
		assertEquals("", DataUtil.getToken());
		DataUtil.addSpStringData("member_kid_id", "205");
		TestSupport.login("13800000005", "123456");
		started(MainActivity.class);
	}

	@Test
	public void loginChecksPhoneAndPasswordBeforeSending() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A ten-digit number and an eleven-digit number not starting with 1 are both refused as
		// phones; a five-character password gets the login_psd_min string.
		rejects(login, R.id.login_btn_login, new int[] { R.id.login_et_user, R.id.login_et_psd },
				new String[] { "请输入正确的手机号码。", "1380000000", "123456" },
				new String[] { "请输入正确的手机号码。", "23800000001", "123456" },
				new String[] { login.getString(R.string.login_psd_min), "13800000001", "12345" });
	}

	@Test
	public void changePsdChecksFieldsBeforeSending() {
		ChangePsdActivity a = Robolectric.buildActivity(ChangePsdActivity.class).setup().get();
		// The rows try each empty field in order, then old-password length 5 and new-password
		// length 17 on either side of the 6 to 16 range, then a mismatched confirmation; each row
		// fills all three fields afresh.
		rejects(a, R.id.cp_btn_submit, new int[] { R.id.cp_et_old, R.id.cp_et_newpsd, R.id.cp_et_cpsd },
				new String[] { "请输入旧密码。", "", "654321", "654321" },
				new String[] { "请输入新密码。", "123456", "", "654321" },
				new String[] { "请再次输入新密码。", "123456", "654321", "" },
				new String[] { "密码必须为6-16位。", "12345", "654321", "654321" },
				new String[] { "密码必须为6-16位。", "123456", "12345678901234567", "654321" },
				new String[] { "两次密码不一致。", "123456", "654321", "654320" });
	}

	@Test
	public void getSmsCodeChecksFieldsBeforeSending() {
		GetSmsCodeActivity a = Robolectric.buildActivity(GetSmsCodeActivity.class).setup().get();
		int[] ids = { R.id.gsc_et_phone, R.id.gsc_et_code, R.id.gsc_et_newpsd, R.id.gsc_et_cpsd };
		// The get-code button is tried with a ten-digit phone and the other fields empty and must
		// toast the phone error.
		rejects(a, R.id.gsc_btn_get, ids, new String[] { "请输入正确的手机号码。", "1380000000", "", "", "" });
		// The submit rows show the check order: phone, code, new password, confirmation, a length
		// of 6 to 16 for either password, then equality of the two.
		rejects(a, R.id.gsc_btn_submit, ids,
				new String[] { "请输入正确的手机号码。", "", "123456", "654321", "654321" },
				new String[] { "请输入验证码。", "13800000005", "", "654321", "654321" },
				new String[] { "请输入新密码。", "13800000005", "123456", "", "654321" },
				new String[] { "请再次输入新密码。", "13800000005", "123456", "654321", "" },
				new String[] { "密码必须为6-16位。", "13800000005", "123456", "65432", "65432" },
				new String[] { "密码必须为6-16位。", "13800000005", "123456", "654321", "12345678901234567" },
				new String[] { "两次密码不一致。", "13800000005", "123456", "654321", "654320" });
	}

	@Test
	public void correlateChecksFieldsBeforeSending() {
		CorrelateActivity a = Robolectric.buildActivity(CorrelateActivity.class).setup().get();
		// A three-digit phone, an empty invitation code, an empty password and a five-character
		// password are each refused in turn.
		rejects(a, R.id.correlate_btn_correlate, new int[] { R.id.correlate_et_phone, R.id.correlate_et_code, R.id.correlate_et_psd },
				new String[] { "请输入正确的手机号码。", "138", "ABC123", "112233" },
				new String[] { "请输入邀请码。", "13800000004", "", "112233" },
				new String[] { "请输入密码。", "13800000004", "ABC123", "" },
				new String[] { "密码必须为6-16位。", "13800000004", "ABC123", "11223" });
	}

	@Test
	public void toResultRoutesEachStatus() {
		// The anonymous ResultEvent records each callback as text, so the whole routing can be
		// compared as one string.
		List<String> calls = new ArrayList<String>();
		ResultEvent event = new ResultEvent() {
			public void onSuccess(String result, String code) { calls.add("success " + result); }
			public void onFail(String result, String code) { calls.add("fail " + result); }
			public void netError(String code) { calls.add("net"); }
		};
		// Codes 200 and 201 reach onSuccess, -1 reaches netError, and 400 and 204 reach onFail, in
		// the order called.
		DataUtil.toResult(event, new ResultBean(200, "a"), "r");
		DataUtil.toResult(event, new ResultBean(201, "b"), "r");
		DataUtil.toResult(event, new ResultBean(-1, ""), "r");
		DataUtil.toResult(event, new ResultBean(400, "c"), "r");
		DataUtil.toResult(event, new ResultBean(204, ""), "r");
		assertEquals("[success a, success b, net, fail c, fail ]", calls.toString());
		// For 401 a token and InitializationDataComplete are set first so that clearing both can
		// be seen; no callback runs, so the size stays 5, and LoginActivity is started with
		// FLAG_ACTIVITY_NEW_TASK.
		DataUtil.addSpStringData("token", "Bearer x");
		Common.InitializationDataComplete = true;
		DataUtil.toResult(event, new ResultBean(401, "d"), "r");
		assertEquals(5, calls.size());
		assertEquals("", DataUtil.getToken());
		assertFalse(Common.InitializationDataComplete);
		assertTrue((started(LoginActivity.class).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void updateManagerStates() {
		// A ChangePsdActivity is built only to serve as the Activity passed to checkAppUpdate.
		Activity a = Robolectric.buildActivity(ChangePsdActivity.class).setup().get();
		StubState.version(TestSupport.server(), "LastVersion", "1.1");
		// State Obsoleted together with LastVersion 1.1 makes checkAppUpdate open DisableActivity,
		// whose text names V1.1.
		StubState.version(TestSupport.server(), "State", "Obsoleted");
		UpdateManager.getUpdateManager().checkAppUpdate(a, false);
		DisableActivity disable = TestSupport.next(DisableActivity.class);
		assertTrue(text(disable, R.id.disable_tv_content).contains("V1.1"));
		// With the server stopped, checkAppUpdate called with true toasts that the version check
		// failed.
		TestSupport.stopServer();
		UpdateManager.getUpdateManager().checkAppUpdate(a, true);
		toast("检测新版本失败。");
	}

	@Test
	public void md5UtilRoundTripsTheStoredPassword() {
		// The empty string, digits and a mix of Chinese, letters and symbols each come back
		// unchanged after two calls, while a single call must change 123456.
		for (String psd : new String[] { "", "123456", "密码Ab_9!" }) {
			assertEquals(psd, MD5Util.convertMD5(MD5Util.convertMD5(psd)));
		}
		assertNotEquals("123456", MD5Util.convertMD5("123456"));
	}
}
