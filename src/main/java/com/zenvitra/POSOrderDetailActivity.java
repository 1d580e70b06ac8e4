/*
 * Shows one point-of-sale order fetched from the server and exports it as a shareable PDF invoice
 * or receipt. onCreate reads the order number from the launching intent, binds the views and asks
 * ServiceAccountOrdersOperations for that order's details. The answer arrives in
 * onAccountCallback, which parses a response file into a product list and a customer list. Those
 * lists and mPaymentMode are kept in fields that fill the RecyclerView and summary texts. The same
 * fields are read later by createPDF, which lays them out with iText, writes the file and passes
 * it to an ACTION_SEND intent.
 */
package com.zenvitra;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.zenvitra.Adapter.POSBillDetailAdapter;
import com.zenvitra.Dataparse.DataParsePOSCustomerAccountOperations;
import com.zenvitra.Dataparse.DataParsePOSOrderDetailsAccountOperations;
import com.zenvitra.Dataparse.DataParseStatusAccountOperations;
import com.zenvitra.Services.ServiceAccountOrdersOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.CustomerType;
import com.zenvitra.Types.OrderType;
import com.zenvitra.Types.ProductType;
import com.zenvitra.Types.StatusType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Registers itself as the listener of its own ServiceAccountOrdersOperations in UIReferences, so
 * the request started by startPOSOrderDetailService always reports back through onAccountCallback
 * on this screen.
 */
public class POSOrderDetailActivity extends AppCompatActivity implements ServiceAccountOrdersOperations.ServiceAccountOrdersOperationsListener {


    private ImageView mImageViewArrow, mBackButton,mImageViewProgress;
    private TextView mTextViewNext,mTextViewWait,mTextViewCGST,mTextViewSGST,mTextViewFinalAmt,mTextViewMainTitle;
    private FloatingActionButton mImageViewShare;
    private RecyclerView mRecyclerView;
    private View mIncludeBottom;
    /**
     * mViewSwitcherPOSDetails flips between the order list and a progress layout; showSyncProgress
     * keeps it on the correct child.
     */
    private ViewSwitcher mViewSwitcherPOSDetails,mViewSwitcherProductList;
    private LinearLayout  mLinearLayoutProgress,mLinearLayoutShowProgress;
    private SharedPreferences mPref;

    private float totalGST = 0f, cgst = 0f, sgst = 0f;
    private float calculatedCGST = 0f, calculatedSGST = 0f;
    /**
     * Products of the last load whose status was 1 and whose list was non-empty; it stays null
     * until then, and both PDF layouts read it, so a share tapped before data arrives gives an
     * empty product area.
     */
    private ArrayList<ProductType> mParseOrderList;
    /**
     * Customer rows from the last load; only index 0 is ever read, for buyer details, tax, total
     * and payment mode.
     */
    private ArrayList<CustomerType> mParseCustomerList;
    private float totalPrice;
    private int totalQty;
    private ProgressBar mProgressbarProducts;
    /**
     * Seller email from the default preferences key "email", empty when absent; it is sent with
     * the request and also names the per-seller customer-data preferences.
     */
    private String sellerEmail;
    /**
     * Order number parsed from the "selectedInvoiceID" extra; sent to the server and printed as
     * the invoice number.
     */
    private int mOrderNumber,mProdID;
    // The payment mode of the order on screen (0 cash, 1 debit card, 2 credit card), for its PDFs.
    private String mPaymentMode;
    /**
     * Built and given this activity as its listener in UIReferences; startPOSOrderDetailService
     * needs it, so UIReferences must run first.
     */
    private ServiceAccountOrdersOperations serviceAccountOrdersOperations;
    private TextView
            mTextViewCustName,
            mTextViewContact,
            mTextViewEmail,
            mTextViewCustTitle,
            mTextViewTotalPrice,mTextViewPaymentMode;
    /**
     * Content or file URI of the last written PDF, rebuilt on every share.
     */
    private Uri fileUri;
    /**
     * path is the external storage root where PDFs go; privateDirectoryPath is the app's external
     * files directory, under which onAccountCallback reads the server response.
     */
    private String path, privateDirectoryPath;

    private int totalPrice1 = 0;
    private float totalGST1 = 0f;
    private float calculatedCGST1 = 0f, calculatedSGST1 = 0f;
    /**
     * dir is the folder built from path in UIReferences; file is the PDF most recently opened for
     * writing by createPDF.
     */
    private File file, dir;

    /**
     * Order matters here: UIReferences must bind views and create the service before the
     * listeners, fonts and request use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos_order_detail);
        // getStringExtra gives null when the extra is missing, and parseInt throws on null or
        // non-numeric text, so the screen cannot start without a numeric invoice ID.
        mOrderNumber = Integer.parseInt(getIntent().getStringExtra("selectedInvoiceID"));
        UIReferences();
        UIEventListeners();
        setCustomFonts();
        startPOSOrderDetailService();
    }

    /**
     * true shows the progress layout and false shows the list. Each branch checks the current
     * child first, so repeated calls with the same flag leave the switcher as it is instead of
     * toggling back.
     */
    private void showSyncProgress(final boolean isDownload) {
        if (isDownload) {
            // With two children, showNext moves from the list to the progress layout.
            if (mViewSwitcherPOSDetails.getCurrentView() == mRecyclerView) {
                mViewSwitcherPOSDetails.showNext();
            }

        } else {
            // Moves back to the list only if progress is showing.
            if (mViewSwitcherPOSDetails.getCurrentView() == mLinearLayoutProgress) {
                mViewSwitcherPOSDetails.showNext();
            }

        }
    }

