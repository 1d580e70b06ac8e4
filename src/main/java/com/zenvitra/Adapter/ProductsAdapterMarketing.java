/*
 * Shows products in a RecyclerView as list or grid rows, filters them by name or barcode, and
 * turns each row's share icon into a share action for that product's store link. The constructor
 * points three list fields at one caller-supplied list. The Filter builds a matching subset of
 * originalData, and publishResults swaps it into filteredData, which getItemCount and
 * onBindViewHolder read. The share target comes from the "prefmarketing" preference, read again on
 * every bind, and the link is built from the "storename" preference at click time. The adapter
 * listens to a ServiceAccountProductsDetailOperations; after a successful delete callback with
 * status 1 it refreshes, starts ProductsListActivity and finishes the hosting activity.
 */
package com.zenvitra.Adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitra.Dataparse.DataParseStatusAccountOperations;
import com.zenvitra.POSActivity;
import com.zenvitra.ProductsListActivity;
import com.zenvitra.R;
import com.zenvitra.Services.ServiceAccountProductsDetailOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.ProductType;
import com.zenvitra.Types.StatusType;
import com.zenvitra.Utils.FileUtility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ProductsAdapterMarketing extends RecyclerView.Adapter<ProductsAdapterMarketing.ViewHolder> implements ServiceAccountProductsDetailOperations.ServiceAccountProductsDetailOperationsListener,
        Filterable {
    /**
     * After the constructor all three refer to the same caller-supplied list, so until a filter
     * publishes a new list, a change made through one shows in all.
     */
    ArrayList<ProductType> mProductList = new ArrayList<ProductType>();
    ArrayList<ProductType> originalData = new ArrayList<ProductType>();
    ArrayList<ProductType> filteredData = new ArrayList<ProductType>();
    /**
     * true means list rows; getItemViewType maps true to LIST_ITEM and false to GRID_ITEM.
     */
    boolean isSwitchView = true;
    private final static int LIST_ITEM = 0;
    private final static int GRID_ITEM = 1;
    Context context;
    private final String mEmail;
    private SharedPreferences mPref;
    View view1;
    String privateDirectoryPath;
    ViewHolder viewHolder1;
    private final ServiceAccountProductsDetailOperations serviceAccountProductDetailOperations;
    private int count = 0;
    ArrayList<ProductType> billData = new ArrayList<ProductType>();
    ProductsListActivity productDetailActivity;
    static int productID;
    String[] SubjectValues;
    /**
     * Overwritten by every bind, so it holds the position bound most recently, not a selected one.
     */
    private int mPosition;
    private boolean prodListContext;
    TextView textView;
    /**
     * Share target code from "prefmarketing": 0 and 3 open a system chooser, 1 targets the
     * WhatsApp package, 2 targets the Facebook app or falls back to its web sharer. It is a field
     * set during binding and read inside click listeners, so a click uses the value from the
     * latest bind of any row.
     */
    private int isFromMarketing;
    private AudioManager audioManager;

    // Provide a suitable constructor (depends on the kind of dataset)
    public ProductsAdapterMarketing(Context context, ArrayList<ProductType> productData) {
        // The list is kept by reference, not copied, so later edits by the caller change what is
        // shown.
        mProductList = productData;
        this.context = context;
        originalData = productData;
        filteredData = productData;


        mPref = PreferenceManager.getDefaultSharedPreferences(context);

        mEmail = mPref.getString("email", "");
        // The app-specific external files directory is the root under which
        // onAccountCallbackDelete reads Response/StatusFile.txt.
        privateDirectoryPath = context.getExternalFilesDir("").getAbsolutePath();

        // Registering this adapter as the listener routes the service's results into the
        // onAccountCallback methods below.
        serviceAccountProductDetailOperations = new ServiceAccountProductsDetailOperations(this.context);
        serviceAccountProductDetailOperations.setServiceAccountProductsDetailOperationsListener(this);

    }

    /**
     * Create and edit results are ignored here; only delete results trigger any UI.
     */
    @Override
    public void onAccountCallback(int status) {

    }

    @Override
    public void onAccountCallbackEdit(int status) {

    }

    /**
     * For a successful connection it parses the status file and toasts its message; status 1 also
     * refreshes and restarts the product list. A timeout and any other connection code each show a
     * fixed toast, and the other codes are also logged.
     */
    @Override
    public void onAccountCallbackDelete(int status) {
        File statusFile;
        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            // The result is read from disk, so this depends on Response/StatusFile.txt under
            // privateDirectoryPath already holding the delete response.
            statusFile = new FileUtility().referenceFile(this.privateDirectoryPath + "/Response/", "StatusFile.txt");
            StatusType statusType = new DataParseStatusAccountOperations().parseAccountStatusResponse(context, statusFile);
            int statusResponse = statusType.getStatus();
            String statusMsg = statusType.getMessage();

            // Every server status other than 1 only shows the returned message.
            switch (statusResponse) {
                default:
                    Toast.makeText(context, statusMsg, Toast.LENGTH_SHORT).show();
                    break;

                case 1:
                    this.notifyDataSetChanged();
                    Toast.makeText(context, statusMsg, Toast.LENGTH_SHORT).show();
                    // Starting a new ProductsListActivity and finishing the current one reloads
                    // the list; the cast needs the adapter's context to be an Activity.
                    Intent intent = new Intent(context, ProductsListActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                    break;
            }

        } else if (status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            Toast.makeText(context, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            Log.i("status :", "" + status);
            Toast.makeText(context, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ProductsAdapterMarketing.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view

        view1 = LayoutInflater.from(context).inflate(R.layout.layout_products, parent, false);

        View v;
        // Both layouts inflate with a null root, so RecyclerView supplies default layout params
        // for the row.
        if (viewType == LIST_ITEM) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_products, null);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_products_grid, null);

        }

        viewHolder1 = new ViewHolder(v);
        return viewHolder1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, so a toggle affects all rows; toggleItemViewType itself
        // does not notify, so rows already on screen keep their layout until they are rebound.
        return (isSwitchView) ? LIST_ITEM : GRID_ITEM;
    }

    /**
     * Toggle the list item view type
     *
     * @return The status of the current list item view type
     */
    public boolean toggleItemViewType() {
        this.isSwitchView = !isSwitchView;
        return isSwitchView;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
            
        // Reads filteredData, the list getItemCount sizes, so positions line up with the results
        // the filter last published.
        final String productName = filteredData.get(pos).getName();
        final int price = filteredData.get(pos).getPrice();
        final int qty = filteredData.get(pos).getQty();
        final String productImgURL = filteredData.get(pos).getImagePath();
        filteredData.get(pos).getGst();
        filteredData.get(pos).getBarcode();



        // Read on every bind so a changed preference takes effect as rows rebind; values other
        // than 1 to 3 leave whatever icon the view already shows, either the layout's or one from
        // a recycled row.
        isFromMarketing = mPref.getInt("prefmarketing", 0);
        if (isFromMarketing == 1) {
            holder.mImageViewDelete.setImageResource(R.drawable.whatsapp);
        } else if (isFromMarketing == 2) {
            holder.mImageViewDelete.setImageResource(R.drawable.facebook);

        } else if (isFromMarketing == 3) {
            holder.mImageViewDelete.setImageResource(R.drawable.share_gray);
        }

        mPosition = pos;
        // The stored image path is appended to a fixed host prefix and loaded by Picasso below.
        final  String prodImage = "http://storefront.example/" + productImgURL;

        // Groups thousands with no decimals using the default locale's symbols; for example
        // 1234567 becomes 1,234,567 in an English locale.
        DecimalFormat format = new DecimalFormat("#,###,###");
        String productPrice = format.format(price);


        holder.mTextViewName.setText(productName);
        holder.mTextViewPrice.setText("Price: ₹ " + productPrice);

        holder.mTextViewQty.setText("Quantity: " + qty);
        // On the POS screen the same quantity is relabelled as inventory, replacing the text set
        // just above.
        if (context instanceof POSActivity) {
            holder.mTextViewQty.setText("Inventory: " + qty);
        }
        holder.mLinearLayoutProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The placeholder shows while loading. A failure hides the image but keeps its space, and
        // a success sets it visible again, which matters because a recycled holder may still be
        // hidden from an earlier failure.
        Picasso.with(context).load(prodImage).placeholder(R.drawable.image_icon).into(holder.mImageViewProduct,
                new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        holder.mImageViewProduct.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onError() {
                        holder.mImageViewProduct.setVisibility(View.INVISIBLE);

                    }
                });

        // The listener captures pos from bind time and looks up filteredData with that index when
        // clicked.
        holder.mImageViewDelete.setOnClickListener(new View.OnClickListener() {
            // Reset to false before each search for the Facebook app.
            boolean found;

            @Override
            public void onClick(View v) {

                String storeName = mPref.getString("storename", "");

                // For example, "MYSHOP" becomes "Myshop", which is used as the subdomain below. An
                // empty store name stays empty.
                final String storeNameCapitalizeFirst = storeName.isEmpty() ? storeName : storeName.substring(0, 1).toUpperCase() + storeName.substring(1).toLowerCase();
                final String url = "http://" + storeNameCapitalizeFirst +".storefront.example/store7/product.php?id=" + filteredData.get(pos).getProductID();

                if(isFromMarketing == 0) {
                    Intent webIntent = new Intent(Intent.ACTION_SEND);
                    webIntent.setType("text/plain");
                    webIntent.putExtra(Intent.EXTRA_TEXT, url);
                    (context).startActivity(Intent.createChooser(webIntent, "Share Via"));
                } else if(isFromMarketing == 1){
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // Limiting the intent to one package makes startActivity throw
                    // ActivityNotFoundException when that app is absent, which the catch turns
                    // into a toast.
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                    try {
                        context.startActivity(sendIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context.getApplicationContext(),"Whatsapp have not been installed." ,Toast.LENGTH_SHORT)
                                .show();
                    }
                } else if(isFromMarketing == 2) {
                    Intent webIntent = new Intent(Intent.ACTION_SEND);
                    webIntent.setType("text/plain");
                    webIntent.putExtra(Intent.EXTRA_TEXT, url);
                    final PackageManager pm = context.getPackageManager();
                    // Lists every activity that accepts a plain-text send and keeps the first
                    // whose package name starts with the Facebook app's package.
                    final List<ResolveInfo> appsList = pm.queryIntentActivities(webIntent, 0);
                    found= false;
                    for(final ResolveInfo resolveInfo : appsList){
                        final String packageName = resolveInfo.activityInfo.packageName;
                        if(packageName.toLowerCase().startsWith("com.facebook.katana")){
                            webIntent.setPackage(packageName);
                            found = true;
                            break;
                        }
                    }
                    // Without the app, a plain VIEW intent opens the web sharer with the product
                    // link as its u parameter.
                    if(!found){
                        // Facebook app not installed, share through the web sharer instead
                        final String facebookUrl = "https://www.facebook.com/sharer/sharer.php?u=" + url;
                        webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                    }

                    context.startActivity(webIntent);
                }
                else if(isFromMarketing == 3) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                    context.startActivity(Intent.createChooser(sendIntent, "Share Via"));
                }
            }
        });



    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Counts filteredData, so after a filter publishes, the list shrinks to the matches.
        return filteredData.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built per call; performFiltering runs on a worker thread and
        // publishResults on the UI thread.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A local list, so the rows that the UI thread binds change only in publishResults.
                ArrayList<ProductType> filteredData;
                // Trimmed and lowercased for a case-insensitive substring match. The emptiness
                // test below checks the untrimmed constraint, so a constraint of only spaces
                // becomes the empty search "", which every name contains, and all products match.
                String search = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                FilterResults filterResults = new FilterResults();

                if (constraint != null && constraint.length() != 0) {
                    ArrayList<ProductType> tempList = new ArrayList<ProductType>();
                    for (int i = 0; i < originalData.size(); i++) {
                        ProductType data = originalData.get(i);
                        // The barcode is matched as text, so the search "890" matches barcode
                        // 8901234567 as a substring.
                        String barcodeVal=String.valueOf(data.getBarcode());
                        // match on product name or barcode
                        if (data.getName().toLowerCase().contains(search) || barcodeVal.toLowerCase().contains(search)) {
                            tempList.add(data);
                        }else if(barcodeVal.toLowerCase().contains(search)){

                        }
                    }
                    // show matching products
                    filteredData = tempList;
                } else {
                    // A null or empty constraint restores the original list itself, not a copy.
                    filteredData = originalData;
                }

                filterResults = new FilterResults();
                filterResults.values = filteredData;
                filterResults.count = filteredData.size();

                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // Assigns the adapter's field, since the local in performFiltering shadows it,
                // then redraws every row.
                filteredData = (ArrayList<ProductType>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextViewName;
        public ImageView mImageViewProduct;
        public TextView mTextViewPrice;
        public TextView mTextViewQty;
        public RelativeLayout mLinearLayoutProduct;
        public ImageView mImageViewAdd;
        public ImageView mImageViewDelete;
        public LinearLayout mLinearLayout2;

        /**
         * Finds each child by id once per inflated view, so both row layouts need these ids with
         * these view types for the casts to hold. Fonts are set here at creation, so recycled rows
         * keep them without work in onBindViewHolder.
         */
        public ViewHolder(View v) {
            super(v);
            mTextViewName = (TextView) v.findViewById(R.id.textViewName);
            mTextViewQty = (TextView) v.findViewById(R.id.textViewQty);
            mTextViewPrice = (TextView) v.findViewById(R.id.textViewPrice);
            mImageViewProduct = (ImageView) v.findViewById(R.id.imageViewProduct);
            mLinearLayoutProduct = (RelativeLayout) v.findViewById(R.id.linearLayoutProduct);
            mImageViewDelete = (ImageView) v.findViewById(R.id.imageViewDelete);
            mImageViewAdd = (ImageView) v.findViewById(R.id.imageViewAdd);

            // Font
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewName, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewQty, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(v.getContext(), mTextViewPrice, "MavenPro-Regular.ttf");


        }


    }
}
