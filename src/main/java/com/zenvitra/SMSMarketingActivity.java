/*
 * Lets a seller pick a spreadsheet of phone numbers, type a message and hand both to
 * ServiceAccountPhoneSMSOperations for sending, while showing how many SMS credits are left.
 * onCreate sets up the views, asks the store's endpoint for the credit count and status (kept in
 * the remainSMS and status fields), then installs the listeners. A picked file comes back through
 * onActivityResult, which reads an .xls sheet into categoryList, capped by the credit count. The
 * Send button checks file, extension and message before startSMSService passes categoryList on.
 * The service answers through onAccountCallback, which reads a status file to decide whether to
 * stay or move to settings.
 */
package com.zenvitra;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitra.Dataparse.DataParseStatusAccountOperations;
import com.zenvitra.Interface.RetrofitInterface;
import com.zenvitra.Services.ServiceAccountPhoneSMSOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.SellerType;
import com.zenvitra.Types.StatusType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * The activity registers itself as the service's listener, so a send request's outcome arrives in
 * onAccountCallback.
 */
public class SMSMarketingActivity extends AppCompatActivity implements
        ServiceAccountPhoneSMSOperations.ServiceAccountPhoneSMSOperationsListener {

    private ImageView mBackButton;
    private TextView mTextViewNext, mTextViewCountChar, mTextViewRemainSMS, mTextViewMainTitle,
            mTextViewBuyPack, mTextViewFileName, mTextViewInfo;
    private Button mButtonUpload, mButtonSend, mButtonDemoCSV;
    private TextInputEditText mTextViewSMS;
    private static final int LONG_DELAY = 4500;

    private SharedPreferences mPref;
    private ArrayList<SellerType> mBillDataUpdated;
    private String mSellerEmail;
    private String url;
    private String store;
    /**
     * Raw "status" string from the remaining-SMS reply; only "1" lets remainSMS be shown or
     * trusted, and it is null until the first reply arrives.
     */
    private String status;
    /**
     * Digit-only cell values from the last .xls read, at most remainSMS of them; null until a
     * sheet has been read, and passed as is to the service on send.
     */
    private ArrayList categoryList;

    private ServiceAccountPhoneSMSOperations serviceAccountPhoneSMSOperations;
    private String privateDirectoryPath;

    private static final int FILE_SELECT_CODE = 100;
    /**
     * Credit count from the last reply; it stays 0 before any reply, so startSMSService and
     * readXlsFile use status to tell an unread count from an empty balance.
     */
    private int remainSMS;
    private String finalCSVString;
    /**
     * Text after the last dot of the picked file's display name, e.g. "list.v2.xls" gives "xls";
     * it is kept across picks and checked again by Send.
     */
    private String extension;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smsmarketing);
        // UIReferences must run first: it builds url and mSellerEmail, which getRemainingSMS
        // sends, and finds the views the reply writes to.
        UIReferences();
        getRemainingSMS();
        UIEventListeners();
    }

    private void UIReferences() {

        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        // onAccountCallback reads Response/StatusFile.txt under this app-specific external folder.
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();
        mSellerEmail = mPref.getString("email", "");
        store = mPref.getString("storename", "");
        url = "https://" + store + ".storefront.example";

        // The service gets this activity as its listener, so its results come back through
        // onAccountCallback.
        serviceAccountPhoneSMSOperations = new ServiceAccountPhoneSMSOperations(this);
        serviceAccountPhoneSMSOperations.setServiceAccountPhoneSMSOperationsListener(this);

        View includedLayout = findViewById(R.id.includeNavigation);

        mBackButton = (ImageView) includedLayout.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) includedLayout.findViewById(R.id.textViewNext);
        mTextViewNext.setVisibility(View.INVISIBLE);

        mTextViewMainTitle = (TextView) includedLayout.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("SMS MARKETING");
        AppManager.getInstance().setCustomFont(this, mTextViewMainTitle, "MavenPro-Medium.ttf");


        mButtonUpload = (Button) findViewById(R.id.buttonUpload);
        mButtonSend = (Button) findViewById(R.id.buttonSend);
        mTextViewFileName = (TextView) findViewById(R.id.textViewFileName);
        mTextViewSMS = (TextInputEditText) findViewById(R.id.textViewSmsText);
        mTextViewCountChar = (TextView) findViewById(R.id.textViewCountChar);
        mTextViewRemainSMS = (TextView) findViewById(R.id.textViewRemainSMS);
        mTextViewBuyPack = (TextView) findViewById(R.id.buyPack);
        mButtonDemoCSV = (Button) findViewById(R.id.buttonDemoCSV);
        mTextViewInfo = (TextView) findViewById(R.id.textViewInfo);


    }

    private void UIEventListeners() {

        mButtonUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intent to access the files of phone
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any MIME type may be picked; the file type is decided later from the display
                // name's extension in onActivityResult.
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(Intent.createChooser(intent,
                            "Select a File to Upload"), FILE_SELECT_CODE);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(SMSMarketingActivity.this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mTextViewSMS.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // The counter shows the raw character count of the message, not how many SMS parts
                // it needs.
                mTextViewCountChar.setText(String.valueOf(length));
            }
        });

        mButtonSend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                boolean b = true;
                // onActivityResult fills this label only after a pick is handled without an
                // exception, so an empty label means no usable pick yet.
                if (mTextViewFileName.getText().toString().equals("")) {
                    mTextViewFileName.setText("Upload XLS File  ");
                    mTextViewFileName.setError("");
                    b = false;

                }

                // A null extension means no content pick was made, which the label check above
                // covers; a picked non-xls file is refused here.
                if (extension != null && !extension.equalsIgnoreCase("xls")) {
                    mTextViewFileName.setText("Upload XLS File  ");
                    mTextViewFileName.setError("");
                    b = false;
                }

                // Only an empty box is refused; a message of spaces passes and is sent as an empty
                // string after startSMSService trims it.
                if (mTextViewSMS.getText().toString().equals("")) {
                    mTextViewSMS.setError("Message should not be blank");
                    b = false;
                }

                // All three checks run even after one fails, so every invalid field is marked at
                // once.
                if (b) {
                    startSMSService();
                }

            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        mTextViewBuyPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is finished, so leaving the plan screen does not return here.
                Intent intent = new Intent(SMSMarketingActivity.this, BuySMSPlanActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mButtonDemoCSV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeCSVFile();
            }
        });
    }

    /**
     * Writes a sample contact file at the root of shared external storage on a worker thread while
     * a progress dialog is shown.
     */
    private void writeCSVFile() {

        String fileName = "ZenviTraDemoContact.csv";
        boolean created = false;
        // The File points at the .csv file itself, so mkdirs on its parent only makes sure the
        // storage root exists.
        final File folder = new File(Environment.getExternalStorageDirectory() + "/" +
                "ZenviTraDemoContact" + ".csv");

        if (!folder.exists()) {
            created = folder.getParentFile().mkdirs();
        }
        System.out.println("" + created);
        String filePath = folder.toString() + "/" + fileName;

        final ProgressDialog progDailog = ProgressDialog.show(SMSMarketingActivity.this,
                getString(R.string.app_name), "Please wait...", true);

        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {

            }
        };

        new Thread() {
            public void run() {
                try {
                    FileWriter fw = new FileWriter(folder);
                    // The sample holds one ten-digit number, with no header and no line break.
                    fw.append("9876543210");
                    fw.close();

                } catch (Exception e) {


                }

                handler.sendEmptyMessage(0);
                // Write errors are dropped above, so the dialog is dismissed whether or not the
                // file was written.
                progDailog.dismiss();
            }
        }.start();

        // This runs right after the thread starts, so the info text appears before the write has
        // finished.
        mTextViewInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Routes a send by the credit state: before the first reply, status is null and remainSMS 0,
     * so the middle branch asks for the count again.
     */
    private void startSMSService() {
        // Disabled while the request runs; onAccountCallback enables it again.
        mButtonSend.setEnabled(false);
        // Any nonzero count starts the service with categoryList from the last sheet read and the
        // trimmed message.
        if (remainSMS != 0) {
            serviceAccountPhoneSMSOperations.startAccountService(categoryList,
                    mSellerEmail, mTextViewSMS.getText().toString().trim());
        } else if (!"1".equals(status)) {
            // The count could not be read, so it is asked for again instead of offering a pack.
            mButtonSend.setEnabled(true);
            getRemainingSMS();
            Toast.makeText(getApplicationContext(), "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        } else {
            // Status "1" with 0 credits is a real empty balance, so the buy-pack link is shown
            // instead of retrying.
            mButtonSend.setEnabled(true);
            mTextViewBuyPack.setVisibility(View.VISIBLE);
            Toast.makeText(getApplicationContext(), "You have 0 SMS. Please Buy SMS Package", Toast
                    .LENGTH_SHORT).show();
        }
    }

    /**
     * Used for any picked file that is not .xls: it opens the file by display name at the root of
     * shared external storage, not through the content URI, and parses it as an .xlsx workbook
     * that is not kept.
     */
    private void readCSV(String fileName) throws FileNotFoundException {
        try {
            FileInputStream inputStream = new FileInputStream(Environment.getExternalStorageDirectory() + "/" +
                    "" + fileName);
            new XSSFWorkbook(inputStream);
        } catch (FileNotFoundException e) {
            // A missing or unreadable file is only logged; nothing on screen changes.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the first sheet of a picked .xls file through the jxl library and rebuilds
     * categoryList from its all-digit cells, limited by the credit state.
     */
    private void readXlsFile(Uri fileUri) {

        Workbook workbook = null;
        try {

            // The picked file is read through its content URI, wherever it is kept.
            workbook = Workbook.getWorkbook(getContentResolver().openInputStream(fileUri));
            Sheet sheet = workbook.getSheet(0);

            List<String> cellLine = new ArrayList<>();

            // Cells are gathered column by column, so a sheet A1:B2 gives A1, A2, B1, B2; header
            // rows are included and dropped later only if not all digits.
            for (int j = 0; j < sheet.getColumns(); j++) {
                for (int i = 0; i < sheet.getRows(); i++) {
                    cellLine.add(sheet.getCell(j, i).getContents());
                }
            }

            categoryList = new ArrayList();
            // matches needs the whole value to be digits, so "+91 98765", "987-654" or an empty
            // cell are skipped.
            String regex = "\\d+";
            for (int i = 0; i < cellLine.size(); i++) {
                String str = cellLine.get(i);
                if (str.matches(regex)) {
                    if (!"1".equals(status)) {
                        // The count could not be read, so it is asked for again instead of
                        // offering a pack.
                        getRemainingSMS();
                        Toast.makeText(getApplicationContext(), "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (remainSMS == 0 || remainSMS < 0) {
                        mTextViewBuyPack.setVisibility(View.VISIBLE);
                        Toast.makeText(getApplicationContext(), "You have 0 SMS. " +
                                "Please Buy SMS " +
                                "Package", Toast
                                .LENGTH_SHORT).show();
                        break;
                    } else if (remainSMS < categoryList.size() + 1) {
                        Toast.makeText(getApplicationContext(), "You have " + remainSMS + " " +
                                "SMS left.\nSMS will be sent to first " + remainSMS + " contacts " +
                                "only.", Toast.LENGTH_LONG).show();
                        break;
                    } else {
                        categoryList.add(str);
                    }
                }
            }

            // Shown for a sheet of at least two cells.
            if (cellLine.size() > 1) {
                // The first two entries of cellLine are shown in column order, numbers or not: A1
                // and A2 of a single-column sheet.
                Toast.makeText(getApplicationContext(), "cell 1: " + cellLine.get(0) + " cell 2: " +
                        "" + cellLine.get(1), Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            // A file that can't be read or parsed ends in the catch of onActivityResult, so its
            // name is not shown.
            throw new IllegalStateException(e);
        } catch (BiffException e) {
            throw new IllegalStateException(e);
        } finally {
            // Closing in finally releases the workbook whether parsing succeeded or threw.
            if (workbook != null) {
                workbook.close();
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FILE_SELECT_CODE:
                // A cancelled pick keeps the label, extension and categoryList of any earlier
                // pick.
                if (resultCode == RESULT_OK) {

                    // Get the Uri of the selected file
                    Uri uri = data.getData();
                    String path = uri.toString();
                    File file = new File(path);
                    file.getAbsolutePath();
                    String uriString = uri.toString();
                    // Only content URIs are read; file URIs below only log a name.
                    if (uriString.startsWith("content://")) {
                        Cursor myCursor = null;
                        try {
                            // Setup the cursor
                            myCursor = getContentResolver().query(uri, null, null, null, null);

                            // A null or empty cursor leaves label, extension and categoryList as
                            // they were.
                            if (myCursor != null && myCursor.moveToFirst()) {
                                // Get the columns
                                int idx = myCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                String fileName = myCursor.getString(idx);

                                // Splitting on literal dots and taking the last part gives "xls"
                                // for "contacts.xls" and the whole name when there is no dot.
                                String names[] = fileName.split("\\.");

                                extension = names[names.length - 1];
                                Log.d("upload1", fileName + " " + extension);


                                if (extension.equalsIgnoreCase("xls")) {
                                    readXlsFile(uri);
                                }
                                // A non-xls pick still fills the label, so Send is stopped by the
                                // extension check rather than the empty-label one.
                                mTextViewFileName.setText(fileName);
                                if (!extension.equalsIgnoreCase("xls")) {
                                    readCSV(fileName);
                                }
                            }
                        }
                        catch (Exception e) {
                            // Any failure here, including the IllegalStateException from
                            // readXlsFile, ends in this generic toast.
                            e.printStackTrace();
                            Toast.makeText(this, "Exception", Toast.LENGTH_SHORT).show();
                        }

                    } else if (uriString.startsWith("file://")) {

                        // For a file URI, extension and categoryList keep their earlier values.
                        String three = file.getName();
                        Log.d("upload2", "" + three);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this activity first, and goBack then still starts the
        // screen to return to.
        goBack();
    }

    private void goBack() {
        // The stored origin index picks the target; any value other than FROM_MARKETING's index
        // goes to settings.
        int pref_pos = mPref.getInt("prefposbackstack", 0);

        if (pref_pos == Constants.ScreenIndex.FROM_MARKETING.getScreenIndex()) {
            Intent intent = new Intent(SMSMarketingActivity.this, MainMarketingActivity.class);
            startActivity(intent);
            finish();

        } else {
            Intent intent = new Intent(SMSMarketingActivity.this, SettingsDetailActivity.class);
            startActivity(intent);
            finish();

        }
    }

    /**
     * The parameter status is the connection result and hides the status field from
     * getRemainingSMS inside this method.
     */
    @Override
    public void onAccountCallback(int status) {
        // Send is enabled again for every outcome, undoing startSMSService.
        mButtonSend.setEnabled(true);
        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            // The outcome is read from StatusFile.txt under Response in the app's external files
            // directory, not from the callback's arguments.
            File responseFile = new FileUtility().referenceFile(privateDirectoryPath + "/Response/", "StatusFile.txt");
            DataParseStatusAccountOperations dataParseStatusAccountOperations = new
                    DataParseStatusAccountOperations();
            StatusType statusType = dataParseStatusAccountOperations.parseAccountStatusResponse(this, responseFile);
            int statusCode = statusType.getStatus();
            String msg = statusType.getMessage();


            // Status 0 keeps the user on this screen. Any other code moves to settings.
            if (statusCode == 0) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(SMSMarketingActivity.this, SettingsDetailActivity.class);
                startActivity(intent);
                finish();
            }

        } else if (status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            Toast.makeText(this, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            Log.i("status :", "" + status);
            Toast.makeText(this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }
    }

    /*-------------------service call for getting remaining sms---------------*/
    private void getRemainingSMS() {
        // A new adapter is built on each call, so the host always comes from the store name read
        // in UIReferences.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .build();
        RetrofitInterface api = restAdapter.create(RetrofitInterface.class);

        // The call is asynchronous: status and remainSMS keep their old values, null and 0 at
        // first, until success runs.
        api.getRemainingSMS("start", mSellerEmail, new retrofit.Callback<retrofit.client.Response>() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(retrofit.client.Response result, retrofit.client.Response response) {
                TypedByteArray byteArray = (TypedByteArray) result.getBody();
                String json = new String(byteArray.getBytes());
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // status is stored before smsqty is parsed, so a reply without smsqty can
                    // leave status "1" beside the earlier count.
                    status = jsonObject.getString("status");
                    remainSMS = Integer.parseInt(jsonObject.getString("smsqty"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The label changes only on status "1"; otherwise it keeps its previous text.
                if ("1".equals(status)) {
                    mTextViewRemainSMS.setText(remainSMS + "");

                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure leaves status and remainSMS unchanged; the next send or sheet read asks
                // again only if status is not "1".
                error.toString();
                Toast.makeText(getApplicationContext(), "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
