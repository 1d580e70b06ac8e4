/*
 * Shows a fragment whose one wired button opens WebViewActivity. onCreateView inflates the layout.
 * onViewCreated then finds the button in the returned view and attaches its click listener, so the
 * lookup must wait until that view exists.
 */
package com.zenvitra;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenvitra.CCAvenue.WebViewActivity;
import com.zenvitra.Services.ServiceAccountLoginOperations;

public class AdvancedTab extends Fragment {
	
	private Button mButtonAdvancedPayment;
	private Context mContext;
	private SharedPreferences mPref;
	private TextView mTextViewLoginTitle;
	private String privateDirectoryPath;
	private ServiceAccountLoginOperations serviceAccountLoginOperations;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view= inflater.inflate(R.layout.advanced_tab,container,false);
		mContext=container.getContext();
		// A fresh inflation is returned, and onViewCreated receives this instance, so the listener
		// attaches to the view actually shown.
		return inflater.inflate(R.layout.advanced_tab, container, false);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view,savedInstanceState);

		UIReferences(view);
		UIEventListeners();
		setCustomFonts();
	}

	private void UIReferences(View view){
		mButtonAdvancedPayment=(Button)view.findViewById(R.id.buttonAdvancedPayment);
	}


	private void UIEventListeners(){
		
		mButtonAdvancedPayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts the activity with no extras, using the host activity as context.
				Intent intent = new Intent(getActivity(), WebViewActivity.class);
				startActivity(intent);
			}
		});
	}

	private void setCustomFonts(){
	}
}
