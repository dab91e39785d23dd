/*
 * Lists the installed apps that can be launched, lets the user narrow the list by typing, and
 * shows a full-screen popup with a tapped app's label, package, version, version code, APK size
 * and icon, plus a button that sends the APK file. A background task fills applist and the first
 * adapter while a progress dialog shows. The text watcher filters applist into shownApps, and the
 * click handler reads shownApps by row position. The popup and flag are shared with onBackPressed,
 * which closes an open popup first and otherwise shows the exit dialog that onResume builds and
 * onCreateDialog creates for id 0.
 */
package com.melmevio;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)

public class HomeActivity extends ListActivity {

	/**
	 * Holds the latest details popup so the close and share buttons and onBackPressed can dismiss
	 * it; each row tap replaces it with a new one.
	 */
	PopupWindow popupWindow;
	ImageView close;
	Context context;
	WindowManager.LayoutParams lp;
	/**
	 * Display width and height, read once in onCreate, used to size the popup, its margins and the
	 * icon.
	 */
	int w;
	int h;
	/**
	 * Rebuilt on every onResume and turned into the exit dialog by onCreateDialog for id 0.
	 */
	AlertDialog.Builder ad;
	private PackageManager  packageManager = null;
	/**
	 * Every launchable app, filled by LoadApplications on a worker thread; the text filter uses it
	 * as its source list.
	 */
	private List<ApplicationInfo> applist = null;
	private ApplicationAdapter listadaptor = null;
	private EditText et;
	LinearLayout lytcenter;
	private List<ApplicationInfo> shownApps=null;
	String versionName;
	int textlength = 0;
	/**
	 * Set when a popup is opened; onBackPressed checks it together with isShowing to choose
	 * between closing the popup and asking about exit.
	 */
	boolean flag = false;



	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_home);

		et = findViewById(R.id.EditText01);
		// An EXIT extra of true asks the activity to close; finish() only requests that, so the
		// setup below still runs.
		boolean destroy = getIntent().getBooleanExtra("EXIT", false);

		
		if (destroy) {
			
			finish();

		}

		packageManager = getPackageManager();



		Display display = getWindowManager().getDefaultDisplay();
		w = display.getWidth();
		h = display.getHeight();
	
		 
		// shownApps is the list the click handler indexes by position, so it must hold the
		// rows in the order they are shown.
		shownApps = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));

		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Abstract Method of TextWatcher Interface.
				
				
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Filter the launchable apps by the typed text.
				 int textlength = et.getText().toString().trim().length();
			     // shownApps is cleared and refilled in place, and the same list object is passed
			     // to the new adapter below.
			     shownApps.clear();
			     for(int i=0;i<applist.size();i++)
		           {
			    	 // Labels shorter than the trimmed query cannot contain it and are skipped. The
			    	 // match ignores case and trims the query, so empty text lists every app.
			    	 if(	    
			    			 textlength<=applist.get(i).loadLabel(packageManager).length()){
			    	 // Example: the query " Ma " trims to "ma", length 2; the label "Maps" passes
			    	 // the length check and its lower case contains "ma", so it is kept.
			    	 if(applist.get(i).loadLabel(packageManager).toString().toLowerCase().contains(et.getText().toString().toLowerCase().trim()))
		                  {
			    		 shownApps.add(applist.get(i));
		                  } 
		           } 	
			    	 }
			     
			     // A new adapter is built on each text change.
			     showAppList(shownApps);
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Abstract Method of TextWatcher Interface.
				
			}
			
				});

		new LoadApplications().execute();
		
	}

	public void showAppList(List<ApplicationInfo> appList)
	{
		setListAdapter(new ApplicationAdapter(HomeActivity.this,0,appList));
	}

	@Override
	protected void onListItemClick(ListView l, View v, final int position, long id) {
		               super.onListItemClick(l, v, position, id);



				LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
			        .getSystemService(LAYOUT_INFLATER_SERVICE);  
		   final View popupView = layoutInflater.inflate(R.layout.popupwindow, null);  

		   // Copies the window attributes, then overrides width and height with the display size
		   // so the popup covers the screen.
		   lp=new LayoutParams();
			 context=HomeActivity.this;
			   lp.copyFrom(getWindow().getAttributes());
			   lp.width= w;
			   lp.height=h;
			   
			   
			   System.out.println("screen size+++"+lp.width+"/"+lp.height);
			   
		popupWindow = new PopupWindow(popupView, lp.width, lp.height);
		
		LinearLayout.LayoutParams lytparams1=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Example: on a 720 by 1280 display the details frame gets margins of 72 left and right
        // and 128 top and bottom.
        lytparams1.setMargins(w/10, h/10, w/10, h/10);
        
        FrameLayout pp = popupView.findViewById(R.id.pp);
        pp.setLayoutParams(lytparams1);
        
        final TextView tvnameans = popupView.findViewById(R.id.tvnameans);

        TextView tvnamepackagenameans = popupView.findViewById(R.id.tvnamepackagenameans);

        TextView tvversionans = popupView.findViewById(R.id.tvversionans);

        TextView tvsizeans = popupView.findViewById(R.id.tvsizeans);

        TextView txtviewpermission = popupView.findViewById(R.id.txtviewpermission);

        TextView appnamee = popupView.findViewById(R.id.appnamee);

        ImageView imgshare =  popupView.findViewById(R.id.imgshare);

        close = popupView.findViewById(R.id.close);

        ImageView imgicon = popupView.findViewById(R.id.imgicon);

        // Icon box of a sixth of the width by a tenth of the height, for example 120 by 128 on a
        // 720 by 1280 display.
        LinearLayout.LayoutParams paramm=new LinearLayout.LayoutParams(w/6, h/10);

       LinearLayout friendlayout = popupView.findViewById(R.id.friendlayout);
		
		FrameLayout.LayoutParams linearparams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		// Integer division: on a 720 by 1280 display the top margin is 1280/45 = 28 and the right
		// margin 720/20 = 36.
		linearparams.setMargins(0, h/45, w/20, 0);
		friendlayout.setLayoutParams(linearparams);


        // position indexes shownApps, so it relies on that list matching the rows on screen.
        final ApplicationInfo app = shownApps.get(position);

        final String appname = app.loadLabel(packageManager).toString();
      	Log.d("Mymessage", "App Name " + appname);

		// to assign the application name in popup
        tvnameans.setText(appname);

		// to assign the application name in popup at app name field
        appnamee.setText(appname);

		final String packagename = app.packageName;
      	Log.d("Mymessage", "Package Name " + packagename);
		// for showing the package name
        tvnamepackagenameans.setText(packagename);

        close.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {

				popupWindow.dismiss();
			

			}});



		try {
	        // If the package can't be found, the version field keeps its layout text.
	        PackageInfo p = packageManager.getPackageInfo(shownApps.get(position).packageName, 0);
	        Log.d("Mymessage", "Version " + p.versionName);
	        tvversionans.setText(p.versionName);
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    } 
		try {

            // Each else-if divides size inside its condition, so a later branch sees the already
            // scaled value. Example: 5242880 bytes becomes 5120 (not below 1024), then 5.0, giving
            // "5.0MB". Sizes of 1024 GB or more set no text, and any exception leaves the field
            // unchanged.
            float size=0;
		    
		    size=new File(app.sourceDir).length();
		    
		    // Scale the APK size to the largest fitting unit
		    if(size<1024)
		    {
		    	  Log.d("Size", "Size: "+size +" Byte"+"\n");
		    	  tvsizeans.setText(size+"Bytes");
	
		    	
		    
		    }else if((size=size/1024)<1024){
		    	
		    	Log.d("Size", "Size: "+size +" kb"+"\n");

		    	tvsizeans.setText(size+"KB");
		    	 
		    }else if((size=size/1024)<1024){
		    	
		    	 Log.d("Size", "Size: "+size +" MB"+"\n");
		    	 tvsizeans.setText(size+"MB");
		    	 
		    }else if((size=size/1024)<1024){
		    	
		    	
		    	Log.d("Size", "Size: "+size +" GB"+"\n");
		    	tvsizeans.setText(size+"GB");
		    }
				
	    } catch (Exception e) {
	    }
		// The version code is written into the view with id txtviewpermission.
		try {
	        PackageInfo p = packageManager.getPackageInfo(shownApps.get(position).packageName, 0);
	        Log.d("Version Code ", "version code "+ p.versionCode);
	        txtviewpermission.setText(""+p.versionCode);
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    } 
		imgshare.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {

				// Sends the APK at sourceDir as a file URI with the package-archive MIME type,
				// then closes the popup.
				File f = new File(app.sourceDir);
				Uri uri = Uri.fromFile(f);

				Intent share = new Intent();
				share.setAction(Intent.ACTION_SEND);
				share.setType("application/vnd.android.package-archive");
				share.putExtra(Intent.EXTRA_STREAM, uri);

				startActivity(share);
				popupWindow.dismiss();
				
				
			
			}});


                    
        // The popup is shown before its icon is set; the icon is filled in on the visible view
        // below.
        popupWindow.showAtLocation(l, Gravity.CENTER, 0, 0);
         
		try 
		{
			final Drawable d=packageManager.getApplicationIcon(app);
			

			imgicon.setLayoutParams(paramm);
			imgicon.setImageDrawable(d);
			
		} catch (Exception e) {
			e.printStackTrace();
		}  



        // Marks the popup as open for onBackPressed.
        flag = true;

        



}	

	/**
	 * Keeps only the apps for which the package manager returns a launch intent, in input order;
	 * an app whose lookup throws is logged and left out.
	 */
	private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> appList = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : list) {
            try {
                if (null != packageManager.getLaunchIntentForPackage(info.packageName)) {
                    appList.add(info);
                }
            } catch (Exception e) {
				e.printStackTrace();
			}
        }
        return appList;
    }


	@Override
	protected void onResume() {
		super.onResume();
		 // Builds the builder anew on each resume; onCreateDialog creates the dialog from it.
		 ad=new AlertDialog.Builder(this);
			   Log.d("nsb", "Dialogue Box Created");
		ad.setMessage("Are you sure you want to exit?");
		ad.setPositiveButton("YES", new Dialog.OnClickListener() {
	
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
	
			
		finish();
		}
		});
	
		ad.setNegativeButton("NO", new Dialog.OnClickListener() {
	
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
	
		//nothing to do 
		
		
		}
		});
	
	
	}

	   /**
	    * Managed dialog callback: id 0 yields the exit dialog, whose YES button finishes the
	    * activity and whose NO button only closes the dialog; any other id yields null.
	    */
	   protected Dialog onCreateDialog(int id) {
		     Dialog dialog;
		     switch(id) {
		     case 0:
		    	 
		     dialog = ad.create();
		     break;
		default:
			dialog = null;
			break;
		     }
		     return dialog;
		     
		   }

