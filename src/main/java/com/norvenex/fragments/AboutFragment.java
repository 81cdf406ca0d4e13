/*
 * Shows an about screen: it inflates a layout, sets a custom font and a text string on one text
 * view, hides a second text view, and shows the app's version name. onAttach stores the activity,
 * which onCreateView later uses for assets and the package manager, so attachment must happen
 * first. When the configuration changes, the fragment replaces itself with a new instance in the
 * same container.
 */
package com.norvenex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.util.UserFunction;

import dranetia.shreyans.R;

public class AboutFragment extends Fragment { 
	private View rootView;
	Context context;
	Activity activity;
	private Typeface face;
	TextView verCode,nvisionTxt;
	ImageView abcLogo,nvisionLogo;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// context and activity refer to the same object, and onCreateView reads both.
		context=activity;
		this.activity = activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_about, container, false);  
		 System.out.println(UserFunction.currentFrag+" AboutFragment");

		// The font is loaded from the app's assets each time the view is created.
		face= Typeface.createFromAsset(context.getAssets(),"fonts/BhashitaComplexBoldEnglish.ttf");
		verCode = (TextView)rootView.findViewById(R.id.textViewVersionCode);
		nvisionTxt = (TextView)rootView.findViewById(R.id.textViewCopyright);
		nvisionLogo = (ImageView)rootView.findViewById(R.id.imageViewbnvision);
		TextView textview = (TextView)rootView.findViewById(R.id.TextView01);
		TextView textview2 = (TextView)rootView.findViewById(R.id.TextView02);
		textview2.setVisibility(View.GONE);
		textview.setTypeface(face);
		textview.setText(getResources().getString(R.string.about_p));
		nvisionLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		nvisionTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		// If the package lookup fails, version stays empty and the label reads just "Version ".
		String version= "";
		try {
			PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
			verCode.setText("Version "+version);
		return rootView;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		 super.onConfigurationChanged(newConfig);
   
		 // Replacing the fragment makes the new instance inflate its layout again under the new
		 // configuration.
		 refreshFragment();
	 
	}
	public void refreshFragment(){
		// Any exception from building or committing the transaction is ignored, which leaves the
		// current fragment in place.
		try{
			AboutFragment newFragment = new AboutFragment();
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			transaction.replace(R.id.container_body_main, newFragment);
			transaction.commit();
		}catch(Exception e){}


	}
}
