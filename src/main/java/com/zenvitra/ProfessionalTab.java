/*
 * A fragment for the professional tab: it inflates the professional_tab layout, and once the view
 * exists it finds the payment button through UIReferences.
 */
package com.zenvitra;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenvitra.Services.ServiceAccountLoginOperations;

public class ProfessionalTab extends Fragment {
    private Context mContext;
    private SharedPreferences mPref;
    private String privateDirectoryPath;

    private Button mButtonProfessionalPayment;
    private TextView mTextViewLoginTitle;

    private ServiceAccountLoginOperations serviceAccountLoginOperations;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.professional_tab, container, false);
        // Takes the context from the parent container view.
        mContext = container.getContext();
        return inflater.inflate(R.layout.professional_tab, container, false);
    }
    /**
     * Lookups happen here because this view is the one returned from onCreateView, so its children
     * can be found.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UIReferences(view);
        UIEventListeners();
        setCustomFonts();
    }

    private void setCustomFonts() {
    }

    /**
     * Finds the payment button inside the fragment's own view rather than the activity's.
     */
    private void UIReferences(View view){
        mButtonProfessionalPayment = (Button)view.findViewById(R.id.buttonProfessionalPayment);
    }

    private void UIEventListeners(){

    }
}