@Override
public void onBackPressed() {
	// Closes the popup while it shows (the close and share buttons dismiss it without resetting
	// flag); otherwise asks whether to exit.
	if(flag && popupWindow != null && popupWindow.isShowing()){

		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		flag=false;

	}
	else{
	// flag is set here even though no popup is open, so only isShowing decides the next back
	// press.
	flag = true;
	Log.d("Mymessage", "onBackPressed Called");
	
	showDialog(0);

	}
}
	/**
	 * Loads the launchable apps without blocking the UI thread while a progress dialog is shown.
	 */
	private class LoadApplications extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progress = null;

		@Override
		protected Void doInBackground(Void... params) {
			
			// Runs on a worker thread and only builds data; the adapter is attached in
			// onPostExecute on the UI thread.
			applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
        	listadaptor = new ApplicationAdapter(HomeActivity.this,R.layout.snippet_list_row, applist);
			return null;
		}
		
		 @Override
	        protected void onCancelled() {
	            super.onCancelled();
	        }

		@Override
		protected void onPostExecute(Void result) {
			setListAdapter(listadaptor);
			// The progress dialog opened in onPreExecute is dismissed once the adapter is set.
			progress.dismiss();
			super.onPostExecute(result);
		}
		@Override
		protected void onPreExecute() {
			 progress = ProgressDialog.show(HomeActivity.this, null, "Loading application info...");
			super.onPreExecute();
		}
		
		@Override
        protected void onProgressUpdate(Void... values) {
            
            super.onProgressUpdate(values);
        }
	}
}
