/*
 * Fragment that inflates the recipe-management layout and reads the logged-in username. It also
 * reads the stored profile's language and currency and applies a language-specific bold font to
 * the header labels and the toast text. onAttach must run first, because it supplies the context
 * and the database that onCreateView reads. On a configuration change the fragment replaces itself
 * with a fresh instance in the main container.
 */
package com.norvenex.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norvenex.util.DataBase;
import com.norvenex.util.SessionManager;
import com.norvenex.util.UserFunction;

import java.util.HashMap;

import dranetia.shreyans.R;

public class CashierProfile extends Fragment{

	Activity activity;
	Context context;
	private View rootView;
	private HashMap<String,String> hm, loginData;
	private TextView text;
	private View layout;
	private Typeface face;
	/**
	 * Fallback username, used when the session has no login map or its username is null or empty.
	 */
	private String uname = "admin";
	SessionManager session;
	DataBase database;
	private ListView stockList;
	private Button btnViewList;
	private TextView tvItem,tvQTY;
	private String Currency;
	private HashMap<String, String> ProfileData;

	@Override
	public void onAttach(final Activity activity) {
		super.onAttach(activity);
		context = activity;
		this.activity = activity;
		// The database is created here so that it already exists when onCreateView reads the
		// profile and login details.
		database = new DataBase(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_manage_recipe, container, false);
		System.out.println(UserFunction.currentFrag+" CashierProfile");
		session = new SessionManager(context);
		hm = session.getLoginDetails();
		if ( hm != null ) {
			uname = hm.get("username");
		}
		if (uname == null || uname.isEmpty() ) {
			uname = "admin";
		}

		ProfileData = database.getUserDetails();
		loginData = database.getLoginDetails();
		// The login and profile maps are expected to hold these keys, and a missing key makes
		// toString throw.
		String deviceType=loginData.get("DEVICE_TYPE").toString();

		String language = ProfileData.get("PROFILE_LANGUAGE").toString();
		Currency = ProfileData.get("PROFILE_CURRENCY").toString();

		// Any language other than Chinese or Sinhala, English included, falls back to the English
		// font file.
		if(language.equals("English")){
			face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
		}else if(language.equals("Chinese")){
			face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldChinese.ttf");
		}else if(language.equals("Sinhala")){
			face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldSinhala.ttf");
		}else{
			face = Typeface.createFromAsset(context.getAssets(), "fonts/BhashitaComplexBoldEnglish.ttf");
		}

		tvItem = (TextView) rootView.findViewById(R.id.tvItem);
		tvQTY = (TextView) rootView.findViewById(R.id.tvQTY);
		tvItem.setTypeface(face);
		tvQTY.setTypeface(face);
		//----------------- toast message--------------------//
		layout = getActivity().getLayoutInflater().inflate(R.layout.toast_layout,(ViewGroup) rootView.findViewById(R.id.toastText));
		text = (TextView) layout.findViewById(R.id.toastText);
		text.setTypeface(face);

		// btnViewList is never assigned in this class, so the listener is only set when it exists.
		if (btnViewList != null) {
			btnViewList.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
		}
		return rootView;
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilding on a configuration change recreates the views with the new resources instead
		// of keeping the old ones.
		refreshFragment();
	}
	/**
	 * Replaces whatever is in container_body_main with a new CashierProfile. Exceptions are
	 * swallowed, so a call made while the fragment has no fragment manager does nothing.
	 */
	public void refreshFragment() {
		try {
			CashierProfile fragment = new CashierProfile();
			FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.container_body_main, fragment);
			fragmentTransaction.commit();
		} catch (Exception ex) {
		}
	}
}
