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
import com.zenvitra.Types.NotificationType;

import java.util.ArrayList;

/**
 * Shows the title and message of each notification.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {


    ArrayList<NotificationType> mNotificationList = new ArrayList<>();
    static int productID;
    Context context;
    ProductsListActivity productDetailActivity;
    String privateDirectoryPath;
    // Member variables.
    TextView textView;
    private int mPosition;
    View view1;
    ViewHolder viewHolder1;
    private SharedPreferences mPref;
    private final String mEmail;
    private int count = 0;


    public NotificationAdapter(Context con, ArrayList<NotificationType> OrderList) {
        // Stored by reference, so the caller's later changes show only after it notifies the
        // adapter.
        this.mNotificationList = OrderList;
        context = con;
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
        mEmail = mPref.getString("email", "");
        privateDirectoryPath = context.getExternalFilesDir("").getAbsolutePath();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View object for one list item.
        //noinspection UnusedAssignment
        view1 = LayoutInflater.from(context).inflate(R.layout.layout_notification, parent, false);
        // Inflated with the parent, so the row keeps its XML layout params.
        viewHolder1 = new ViewHolder(view1);
        return viewHolder1;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String title = mNotificationList.get(position).getTitle();
        String message = mNotificationList.get(position).getMessage();

        // The text is set on every bind, so recycled rows never keep an earlier notification's
        // text.
        holder.mTextViewTitle.setText(title);
        holder.mTextViewMessage.setText(message);
    }


    @Override
    public int getItemCount() {
        return mNotificationList.size();
    }


    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain and initialize a member variable
        // for any view that will be set as you render a row
        public TextView mTextViewTitle;
        public TextView mTextViewMessage;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            // These ids must exist in layout_notification.
            mTextViewTitle = (TextView) itemView.findViewById(R.id.textViewTitle);
            mTextViewMessage = (TextView) itemView.findViewById(R.id.textViewMessage);

            // Set up the ViewHolder.


            AppManager.getInstance().setCustomFont(itemView.getContext(), mTextViewTitle, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(itemView.getContext(), mTextViewMessage, "MavenPro-Regular.ttf");
        }
    }
}
