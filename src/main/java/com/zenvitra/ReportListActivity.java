/*
 * Shows a seller's account report for the period chosen on earlier screens. onCreate records which
 * screen opened it from the "from" extra and loads preferences and views. When a network is
 * available, it shows a full-screen busy dialog and asks ServiceAccountReportOperations for the
 * report. The result comes back through onAccountCallback, which closes the dialog, parses a
 * response file in the app's external files directory for both the rows and the summary status,
 * and fills in the paid, pending and tax figures plus either the list or the empty-report view.
 * Back navigation goes to the monthly picker or the reports menu, depending on which screen opened
 * this one.
 */
package com.zenvitra;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.zenvitra.Adapter.ReportAdapter;
import com.zenvitra.Dataparse.DataParseReportAccountOperations;
import com.zenvitra.Dataparse.DataParseStatusAccountOperations;
import com.zenvitra.Services.ServiceAccountReportOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.ReportType;
import com.zenvitra.Types.StatusType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ReportListActivity extends AppCompatActivity implements ServiceAccountReportOperations.ServiceAccountReportOperationsListener {
    private TextView mTextViewTitleSgst;
    private TextView mTextViewCGST;
    private TextView mTextViewSGST;
    private LinearLayout mLinearLayoutGST;
    private LinearLayout mLinearLayoutNoReport;
    private ViewSwitcher mViewSwitcherNoReport;
    private Dialog dialog;
    private TextView mTextViewStatus;
    private TextView mTextViewPending;
    private TextView mTextViewPaid;
    /**
     * Order report kind from preferences; the POS value switches the header to a GST layout, and
     * the value is also passed to the adapter.
     */
    private int orderReportType;
    /**
     * Month 1 to 12 picked on the monthly screen, or 0 when none has been stored.
     */
    private int mMonthNum;
    private SharedPreferences mPref;
    private String mSellerEmail;
    private ServiceAccountReportOperations serviceAccountReportOperations;
    private ReportAdapter reportAdapter;
    private ImageView mBackButton;
    private TextView mTextViewNext;
    private TextView mTextViewMainTitle;

    private RecyclerView mRecyclerView;
    RecyclerView.Adapter recyclerViewAdapter;
    RecyclerView.LayoutManager recylerViewLayoutManager;
    /**
     * Value of the "from" extra, 0 if absent; only the monthly-report index changes where back
     * leads.
     */
    private int screenIndex;
    private String privateDirectoryPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_list);

        screenIndex = getIntent().getIntExtra("from", 0);
        // UIReferences must run before startReportService because it creates the service,
        // registers this activity as its listener, and loads the mPref and mMonthNum values the
        // request uses.
        UIReferences();
        UIEventListeners();
        startReportService();
    }

    private void startReportService() {
        ArrayList<ReportType> reportTypeList = new ArrayList<>();
        int reportType = mPref.getInt("prefreporttype",0);
        // When offline, no request is made and no dialog is shown, so the screen keeps its initial
        // layout.
        if(AppManager.getInstance().isNetwork(getApplicationContext())) {
            ReportType type = new ReportType();
            type.setSellerEmail(mSellerEmail);
            type.setReportType(reportType);
            // 0 means no month was stored, so the month stays unset on the request; after picking
            // July, 7 is sent. A stored month is attached whatever the report type is.
            if(mMonthNum!=0) {
                type.setMonthNum(mMonthNum);
            }
            // The dialog is created and shown before the request, because onAccountCallback
            // dismisses it.
            showProcessDialog();
            int orderType = mPref.getInt("preforderreporttype",0);
            serviceAccountReportOperations.startAccountService(type, orderType);
        }
    }

    private void setReportList(ArrayList<ReportType> reportTypeList) {
        //setting the layout manager as linear
        mRecyclerView.setLayoutManager(recylerViewLayoutManager);
        // A new adapter is built on each call and also receives the order report type.
        reportAdapter = new ReportAdapter(getApplicationContext(),reportTypeList,orderReportType);
        mRecyclerView.setAdapter(reportAdapter);
    }

    private void UIEventListeners() {
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        mSellerEmail = mPref.getString("email", "");
        mMonthNum = mPref.getInt("prefmonthnum", 0);

        serviceAccountReportOperations = new ServiceAccountReportOperations(this);
        serviceAccountReportOperations.setServiceAccountReportOperationsListener(this);

        View includeNavigation = findViewById(R.id.includeNavigation);
        mBackButton = (ImageView) includeNavigation.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) includeNavigation.findViewById(R.id.textViewNext);
        mTextViewNext.setVisibility(View.INVISIBLE);
        mTextViewMainTitle = (TextView) includeNavigation.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        AppManager.getInstance().setCustomFont(this, mTextViewMainTitle, "MavenPro-Medium.ttf");

        mRecyclerView = (RecyclerView)findViewById(R.id.recyclerviewReport);
        recylerViewLayoutManager = new LinearLayoutManager(ReportListActivity.this);
        // The app's own external files root; the response file path in onAccountCallback is built
        // from it.
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();

        // Titles follow the stored report type: 1 today, 2 yesterday, 3 weekly, and 4 monthly with
        // the name taken from mMonthNum. Any other type, or a month outside 1 to 12, leaves the
        // layout's own title text.
        switch (mPref.getInt("prefreporttype", 0)) {
            case 1:
                mTextViewMainTitle.setText("REPORT: " + "Today");
                break;
            case 2:
                mTextViewMainTitle.setText("REPORT: "+"Yesterday");
                break;
            case 3:
                mTextViewMainTitle.setText("REPORT: "+"Weekly");
                break;
            case 4:
                if (mMonthNum == 1) {
                    mTextViewMainTitle.setText("REPORT: " + "January");
                }
                if (mMonthNum == 2){
                    mTextViewMainTitle.setText("REPORT: "+"February");
                }
                if (mMonthNum == 3){
                    mTextViewMainTitle.setText("REPORT: "+"March");
                }
                if (mMonthNum == 4){
                    mTextViewMainTitle.setText("REPORT: "+"April");
                }
                if (mMonthNum == 5){
                    mTextViewMainTitle.setText("REPORT: "+"May");
                }
                if (mMonthNum == 6){
                    mTextViewMainTitle.setText("REPORT: "+"June");
                }
                if (mMonthNum == 7){
                    mTextViewMainTitle.setText("REPORT: "+"July");
                }
                if (mMonthNum == 8){
                    mTextViewMainTitle.setText("REPORT: "+"August");
                }
                if (mMonthNum == 9){
                    mTextViewMainTitle.setText("REPORT: "+"September");
                }
                if (mMonthNum == 10){
                    mTextViewMainTitle.setText("REPORT: "+"October");
                }
                if (mMonthNum == 11){
                    mTextViewMainTitle.setText("REPORT: "+"November");
                }
                if (mMonthNum == 12){
                    mTextViewMainTitle.setText("REPORT: "+"December");
                }
                break;
        }
        mTextViewPaid = (TextView)findViewById(R.id.textViewPaid);
        mTextViewPending = (TextView)findViewById(R.id.textViewPending);
        mViewSwitcherNoReport = (ViewSwitcher)findViewById(R.id.viewSwitcherNoReport);
        mLinearLayoutNoReport = (LinearLayout)findViewById(R.id.linearLayoutNoReport);
        mLinearLayoutGST = (LinearLayout)findViewById(R.id.linearLayoutGST);
        mTextViewTitleSgst = (TextView)findViewById(R.id.textViewTitleSgst);
        mTextViewStatus = (TextView)findViewById(R.id.textViewPriceStatus);
        orderReportType = mPref.getInt("preforderreporttype",0);
        // POS reports have no pending amount, so that view is removed, the GST row and SGST
        // heading appear, and the status heading reads CGST.
        if(orderReportType==Constants.OrderReport.POS_ORDER.getOrderReportIndex()){
            mTextViewPending.setVisibility(View.GONE);
            mLinearLayoutGST.setVisibility(View.VISIBLE);
            mTextViewTitleSgst.setVisibility(View.VISIBLE);
            mTextViewStatus.setText("CGST");
        }
        mTextViewCGST = (TextView)findViewById(R.id.textViewCGST);
        mTextViewSGST = (TextView)findViewById(R.id.textViewSGST);
    }

    private void goBack() {
        if(screenIndex==Constants.ScreenIndex.MONTHLY_REPORT.getScreenIndex()){
            Intent intent = new Intent(this,ReportMonthlyActivity.class);
            startActivity(intent);
            finish();
        }
        else{
            Intent intent = new Intent(this, ReportsActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void showProcessDialog() {
        dialog = new Dialog(ReportListActivity.this);
        // The dialog has no title, fills the window and has a transparent background, so only the
        // process layout shows over the screen; touches outside it do not close it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_process_dialog);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * The switcher holds the list and the no-report layout, and showNext toggles between them.
     * Each branch flips only when the other child is showing, so repeated calls are harmless; true
     * shows the no-report layout and false shows the list.
     */
    private void showSyncProgress(boolean show) {
        if (show) {
            if (mViewSwitcherNoReport.getCurrentView() == mRecyclerView) {
                mViewSwitcherNoReport.showNext();
            }
        } else {
            if (mViewSwitcherNoReport.getCurrentView() == mLinearLayoutNoReport) {
                mViewSwitcherNoReport.showNext();
            }
        }
    }

    @Override
    public void onAccountCallback(int status) {
        // The busy dialog is closed first, whatever the status.
        dialog.dismiss();
        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            // The response is read from Response/ReportsFile.txt, and the same file is parsed
            // twice: once for the report rows and once for the summary status.
            File file = new FileUtility().referenceFile(privateDirectoryPath + "/Response/", "ReportsFile.txt");
            DataParseReportAccountOperations dataParseReportAccountOperations = new DataParseReportAccountOperations();
            ArrayList<ReportType> reportTypeList = dataParseReportAccountOperations.parseAccountReportResponse(this, file);
            DataParseStatusAccountOperations dataParseStatusAccountOperations = new DataParseStatusAccountOperations();
            StatusType mStatusType = dataParseStatusAccountOperations.parseAccountStatusResponse(this, file);
            int responseStatus = mStatusType.getStatus();
            String message = mStatusType.getMessage();

            // A status of 1 in the parsed body means the report succeeded; any other value shows
            // the body's message as a toast and leaves the views as they were.
            if (responseStatus == 1) {
                float paidPrice = mStatusType.getPaidAmt();
                float pendingPrice = mStatusType.getPendingAmt();
                // Double.isNaN widens the float, and a NaN amount is shown as 0.00.
                if (Double.isNaN(paidPrice)) {
                    paidPrice = 0;
                }
                if (Double.isNaN(pendingPrice)) {
                    pendingPrice = 0;
                }
                DecimalFormat formatter = new DecimalFormat("#,###,###");
                String yourFormattedstring = formatter.format(paidPrice);
                String pendingFormattedstring = formatter.format(pendingPrice);

                String rupee = getResources().getString(R.string.Rs);
                // Amounts use two decimals in the default locale, so 1234.5 shows as 1234.50, with
                // the label and the amount on separate lines.
                mTextViewPaid.setText("Paid: \n" + rupee + " " + String.format("%.2f", paidPrice));
                mTextViewPending.setText("Pending: \n" + rupee + " " + String.format("%.2f", pendingPrice));
                int orderReportType = mPref.getInt("preforderreporttype",0);
                // POS reports put the paid label and amount on one line instead.
                if(orderReportType==Constants.OrderReport.POS_ORDER.getOrderReportIndex()){
                    mTextViewPaid.setText("Paid: " + rupee + " " + String.format("%.2f", paidPrice));
                }
                double cgst = mStatusType.getCgst();
                double sgst = mStatusType.getSgst();
                if (Double.isNaN(cgst)) {
                    cgst = 0.0;
                }
                if (Double.isNaN(sgst)) {
                    sgst = 0.0;
                }

                mTextViewCGST.setText("CGST: " + String.format("%.2f",cgst));
                mTextViewSGST.setText("SGST: " + String.format("%.2f",sgst));

                // A null or empty list switches to the no-report view; otherwise the rows go to a
                // new adapter.
                if (reportTypeList != null && reportTypeList.size() > 0) {
                    setReportList(reportTypeList);
                } else {
                    showSyncProgress(true);
                }
            } else {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }
        } else if (status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            Toast.makeText(this, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            Log.i("status :", "" + status);
            Toast.makeText(this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity, and goBack then starts the screen it should return to.
        super.onBackPressed();
        goBack();

    }
}
