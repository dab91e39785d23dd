/*
 * Drives HomeActivity under Robolectric on a fake device that holds two launchable apps and one
 * without a launcher activity. It checks the loading dialog, the list, search filtering, the
 * detail popup opened by tapping a row, sharing an APK and the back-button exit flow. StartApp's
 * install, start and rows helpers set up the device, run the activity and its loading to the end,
 * and read the list back as text. Popups and dialogs are fetched as the latest ones Robolectric
 * recorded, so each check must follow the action that opened them.
 */
package com.melmevio;

import static com.melmevio.StartApp.install;
import static com.melmevio.StartApp.rows;
import static com.melmevio.StartApp.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * The service never appears because it has no launcher activity; the tests expect the app
	 * itself first, then the others in install order.
	 */
	private static final String ALL_ROWS = "Melmevio | com.melmevio\n"
			+ "Calculator | org.example.calculator\n"
			+ "Camera | org.example.camera\n";

	/**
	 * Robolectric gives each test a fresh application, so these installs are repeated before every
	 * test rather than piling up.
	 */
	@Before
	public void installApps() throws IOException {
		install("org.example.calculator", "Calculator", 500, true);
		install("org.example.camera", "Camera", 2048, true);
		install("org.example.service", "Background Service", 100, false);
	}

	@Test
	public void listsLaunchableAppsWhileShowingLoading() {
		// The executor holds the loading task's background work until runAll, which leaves the
		// progress dialog open to inspect; start hides this step.
		PausedExecutorService loader = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(loader);
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(progress.isShowing());
		assertEquals("Loading application info...", shadowOf(progress).getMessage().toString());

		loader.runAll();
		// Idling the main looper delivers the task's result on the UI thread, which fills the list
		// and dismisses the dialog.
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(progress.isShowing());
		assertEquals(ALL_ROWS, rows(activity));
		View row = activity.getListView().getAdapter().getView(1, null, activity.getListView());
		assertNotNull(((ImageView) row.findViewById(R.id.app_icon)).getDrawable());
	}

	@Test
	public void filtersByLabelIgnoringCaseAndListsAllWhenCleared() {
		HomeActivity activity = start(new Intent());
		EditText search = activity.findViewById(R.id.EditText01);

		// Matching ignores case and looks at the label: CAL hits only Calculator, ca hits
		// Calculator and Camera, and Melmevio matches neither.
		search.setText("CAL");
		assertEquals("Calculator | org.example.calculator\n", rows(activity));
		search.setText("ca");
		assertEquals("Calculator | org.example.calculator\nCamera | org.example.camera\n", rows(activity));
		// The trailing space does not stop Camera from matching.
		search.setText("camera ");
		assertEquals("Camera | org.example.camera\n", rows(activity));
		search.setText("");
		assertEquals(ALL_ROWS, rows(activity));
	}

	@Test
	public void exitExtraFinishesTheScreen() {
		assertTrue(start(new Intent().putExtra("EXIT", true)).isFinishing());
	}

	@Test
	public void showsTheTappedAppsDetailsAfterFiltering() {
		HomeActivity activity = start(new Intent());
		((EditText) activity.findViewById(R.id.EditText01)).setText("cam");
		// After filtering by cam the only row is Camera, so position 0 refers to the filtered
		// list.
		View popup = tap(activity, 0).getContentView();
		// A device refuses a popup window without the screen's window token.
		assertNotNull(((WindowManager.LayoutParams) popup.getRootView().getLayoutParams()).token);

		assertEquals("Camera", text(popup, R.id.appnamee));
		assertEquals("Camera", text(popup, R.id.tvnameans));
		assertEquals("org.example.camera", text(popup, R.id.tvnamepackagenameans));
		// install sets versionName to 1. plus the label length, so Camera gives 1.6; its 2048-byte
		// APK is 2048 / 1024 = 2.0KB.
		assertEquals("1.6", text(popup, R.id.tvversionans));
		assertEquals("2.0KB", text(popup, R.id.tvsizeans));
		assertEquals("6", text(popup, R.id.txtviewpermission));
		assertNotNull(((ImageView) popup.findViewById(R.id.imgicon)).getDrawable());
	}

	@Test
	public void showsTheApkSizeInTheLargestFittingUnit() throws IOException {
		install("org.example.maps", "Maps", 3L * 1024 * 1024, true);
		install("org.example.game", "Game", 3L * 1024 * 1024 * 1024 / 2, true);
		HomeActivity activity = start(new Intent());

		// Positions follow ALL_ROWS with Maps and Game appended. Position 1 is Calculator at 500
		// bytes, under 1024, so it shows in bytes. Position 3 is Maps at 3 × 1024² bytes, which is
		// 3.0MB. Position 4 is Game at 1610612736 bytes, which is 1.5GB.
		assertEquals("500.0Bytes", text(tap(activity, 1).getContentView(), R.id.tvsizeans));
		assertEquals("3.0MB", text(tap(activity, 3).getContentView(), R.id.tvsizeans));
		assertEquals("1.5GB", text(tap(activity, 4).getContentView(), R.id.tvsizeans));
	}

	@Test
	public void shareSendsTheApkAndClosesThePopup() throws Exception {
		HomeActivity activity = start(new Intent());
		// Position 2 is Camera, so the shared stream must be a file Uri of Camera's sourceDir.
		PopupWindow popup = tap(activity, 2);
		popup.getContentView().findViewById(R.id.imgshare).performClick();

		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		File apk = new File(activity.getPackageManager().getApplicationInfo("org.example.camera", 0).sourceDir);
		assertEquals(Uri.fromFile(apk), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertFalse(popup.isShowing());
	}

	@Test
	public void closeDismissesThePopupAndBackThenAsksToExit() {
		HomeActivity activity = start(new Intent());
		PopupWindow popup = tap(activity, 1);
		popup.getContentView().findViewById(R.id.close).performClick();
		assertFalse(popup.isShowing());

		activity.onBackPressed();
		assertTrue(exitDialog().isShowing());
	}

	@Test
	public void backClosesThePopupElseAsksToExit() {
		HomeActivity activity = start(new Intent());
		// With no popup open, back asks to exit; the negative button closes the dialog and keeps
		// the screen open.
		activity.onBackPressed();
		AlertDialog exit = exitDialog();
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(exit.isShowing());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		PopupWindow popup = tap(activity, 1);
		// With a popup open, back only dismisses the popup and does not raise the exit dialog.
		activity.onBackPressed();
		assertFalse(popup.isShowing());
		assertFalse(exit.isShowing());

		activity.onBackPressed();
		assertTrue(exit.isShowing());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	/**
	 * Clicks the row at the given position and returns the popup it opened, failing if none is
	 * showing.
	 */
	private static PopupWindow tap(HomeActivity activity, int position) {
		shadowOf(activity.getListView()).performItemClick(position);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup;
	}

	/**
	 * Returns the latest dialog after checking that it is the exit prompt and not the loading one.
	 */
	private static AlertDialog exitDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	private static String text(View popup, int id) {
		return ((TextView) popup.findViewById(id)).getText().toString();
	}
}
