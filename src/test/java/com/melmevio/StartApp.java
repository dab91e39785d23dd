/*
 * Sets up a fake device for Robolectric tests of HomeActivity and reads back what the activity
 * shows. install puts an app backed by a real APK file into the shadow PackageManager, start
 * launches the activity and drains its background loading, and rows renders the list as label |
 * package lines. HomeActivityTest imports these helpers statically, and the start test here runs
 * the whole path and prints the result.
 */
package com.melmevio;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app the way its host, Android, does: puts a few apps on the device, starts
 * HomeActivity as the launcher activity, lets the app list load and prints the rows it shows.
 * Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	/** Installs an app whose APK has the given size; a launchable one gets a MAIN/LAUNCHER activity. */
	static void install(String packageName, String label, long apkBytes, boolean launchable) throws IOException {
		// The APK is a real temporary file, so a size read from sourceDir is exact; setLength
		// makes it exactly apkBytes long.
		File apk = File.createTempFile(packageName, ".apk");
		apk.deleteOnExit();
		try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
			file.setLength(apkBytes);
		}
		ShadowPackageManager device = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Version fields come from the label length; for example, Camera gives versionName 1.6 and
		// versionCode 6.
		info.versionName = "1." + label.length();
		info.versionCode = label.length();
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		// loadLabel falls back to nonLocalizedLabel when no label resource is set, so this is the
		// name that rows and the popup show.
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.sourceDir = apk.getPath();
		device.installPackage(info);
		if (launchable) {
			ComponentName main = new ComponentName(packageName, packageName + ".Main");
			IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
			filter.addCategory(Intent.CATEGORY_LAUNCHER);
			// The activity and its MAIN/LAUNCHER filter make the app answer a launcher query;
			// without them, as with the service, it is installed but not listed.
			device.addActivityIfNotPresent(main);
			device.addIntentFilterForActivity(main, filter);
		}
	}

	/** Starts HomeActivity with the given intent and runs LoadApplications to its end. */
	static HomeActivity start(Intent intent) {
		PausedExecutorService loader = new PausedExecutorService();
		// The executor is swapped in before the activity is built, so the loading task started
		// during setup runs on it.
		ShadowPausedAsyncTask.overrideExecutor(loader);
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		loader.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The label and package name that each row of the list shows. */
	static String rows(HomeActivity activity) {
		StringBuilder rows = new StringBuilder();
		ListAdapter adapter = activity.getListView().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView forces a fresh row for each position, so each line reflects only
			// that item.
			View row = adapter.getView(i, null, activity.getListView());
			rows.append(((TextView) row.findViewById(R.id.app_name)).getText()).append(" | ")
					.append(((TextView) row.findViewById(R.id.app_paackage)).getText()).append('\n');
		}
		return rows.toString();
	}

	@Test
	public void start() throws IOException {
		install("org.example.calculator", "Calculator", 1500, true);
		install("org.example.camera", "Camera", 3 * 1024 * 1024, true);
		install("org.example.service", "Background Service", 2048, false);
		System.out.print(rows(start(new Intent(Intent.ACTION_MAIN))));
	}
}