    /**
     * Starts the detail request only when the network check passes; the reply comes asynchronously
     * through onAccountCallback.
     */
    private void startPOSOrderDetailService() {
        boolean isInternetEnabled = AppManager.getInstance().isNetwork(getApplicationContext());
        if (isInternetEnabled) {
            showSyncProgress(true);
            // The request carries just the seller email and order number; the operation is chosen
            // by the VIEW_POS_ORDER_DETAILS index.
            OrderType orderType = new OrderType();
            orderType.setEmail(sellerEmail);
            orderType.setOrderNumber(mOrderNumber);
            serviceAccountOrdersOperations.startAccountService(orderType, Constants.Orders.VIEW_POS_ORDER_DETAILS.getOrdersIndex());
        } else {
            // Offline, the list view is shown without any data and nothing retries; the user must
            // reopen the screen.
            showSyncProgress(false);
            Toast.makeText(getApplicationContext(), "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Binds every view, reads the seller email and storage paths, creates the service and prepares
     * the PDF folder. Everything else in the class reads fields set here, so it must run before
     * any other setup step.
     */
    private void UIReferences() {


        mPref = PreferenceManager.
                getDefaultSharedPreferences(this);
        sellerEmail = mPref.getString("email", "");

        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        // This base path plus "/Response/" is where onAccountCallback expects the service to have
        // written OrdersFile.txt.
        privateDirectoryPath = getExternalFilesDir("").getAbsolutePath();
        sellerEmail = mPref.getString("email", "");
        View navigationView = findViewById(R.id.includeNavigation);
        mBackButton = (ImageView) navigationView.findViewById(R.id.buttonBack);
        mTextViewNext = (TextView) navigationView.findViewById(R.id.textViewNext);

        // The shared navigation bar's "next" action is hidden on this screen; only back and the
        // title are used.
        mTextViewNext.setVisibility(View.INVISIBLE);
        mTextViewMainTitle = (TextView) navigationView.findViewById(R.id.textViewMainTitle);
        mTextViewMainTitle.setVisibility(View.VISIBLE);
        mTextViewMainTitle.setText("POS ORDER DETAILS");


        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview1);
        // Created once here and attached to the RecyclerView each time setPOSOrderDetails runs.
        recylerViewLayoutManager = new LinearLayoutManager(this);
        mViewSwitcherProductList = (ViewSwitcher)findViewById(R.id.viewSwitcherProductList);
        mTextViewWait = (TextView)findViewById(R.id.textViewWait);
        mProgressbarProducts = (ProgressBar)findViewById(R.id.progressbarProducts);
        mLinearLayoutShowProgress = (LinearLayout)findViewById(R.id.linearLayoutShowProgress);
        mImageViewProgress = (ImageView)findViewById(R.id.imageViewProgress);
        mTextViewCGST = (TextView)findViewById(R.id.textViewCGST);
        mTextViewSGST = (TextView)findViewById(R.id.textViewSGST);
        mTextViewFinalAmt = (TextView)findViewById(R.id.textViewFinalAmt);
        serviceAccountOrdersOperations = new ServiceAccountOrdersOperations(this);
        // Without this listener registration the request would finish with no callback and the
        // progress layout would stay up.
        serviceAccountOrdersOperations.setServiceAccountOrderOperationsListener(this);

        // Must be bound before startPOSOrderDetailService, which calls showSyncProgress straight
        // away.
        mViewSwitcherPOSDetails=(ViewSwitcher) findViewById(R.id.viewSwitcherPOSDetail);
        mLinearLayoutProgress = (LinearLayout) findViewById(R.id.linearLayoutProgress);

        mTextViewTotalPrice = (TextView) findViewById(R.id.textViewTotalPrice);
        mTextViewCGST = (TextView) findViewById(R.id.textViewCGST);
        mTextViewSGST = (TextView) findViewById(R.id.textViewSGST);
        mTextViewFinalAmt = (TextView) findViewById(R.id.textViewFinalAmt);
        mTextViewCustName = (TextView) findViewById(R.id.textViewCustName);
        mTextViewContact = (TextView) findViewById(R.id.textViewContact);
        mTextViewEmail = (TextView) findViewById(R.id.textViewEmail);
        mTextViewCustTitle = (TextView) findViewById(R.id.textViewCustTitle);
        mTextViewPaymentMode = (TextView) findViewById(R.id.textViewPaymentMode);
        mImageViewShare = (FloatingActionButton) findViewById(R.id.imageViewShare);

        // for pdf
        path = Environment.getExternalStorageDirectory().getAbsolutePath();

        // Creates the PDF folder if it is missing; createPDF and getOutputMediaFile both build the
        // output file from this dir.
        dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }


    }

    /**
     * Asks which layout to export; the dialog is cancelable, so dismissing it creates no file.
     */
    private void askDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(POSOrderDetailActivity.this);
        // INVOICE sits on the positive button and RECEIPT on the negative one; they map to
        // createPDF types 0 and 1.
        builder.setMessage("Choose PDF Format in")
                .setCancelable(true)
                .setPositiveButton("INVOICE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        try {
                            // Failures are only printed to the log; the user sees no message when
                            // the PDF is not created.
                            createPDF(0);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("RECEIPT", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // Same handling as the invoice branch, with the receipt layout.
                            createPDF(1);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        }

                    }
                });

        final AlertDialog alert = builder.create();
        // Removes the dialog title so only the message and two buttons show.
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.getWindow().getAttributes();
        alert.show();
    }

    /**
     * Wires the back button to goBack and the share button to the format dialog.
     */
    private void UIEventListeners() {
        //Back Button Listener
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // The share button only opens the format dialog; createPDF runs from the dialog's buttons.
        mImageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askDialog();
            }
        });
    }

        /**
         * Builds and shares a PDF of the order on screen: type 0 gives an A4 invoice with bordered
         * tables, type 1 a narrower-font receipt. Both branches are separate if blocks, so any
         * other type writes nothing. All content comes from mParseOrderList, mParseCustomerList,
         * mPaymentMode and the store fields in preferences. Errors inside each branch are caught
         * and logged, so the share intent starts only if every step before it succeeds.
         */
        public void createPDF(final int PRINTER_TYPE) throws FileNotFoundException, DocumentException {
        Document document = new Document(PageSize.A4);
        // Invoice layout; everything below until the share is written into document.
        if (PRINTER_TYPE == 0) {
            try {
                Log.e("PDFCreator", "PDF Path: " + path);
                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
                // Name uses the day as ddMMyyyy, eight digits with no separators, so every invoice
                // or receipt made on the same day replaces the previous file.
                file = new File(dir, "Bill_ZenviTra" + sdf.format(Calendar.getInstance().getTime()) + ".pdf");
                // if file does'nt exist create it
                PdfWriter.getInstance(document, new FileOutputStream(file));

                // open document for editing
                document.open();
                // Set the font for the document
                final Font titleFont = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD);
                final Font normalText = new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL);

                // Set the title of the document
                Paragraph invoice = new Paragraph("INVOICE", titleFont);
                invoice.setAlignment(Element.ALIGN_CENTER);
                document.add(invoice);

                // adding new line
                document.add(Chunk.NEWLINE);

                //// For Invoice Header Start from Here > >
                PdfPTable addressTable = new PdfPTable(3);
                // Three columns; the store cell spans two rows, so row one holds store, invoice
                // number and date, and row two fills columns two and three with delivery note and
                // payment mode.
                addressTable.setWidthPercentage(100);

                // Store details come from default preferences and default to empty strings, giving
                // blank lines in the cell when unset.
                String secondaryStoreName = mPref.getString("secstorename", "");
                String stAddress = mPref.getString("address", "");
                String stCity = mPref.getString("sellercity", "");
                String stContact = mPref.getString("contact", "");

                // adding store details
                PdfPCell addressCell;
                addressCell = new PdfPCell(new Phrase(secondaryStoreName + "\n" + stAddress + "\n" + stCity + "\n" + stContact, normalText));
                // The two-row span is what lets the next four cells fill two rows of the
                // three-column table.
                addressCell.setRowspan(2);
                addressTable.addCell(addressCell);
                // to add inside invoice cell
                String invoiceNo = String.valueOf(mOrderNumber);
                Phrase invoicePhrase = new Phrase("Invoice No.\n", normalText);
                Chunk invoiceNoInside = new Chunk(invoiceNo, titleFont);
                invoicePhrase.add(invoiceNoInside);
                PdfPCell invoiceCell = new PdfPCell(new Phrase(invoicePhrase));
                invoiceCell.setHorizontalAlignment(Element.ALIGN_MIDDLE);
                invoiceCell.setFixedHeight(30f);
                addressTable.addCell(invoiceCell);

                long date1 = new Date().getTime();
                // The printed date is the moment of export, not the order date.
                CharSequence currentDate = DateFormat.format("MMMM d, yyyy ", date1);

                Phrase dateTime = new Phrase("Date\n", normalText);
                Chunk dateInside = new Chunk("" + currentDate, titleFont);
                dateTime.add(dateInside);
                PdfPCell dateCell = new PdfPCell(new Phrase(dateTime));
                dateCell.setFixedHeight(30f);
                addressTable.addCell(dateCell);

                // First "Delivery Note" cell, fixed at 30 points like the other header cells.
                PdfPCell deliveryCell;
                deliveryCell = new PdfPCell(new Phrase("Delivery Note" + "\n", normalText));
                deliveryCell.setFixedHeight(30f);
                addressTable.addCell(deliveryCell);

                // Codes 0, 1 and 2 replace deliveryCell with a payment cell; when the mode is
                // empty, null or another number, deliveryCell still points to the Delivery Note
                // cell, and that cell is added again in the last slot.
                String payMode = mPaymentMode;
                if (payMode != null && !payMode.equals("")) {
                    // A non-numeric mode makes parseInt throw; the catch below then ends the whole
                    // invoice without sharing.
                    switch (Integer.parseInt(payMode)) {
                        case 0:
                            deliveryCell = new PdfPCell(new Phrase("Mode of Payment" + "\n" + "Cash", normalText));
                            break;
                        case 1:
                            deliveryCell = new PdfPCell(new Phrase("Mode of Payment" + "\n" + "Debit card", normalText));
                            break;
                        case 2:
                            deliveryCell = new PdfPCell(new Phrase("Mode of Payment" + "\n" + "Credit card", normalText));
                            break;
                    }
                    // Runs for any non-empty mode, whether or not a case matched.
                    deliveryCell.setFixedHeight(30f);
                }

                // Fills the last slot of row two, so the address table has two complete rows
                // before the buyer row.
                addressTable.addCell(deliveryCell);

                Gson gson = new Gson();
                String json = gson.toJson(new ArrayList<>());
                SharedPreferences prefs1 = getSharedPreferences(sellerEmail + "_customerdata", MODE_PRIVATE);
                String custJson = prefs1.getString(sellerEmail + "_customerdata", json);
                ArrayList<CustomerType> customer = gson.fromJson(custJson, new TypeToken<ArrayList<CustomerType>>() {
                }.getType());

                /// For Customer Details
                if (mParseCustomerList != null && mParseCustomerList.size() > 0) {

                    String custName, email;
                    // Only the first customer entry is printed.
                    CustomerType cust = mParseCustomerList.get(0);
                    custName = cust.getName();
                    email = cust.getEmail();
                    long contactNo1 = cust.getContact();

                    // Both an empty name and the literal text "null" count as missing; then no
                    // buyer row is added at all, unlike the empty-list case below.
                    if (custName != null && !custName.equals("") && !custName.equals("null")) {

                        Phrase custNamePhrase = new Phrase("Buyer: ", normalText);
                        Chunk custNameInside = new Chunk("\n" + custName, titleFont);
                        custNamePhrase.add(custNameInside);
                        Chunk custEmailInside = new Chunk("\n" + email + "\n" + contactNo1, normalText);
                        custNamePhrase.add(custEmailInside);
                        PdfPCell custDetailCell = new PdfPCell(new Phrase(custNamePhrase));
                        custDetailCell.setColspan(3);
                        custDetailCell.setFixedHeight(50f);
                        addressTable.addCell(custDetailCell);
                    }
                } else {
                    // With no customer data a blank "Buyer" cell spans all three columns to keep
                    // the box.
                    PdfPCell buyerCell = new PdfPCell(new Phrase("Buyer" + "\n", normalText));
                    buyerCell.setColspan(3);
                    buyerCell.setFixedHeight(30f);
                    addressTable.addCell(buyerCell);
                }
                document.add(addressTable);

                //// Table Column Headers
                PdfPTable columnHeadTable = new PdfPTable(new float[]{80, 15, 15, 25, 15, 15, 15});
                // Widths are relative: 80 of a total 180, about 44 percent, goes to Description.
                // Every later product and totals table repeats these seven weights so the columns
                // line up.
                columnHeadTable.setWidthPercentage(100);
                PdfPCell deli;

                /// for column heads start from here > >
                PdfPCell descriptionPdf = new PdfPCell(new Phrase("Description", normalText));
                descriptionPdf.setFixedHeight(30f);
                descriptionPdf.setHorizontalAlignment(Element.ALIGN_CENTER);
                columnHeadTable.addCell(descriptionPdf);

                PdfPCell cgstPDF = new PdfPCell(new Phrase("CGST", normalText));
                cgstPDF.setHorizontalAlignment(Element.ALIGN_CENTER);
                columnHeadTable.addCell(cgstPDF);

                PdfPCell sgstPDF = new PdfPCell(new Phrase("SGST", normalText));
                sgstPDF.setHorizontalAlignment(Element.ALIGN_CENTER);
                columnHeadTable.addCell(sgstPDF);

                PdfPCell hsnsacPDF = new PdfPCell(new Phrase("HSN/SAC", normalText));
                hsnsacPDF.setHorizontalAlignment(Element.ALIGN_CENTER);
                columnHeadTable.addCell(hsnsacPDF);

                PdfPCell qtyPDF = new PdfPCell(new Phrase("Quantity", normalText));
                qtyPDF.setHorizontalAlignment(Element.ALIGN_CENTER);
                columnHeadTable.addCell(qtyPDF);

                PdfPCell ratePdf = new PdfPCell(new Phrase("Rate", normalText));
                ratePdf.setHorizontalAlignment(Element.ALIGN_CENTER);
                columnHeadTable.addCell(ratePdf);

                PdfPCell amountPDF = new PdfPCell(new Phrase("Amount", normalText));
                amountPDF.setHorizontalAlignment(Element.ALIGN_CENTER);
                columnHeadTable.addCell(amountPDF);

                document.add(columnHeadTable);

                //// For Product Display TABLE Starts from Here > >
                PdfPTable outter = new PdfPTable(1);
                // One-column frame whose only cell holds the product table.
                outter.setWidthPercentage(100);
                addressTable.setLockedWidth(true);
                float totalWidth = PageSize.A4.getWidth();
                outter.setTotalWidth(totalWidth);
                PdfPCell middleCell = new PdfPCell();
                // A fixed 400-point cell keeps the product area the same height whatever the
                // number of rows.
                middleCell.setFixedHeight(400.0f);
                middleCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                middleCell.setBorder(Rectangle.BOX);


                // Seven cells are added per product, one per column, matching the header order.
                PdfPTable productTabel = new PdfPTable(new float[]{80, 15, 15, 25, 15, 15, 15});

                // An empty or missing list leaves the product table without rows, so only the
                // empty 400-point box shows.
                if (mParseOrderList != null && mParseOrderList.size() > 0) {

                    // one row
                    if (mParseOrderList != null && mParseOrderList.size() > 0) {
                        // Each iteration adds exactly one row of seven cells.
                        for (int i = 0; i < mParseOrderList.size(); i++) {
                            ProductType cust = mParseOrderList.get(i);
                            int price = cust.getPrice();
                            int quantity = cust.getQty();
                            float cgst = cust.getCgst();
                            float sgst = cust.getSgst();
                            // Line amount is integer price times quantity, for example 120 × 3 =
                            // 360; very large values wrap past Integer.MAX_VALUE.
                            int amount = price * quantity;

                            productTabel.setWidthPercentage(100);
                            PdfPCell prodNamePDF = new PdfPCell(new Phrase(cust.getName(), normalText));
                            prodNamePDF.setHorizontalAlignment(Element.ALIGN_LEFT);
                            if (i + 1 == mParseOrderList.size()) {
                                prodNamePDF.setFixedHeight(25f);
                            } else {
                                prodNamePDF.setFixedHeight(25f);
                            }

                            productTabel.addCell(prodNamePDF);

                            PdfPCell cgstPDF1 = new PdfPCell(new Phrase("" + cgst, normalText));
                            cgstPDF1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            productTabel.addCell(cgstPDF1);

                            PdfPCell gstPDF = new PdfPCell(new Phrase("" + sgst, normalText));
                            gstPDF.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            productTabel.addCell(gstPDF);

                            // The HSN/SAC column is always printed as 0.
                            PdfPCell hsnPDF = new PdfPCell(new Phrase("0", normalText));
                            hsnPDF.setHorizontalAlignment(Element.ALIGN_RIGHT);

                            productTabel.addCell(hsnPDF);

                            PdfPCell qtyPDF1 = new PdfPCell(new Phrase("" + cust.getQty(), normalText));
                            qtyPDF1.setHorizontalAlignment(Element.ALIGN_RIGHT);

                            productTabel.addCell(qtyPDF1);


                            PdfPCell ratePDF1 = new PdfPCell(new Phrase("" + cust.getPrice(), normalText));
                            ratePDF1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                            productTabel.addCell(ratePDF1);
                            // The last column shows the integer line amount computed above, not a
                            // taxed total.
                            PdfPCell ratePDF = new PdfPCell(new Phrase("" + amount, normalText));
                            ratePDF.setHorizontalAlignment(Element.ALIGN_RIGHT);

                            productTabel.addCell(ratePDF);
                        }
                    }
                }
                // The product table is nested in the fixed-height cell rather than added to the
                // document directly.
                middleCell.addElement(productTabel);
                outter.addCell(middleCell);
                document.add(outter);

                /// for CGST and GST table
                if (mParseCustomerList != null && mParseCustomerList.size() > 0) {

                    CustomerType cust = mParseCustomerList.get(0);
                    // Total and tax come from the first customer entry, not from summing the
                    // product rows.
                    float amount = cust.getFinalTotal();
                    float gst = cust.getGst();
                    // Same seven weights as the header; label in column one, five empty cells,
                    // value under Amount.
                    PdfPTable table = new PdfPTable(new float[]{80, 15, 15, 25, 15, 15, 15});
                    table.setWidthPercentage(100);
                    PdfPCell cgstValue = new PdfPCell(new Phrase("CGST", normalText));
                    cgstValue.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(cgstValue);

                    // Five blank cells push the value into the seventh column.
                    table.addCell("");
                    table.addCell("");
                    table.addCell("");
                    table.addCell("");
                    table.addCell("");
                    // Total GST is split evenly, for example 36.0 gives 18.0 for CGST and 18.0 for
                    // SGST.
                    PdfPCell cgstValue1 = new PdfPCell(new Phrase("" + gst / 2, normalText));
                    cgstValue1.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table.addCell(cgstValue1);
                    document.add(table);

                    PdfPTable table1 = new PdfPTable(new float[]{80, 15, 15, 25, 15, 15, 15});
                    table1.setWidthPercentage(100);
                    PdfPCell sgstValue = new PdfPCell(new Phrase("SGST", normalText));
                    sgstValue.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table1.addCell(sgstValue);

                    table1.addCell("");
                    table1.addCell("");
                    table1.addCell("");
                    table1.addCell("");
                    table1.addCell("");
                    PdfPCell sgstcgstValue = new PdfPCell(new Phrase("" + gst / 2, normalText));
                    sgstcgstValue.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table1.addCell(sgstcgstValue);
                    document.add(table1);
//    total amount......

                    PdfPTable table2 = new PdfPTable(new float[]{80, 15, 15, 25, 15, 15, 15});
                    // Total row, laid out like the tax rows, showing the customer's final total.
                    table2.setWidthPercentage(100);
                    PdfPCell totalValue = new PdfPCell(new Phrase("Total", normalText));
                    totalValue.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table2.addCell(totalValue);

                    table2.addCell("");
                    table2.addCell("");
                    table2.addCell("");
                    table2.addCell("");
                    table2.addCell("");
                    PdfPCell totalAmountValue = new PdfPCell(new Phrase("" + amount, normalText));
                    totalAmountValue.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    table2.addCell(totalAmountValue);
                    document.add(table2);
                }

                //// For Amount In Words
                PdfPTable amtInWords = new PdfPTable(1);
                // Only a label is printed; no amount in words is computed.
                amtInWords.setWidthPercentage(100);
                PdfPCell amount1;
                amount1 = new PdfPCell(new Phrase("Amount in words", normalText));
                amount1.setHorizontalAlignment(Element.ALIGN_LEFT);
                // Side borders only, so this row joins the boxes above and below without extra
                // lines.
                amount1.setBorder(Rectangle.LEFT | Rectangle.RIGHT);
                amtInWords.addCell(amount1);

                document.add(amtInWords);

                // For Declaration and Bank Details
                PdfPTable decTab = new PdfPTable(new float[]{80, 50});
                // Two columns weighted 80:50 for the declaration text and bank details heading.
                decTab.setWidthPercentage(100);
                deli = new PdfPCell(new Phrase(
                        "Declaration" + "\n" +
                                "We declare that this invoice shows the actual price of the goods described and that all particulars are true and correct.", normalText));
                deli.setFixedHeight(50f);
                deli.setHorizontalAlignment(Element.ALIGN_LEFT);
                decTab.addCell(deli);

                deli = new PdfPCell(new Phrase("Bank Details", normalText));
                deli.setHorizontalAlignment(Element.ALIGN_CENTER);
                decTab.addCell(deli);

                document.add(decTab);

                //// for Cust Signature.
                PdfPTable custSign = new PdfPTable(1);
                custSign.setWidthPercentage(100);
                deli = new PdfPCell(new Phrase("Customer's seal and signature", normalText));
                deli.setFixedHeight(30f);
                deli.setHorizontalAlignment(Element.ALIGN_LEFT);
                // No top border, so this row closes the bottom of the invoice frame.
                deli.setBorder(Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
                custSign.addCell(deli);

                document.add(custSign);

                // The file must be closed and flushed before another app is given a URI to it.
                document.close();

                // sharing pdf
                Intent shareIntent = new Intent();
                // From Android N a file URI cannot be passed to another app, so a FileProvider
                // content URI with a read grant is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // getOutputMediaFile rebuilds the same dated name in dir, so it points at the
                    // file just closed.
                    fileUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", POSOrderDetailActivity.getOutputMediaFile(dir));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    fileUri = Uri.fromFile(POSOrderDetailActivity.getOutputMediaFile(dir));
                }
                // A plain ACTION_SEND with no chooser; if no app accepts PDFs, startActivity
                // throws and the catch only logs it.
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("application/pdf");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(shareIntent);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        Document document1 = new Document(PageSize.A4);
        // Receipt layout, a separate document written to the same dated file name as the invoice.
        if (PRINTER_TYPE == 1) {
            try {
                Log.e("PDFCreator", "PDF Path: " + path);
                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
                // Same name pattern as the invoice, so the two formats overwrite each other on the
                // same day.
                file = new File(dir, "Bill_ZenviTra" + sdf.format(Calendar.getInstance().getTime()) + ".pdf");
                // if file does'nt exist create it
                PdfWriter.getInstance(document1, new FileOutputStream(file));

                // receipt printer
                // open document for editing
                document1.open();
                // Set the font for the document
                final Font titleFont = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);
                // Receipt text uses 10-point bold and 8-point normal, smaller than the invoice's
                // 12 and 10.
                final Font normalText1 = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL);

                // Set the title of the document
                Paragraph receipt = new Paragraph("RECEIPT", titleFont);
                receipt.setAlignment(Element.ALIGN_CENTER);
                document1.add(receipt);

                // Same store preferences as the invoice, printed as centred lines instead of a
                // table cell.
                String secondaryStoreName1 = mPref.getString("secstorename", "");
                String stAddress1 = mPref.getString("address", "");
                String stCity1 = mPref.getString("sellercity", "");
                String stContact1 = mPref.getString("contact", "");

                // adding store details
                if (secondaryStoreName1 != null) {
                    // Each present store field becomes its own centred paragraph.
                    Paragraph secondStoreName = new Paragraph(secondaryStoreName1, titleFont);
                    secondStoreName.setAlignment(Element.ALIGN_CENTER);
                    document1.add(secondStoreName);
                }
                if (stAddress1 != null) {
                    Paragraph storeAddress = new Paragraph(stAddress1, normalText1);
                    storeAddress.setAlignment(Element.ALIGN_CENTER);
                    document1.add(storeAddress);
                }
                if (stCity1 != null) {
                    Paragraph storeCity = new Paragraph(stCity1, normalText1);
                    storeCity.setAlignment(Element.ALIGN_CENTER);
                    document1.add(storeCity);
                }
                // Contact is printed with no check.
                Paragraph storeContact = new Paragraph(stContact1, normalText1);
                storeContact.setAlignment(Element.ALIGN_CENTER);
                document1.add(storeContact);

//                adding new line
                document1.add(Chunk.NEWLINE);
                // variable to store total no. of items
                int itemCount = 0;
                // Sums quantities, not line count: lines with quantities 2 and 3 give "5 Items".
                if (mParseOrderList != null) for (ProductType item : mParseOrderList) itemCount += item.getQty();
                String payMode = mPaymentMode;

                // The item-count line is printed only when the order has items.
                if (itemCount > 0) {
                    PdfPTable deliNote = new PdfPTable(1);
                    deliNote.setWidthPercentage(100);
                    PdfPCell deli;
                    // Bottom border only, giving a rule under the count.
                    deli = new PdfPCell(new Paragraph(itemCount + " Items", normalText1));
                    deli.setBorder(Rectangle.BOTTOM);
                    deliNote.addCell(deli);
                    document1.add(deliNote);
                }

//                adding new line
                document1.add(Chunk.NEWLINE);

                // for product details
                if (mParseOrderList != null && mParseOrderList.size() > 0) {
                    // Each product gets its own two-column table of two rows.
                    for (int i = 0; i < mParseOrderList.size(); i++) {
                        ProductType cust = mParseOrderList.get(i);

                        int price = cust.getPrice();
                        int quantity = cust.getQty();
                        float cgst = cust.getCgst();
                        float sgst = cust.getSgst();
                        float total = cust.getTotal();
                        // Integer price times quantity, shown beside the name; the second row
                        // shows getTotal.
                        int amount = price * quantity;

                        PdfPTable tab = new PdfPTable(2);
                        tab.setWidthPercentage(100);
                        // First row reads as quantity, "x" and the name, for example "3   x
                        // Tea", with the line amount on the right.
                        tab.addCell(getCell(cust.getQty() + "   x   " + cust.getName(), Element.ALIGN_LEFT));
                        tab.addCell(getCell("" + amount, Element.ALIGN_RIGHT));
                        tab.addCell(getCell("CGST: " + cgst + "   SGST:" + sgst, Element.ALIGN_LEFT));
                        // Second row pairs the item's tax rates with its total.
                        tab.addCell(getCell("" + total, Element.ALIGN_RIGHT));
                        document1.add(tab);


                    }
                }
                // final total
                PdfPTable tab1 = new PdfPTable(1);
                // Totals, payment mode and customer details come only from the first customer
                // entry; without one, tab1 has no cells.
                if (mParseCustomerList != null && mParseCustomerList.size() > 0) {
                    CustomerType cust = mParseCustomerList.get(0);
                    String custName, email;
                    custName = cust.getName();
                    email = cust.getEmail();
                    long contactNo1 = cust.getContact();

                    float amount = cust.getFinalTotal();
                    float gst1 = cust.getGst();

                    tab1.setWidthPercentage(100);

                    tab1.addCell(getCell("Total: " + amount, Element.ALIGN_RIGHT));
                    // CGST and SGST are each half of the stored GST, as in the invoice.
                    tab1.addCell(getCell("CGST: " + gst1 / 2, Element.ALIGN_RIGHT));
                    tab1.addCell(getCell("SGST: " + gst1 / 2, Element.ALIGN_RIGHT));

                    // Unlike the invoice, an unknown mode adds nothing here; a non-numeric mode
                    // throws and ends the receipt in the catch.
                    if (payMode != null && !payMode.equals("")) {
                        switch (Integer.parseInt(payMode)) {
                            case 0:
                                tab1.addCell(getCell("" + "Cash", Element.ALIGN_RIGHT));
                                break;
                            case 1:
                                tab1.addCell(getCell("" + "Debit Card", Element.ALIGN_RIGHT));
                                break;
                            case 2:
                                tab1.addCell(getCell("" + "Credit Card", Element.ALIGN_RIGHT));
                                break;

                        }
                    }

//                adding new line
                    document1.add(Chunk.NEWLINE);

                    // for customer details
                    tab1.addCell(getCell("   ", Element.ALIGN_CENTER));
                    // && binds tighter than ||, so this reads as valid name OR valid email OR
                    // non-zero contact. When any one holds, all three lines print, including
                    // fields that are empty.
                    if (custName != null && !custName.equals("") && !custName.equals("null") || (email != null && !email.equals("")) && !email.equals("null") || contactNo1 != 0l) {

                        tab1.addCell(getCell("_______________CUSTOMER DETAILS_______________", Element.ALIGN_CENTER));
                        tab1.addCell(getCell(custName, Element.ALIGN_LEFT));
                        tab1.addCell(getCell(email, Element.ALIGN_LEFT));
                        tab1.addCell(getCell("" + contactNo1, Element.ALIGN_LEFT));
                    }
                }
                // tab1 is added after the blank line written just above, so that gap appears
                // before the totals block, not between its rows.
                document1.add(tab1);
                document1.close();

                Intent shareIntent = new Intent();
                // Same sharing steps as the invoice branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    fileUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", POSOrderDetailActivity.getOutputMediaFile(dir));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    fileUri = Uri.fromFile(POSOrderDetailActivity.getOutputMediaFile(dir));
                }
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("application/pdf");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                startActivity(shareIntent);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Same cell style as getCell but with 18-point text.
     */
    public PdfPCell getCellReceipt(String text, int alignment) {
        Font f = new Font(Font.FontFamily.HELVETICA, 18, Font.NORMAL);
        PdfPCell cell = new PdfPCell(new Phrase(text, f));
        cell.setPaddingTop(10f);
        cell.setHorizontalAlignment(alignment);
        cell.setBorder(Rectangle.NO_BORDER);
        return cell;
    }

    /**
     * Returns a file in the given dir, named the same way createPDF names its output. It therefore
     * resolves to the PDF just written, as long as the day has not changed between the two calls.
     * The Documents/Bill_ZenviTra folder is only created here; it does not hold the returned
     * file.
     */
    private static File getOutputMediaFile(File dir) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "Bill_ZenviTra");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // A null return reaches the share step in createPDF, where building the URI fails
            // inside its try and is only logged.
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Create a media file name
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy");
        // Uses the dir argument, not mediaStorageDir, so the file stays beside the PDF written by
        // createPDF.
        File mediaFile = new File(dir, "Bill_ZenviTra" + sdf.format(Calendar.getInstance().getTime()) + ".pdf");

        return mediaFile;
    }

    /**
     * Borderless 8-point cell with 10 points of top padding; every receipt row for products,
     * totals and customer uses it, and a new font is built per call.
     */
    public PdfPCell getCell(String text, int alignment) {
        final Font normalText1 = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL);
        PdfPCell cell = new PdfPCell(new Phrase(text, normalText1));
        cell.setPaddingTop(10f);
        cell.setHorizontalAlignment(alignment);
        cell.setBorder(Rectangle.NO_BORDER);
        return cell;
    }


    /**
     * Must run after UIReferences, since it styles views bound there; the title uses the medium
     * face and the others the regular face.
     */
    private void setCustomFonts() {
        AppManager.getInstance().setCustomFont(this, mTextViewMainTitle, "MavenPro-Medium.ttf");

        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewCGST, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewSGST, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewFinalAmt, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewCustName, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewContact, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewEmail, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewCustTitle, "MavenPro-Regular.ttf");
        AppManager.getInstance().setCustomFont(getApplicationContext(), mTextViewPaymentMode, "MavenPro-Regular.ttf");
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed handles the back press, then goBack calls finish.
        super.onBackPressed();
        goBack();
    }

    /**
     * Closes this screen.
     */
    private void goBack() {
        finish();
    }


    /**
     * Replaced with a new adapter on every successful load; recylerViewLayoutManager is created in
     * UIReferences.
     */
    RecyclerView.Adapter recyclerViewAdapter;
    RecyclerView.LayoutManager recylerViewLayoutManager;

    /**
     * Shows the product rows of the loaded order.
     */
    private void setPOSOrderDetails(ArrayList<ProductType> posDetailList) {

        // Set before the adapter so the list always has a layout manager.
        mRecyclerView.setLayoutManager(recylerViewLayoutManager);
        // An empty or null list leaves any earlier adapter and rows on screen.
        if (posDetailList != null && posDetailList.size() > 0) {
            recyclerViewAdapter = new POSBillDetailAdapter(this, posDetailList);
            mRecyclerView.setAdapter(recyclerViewAdapter);
            recyclerViewAdapter.notifyDataSetChanged();
            mRecyclerView.invalidate();
        }
    }

    /**
     * Receives the result of the request from startPOSOrderDetailService. On success it parses one
     * response file three ways and fills the fields and views that createPDF reads later. Timeout
     * and other statuses only restore the list view and show a toast, leaving data from earlier
     * loads untouched.
     */
    @Override
    public void onAccountCallback(int status) {
        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            // Hides the progress layout before parsing so the list is visible when the adapter is
            // set.
            showSyncProgress(false);
            // call method for parsing
            FileUtility fileUtility = new FileUtility();
            // The response file is read from the app's external files directory set in
            // UIReferences.
            String parsingPath = "/Response/";
            String fileName = "OrdersFile.txt";
            File file = fileUtility.referenceFile(privateDirectoryPath + parsingPath, fileName);
            DataParsePOSOrderDetailsAccountOperations dataParsePOSOrderDetailsAccountOperations = new DataParsePOSOrderDetailsAccountOperations();
            ArrayList<ProductType> posDetailList = dataParsePOSOrderDetailsAccountOperations.parseAccountPOSOrdersResponse(this, file);
            // The status parse result is dereferenced below without a null check, so the parser
            // must return an object.
            StatusType statusType = new DataParseStatusAccountOperations().parseAccountStatusResponse(this,
                    file);
            DataParsePOSCustomerAccountOperations dataParsePOSCustomerAccountOperations = new DataParsePOSCustomerAccountOperations();
            ArrayList<CustomerType> posCustomerList = dataParsePOSCustomerAccountOperations.parseAccountCustomerResponse(this, file);

            // Products are kept only when status is 1; the customer block below runs whatever the
            // status.
            if (statusType.getStatus() == 1) {
                if (posDetailList != null && posDetailList.size() > 0) {
                    setPOSOrderDetails(posDetailList);
                    // Stored only after the list is shown, so a failed load never clears earlier
                    // products.
                    mParseOrderList = posDetailList;
                }
            }
            if (posCustomerList != null && posCustomerList.size() > 0) {
                Gson gson = new Gson();
                // Preference file and key share one name, seller email plus "_customerdata", so
                // each seller's customer data is kept apart.
                SharedPreferences prefs = getApplicationContext().getSharedPreferences(sellerEmail + "_customerdata", MODE_PRIVATE);

                mParseCustomerList = posCustomerList;
                String json = gson.toJson(mParseCustomerList);

                // for invoice
                prefs.edit()
                        .putString(sellerEmail + "_customerdata", json)
                        .apply();
                // As in the PDFs, only the first customer entry drives the summary views.
                CustomerType pos = posCustomerList.get(0);

                String customerName, customerEmail, paymentMode;
                long customerContact;
                float customerCal, customerGst;
                customerName = pos.getName();
                customerEmail = pos.getEmail();
                customerContact = pos.getContact();
                customerGst = pos.getGst();
                paymentMode = pos.getPaymentMode();
                mPaymentMode = paymentMode;
                customerCal = pos.getFinalTotal();
                // Halving total GST gives the CGST and SGST shown, for example 36.0 gives 18.0
                // each.
                mTextViewCGST.setText("CGST: " + customerGst / 2);
                mTextViewSGST.setText("SGST: " + customerGst / 2);

                mTextViewTotalPrice.setText("TOTAL: ₹ " + customerCal);
                mTextViewFinalAmt.setText("Payable: " + customerCal);

                // Empty and literal "null" names both become N/A.
                if (customerName != null && !customerName.equals("") && !customerName.equals("null")) {
                    mTextViewCustName.setText("Name: " + customerName);
                } else {
                    mTextViewCustName.setText("Name: N/A");
                }

                // A contact of 0 means none.
                if (customerContact != 0) {
                    mTextViewContact.setText("Contact: " + customerContact);
                } else {
                    mTextViewContact.setText("Contact: N/A");
                }

                // Only null or "null" become N/A; an empty email shows as "Email: " with nothing
                // after it.
                if (customerEmail != null && !customerEmail.equals("null")) {
                    mTextViewEmail.setText("Email: " + customerEmail);
                } else {
                    mTextViewEmail.setText("Email: N/A");
                }

                // Shows the raw mode code; only the PDFs turn codes 0 to 2 into words.
                if (paymentMode != null && !paymentMode.equals("") && !paymentMode.equals("null")) {
                    mTextViewPaymentMode.setText("" + paymentMode);
                } else {
                    mTextViewPaymentMode.setText("");
                }
            }
        } else if (status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            // Returns to the list view so the progress layout does not stay up after a timeout.
            showSyncProgress(false);
            Toast.makeText(this, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            // Any other status is logged and treated as a failure.
            Log.i("status :", "" + status);
            showSyncProgress(false);
            Toast.makeText(this, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }
    }
}
