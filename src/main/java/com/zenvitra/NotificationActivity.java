/*
 * Shows the notifications stored in the local database as a vertical list, and goes back to the
 * settings detail screen. onCreate binds the views first, then wires the back button, then fills
 * the list, so the list step can use the recycler view and layout manager set up before it. The
 * toolbar back button and the system back key both go through goBack.
 */
package com.zenvitra;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitra.Adapter.NotificationAdapter;
import com.zenvitra.Database.LocalDBHelper;
import com.zenvitra.Singleton.AppManager;

import java.util.ArrayList;

public class NotificationActivity extends AppCompatActivity
{
    private RecyclerView mRecyclerViewNotification;
    private ImageView mImageViewBackButton;
    private TextView mTextViewNext;
    private TextView mTextViewMainTitle;
    private NotificationAdapter notificationAdapter;
    RecyclerView.LayoutManager recylerViewLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        UIReferences();
        UIEventListeners();
        addLayout();

    }

    /**
     * The title, back button and next label are looked up inside the included navigation layout,
     * not the activity root; the next label is hidden because this screen has no forward step.
     */
    private void UIReferences() {
        mRecyclerViewNotification = (RecyclerView)findViewById(R.id.recyclerViewNotification);
        recylerViewLayoutManager = new LinearLayoutManager(this);
        mRecyclerViewNotification.setLayoutManager(recylerViewLayoutManager);

        View layout = this.findViewById(R.id.includeNavigation);
        mImageViewBackButton = (ImageView)layout.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView)layout.findViewById(R.id.textViewNext);
        mTextViewMainTitle = (TextView)layout.findViewById(R.id.textViewMainTitle);

        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("NOTIFICATIONS");

        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewMainTitle, "MavenPro-Medium.ttf");
        mTextViewNext.setVisibility(View.INVISIBLE);
    }

    private void UIEventListeners()
    {
        mImageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    /**
     * Opens the settings detail screen by name and finishes this one, instead of relying on the
     * back stack to return there.
     */
    private void goBack()
    {
        Intent goBack = new Intent(this,SettingsDetailActivity.class);
        startActivity(goBack);
        this.finish();
    }

    /**
     * An adapter is attached only when the database returns a non-empty list; on null or empty the
     * recycler view has no adapter and shows nothing.
     */
    private void addLayout()
    {
        ArrayList notificationArrayList = new ArrayList<>();

        LocalDBHelper localDBHelper = new LocalDBHelper(getApplicationContext());
        notificationArrayList = localDBHelper.displayNotifications();

        if(notificationArrayList != null && notificationArrayList.size() > 0) {
            Log.i("list size:", "" + notificationArrayList.size());
            notificationAdapter = new NotificationAdapter(this, notificationArrayList);
            mRecyclerViewNotification.setAdapter(notificationAdapter);
            notificationAdapter.notifyDataSetChanged();
            mRecyclerViewNotification.invalidate();
        }
    }

    /**
     * Overridden so the system back key takes the same route as the toolbar back button.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }
    private void deleteNotification()
    {
        LocalDBHelper localDBHelper = new LocalDBHelper(getApplicationContext());
        boolean notstatus = localDBHelper.deleteNotifications();
        Log.e("notstatus ", "" + notstatus);
    }
}
