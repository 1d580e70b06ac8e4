/*
 * Adapts a list of CustomerType entries for a RecyclerView, with one row per customer showing the
 * name and email. onCreateViewHolder inflates layout_bill, and ViewHolder looks up textViewName
 * and textViewEmail and sets their font once. onBindViewHolder only copies the two strings into
 * those views. The constructor also reads the "email" preference and the app's external files
 * path, as BillAdapter does, and nothing here handles clicks.
 */
package com.zenvitra.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvitra.ProductsListActivity;
import com.zenvitra.R;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Types.CustomerType;

import java.util.ArrayList;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.ViewHolder> {

    ArrayList<CustomerType> mCustomerList = new ArrayList<>();
    String[] SubjectValues;
    ViewHolder viewHolder1;
    TextView textView;
    ProductsListActivity productDetailActivity;
    View view1;
    static int productID;

    private boolean prodListContext;
    private int count = 0;

    private int mPosition;
    private SharedPreferences mPref;
    private final String mEmail;

    Context context;
    String privateDirectoryPath;

    /**
     * The list is held by reference, so changes the caller makes appear after the adapter is
     * notified. The "email" preference defaults to an empty string when unset.
     */
    public CustomerAdapter(Context context, ArrayList<CustomerType> mCustomerList) {

        this.mCustomerList = mCustomerList;
        this.context = context;

        mPref = PreferenceManager.getDefaultSharedPreferences(context);
        mEmail = mPref.getString("email", "");

        privateDirectoryPath = context.getExternalFilesDir("").getAbsolutePath();
    }

    @Override
    public CustomerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        view1 = LayoutInflater.
                from(context).
                inflate(R.layout.layout_bill, viewGroup, false);
        viewHolder1 = new CustomerAdapter.ViewHolder(view1);
        return viewHolder1;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder1, int i) {
        // Binding only sets text and has no other side effects, so rows can be rebound in any
        // order or repeatedly.
        String name = mCustomerList.get(i).getName();
        String email = mCustomerList.get(i).getEmail();
        holder1.mTextViewName.setText(name);
        holder1.mTextViewEmail.setText(email);
    }

    @Override
    public int getItemCount() {
        return mCustomerList.size();
    }

    /**
     * Widgets are looked up once per holder and reused across binds, so the work per row stays at
     * two setText calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextViewName, mTextViewEmail;

        public ViewHolder(View v) {
            super(v);
            mTextViewName = (TextView) v.findViewById(R.id.textViewName);
            mTextViewEmail = (TextView) v.findViewById(R.id.textViewEmail);
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewName, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewEmail, "MavenPro-Regular.ttf");
        }
    }
}
