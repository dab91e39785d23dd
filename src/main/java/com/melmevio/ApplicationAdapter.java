/*
 * Binds each ApplicationInfo in the list to a row that shows its label, package name and icon.
 * Label and icon are looked up through the PackageManager taken from the context at construction,
 * and rows scrolled off screen are reused rather than inflated again.
 */
package com.melmevio;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each app as a row of snippet_list_row: icon, label and package name. Every row is that
 * layout, whatever layout the caller names (showAppList passes 0).
 */
public class ApplicationAdapter extends ArrayAdapter<ApplicationInfo> {

	private final PackageManager packageManager;

	public ApplicationAdapter(Context context, int textViewResourceId, List<ApplicationInfo> appsList) {
		super(context, textViewResourceId, appsList);
		packageManager = context.getPackageManager();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A null convertView means no recycled row is on offer, so a fresh one is inflated;
		// otherwise the old row's three views are overwritten.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.snippet_list_row, parent, false);
		}
		ApplicationInfo data = getItem(position);
		((TextView) view.findViewById(R.id.app_name)).setText(data.loadLabel(packageManager));
		((TextView) view.findViewById(R.id.app_paackage)).setText(data.packageName);
		((ImageView) view.findViewById(R.id.app_icon)).setImageDrawable(data.loadIcon(packageManager));
		return view;
	}
}
