/*
 * Lists products in a RecyclerView with a search filter, a delete action and, on the POS screen,
 * an add-to-cart action. The constructor points mProductList, originalData and filteredData at one
 * list. The filter then swaps filteredData, and binding, the item count and every click handler
 * read rows from filteredData by position. Tapping add raises a per-email item counter in default
 * preferences, merges the product into a JSON bill kept in a per-email preferences file, and
 * passes count, price, bill and GST to the hosting POSActivity. Tapping delete keeps the row's
 * product ID in a static field, asks for confirmation and starts the delete service, whose result
 * comes back through onAccountCallbackDelete.
 */
package com.zenvitra.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenvitra.Dataparse.DataParseStatusAccountOperations;
import com.zenvitra.InventoryDetailActivity;
import com.zenvitra.InventoryListActivity;
import com.zenvitra.POSActivity;
import com.zenvitra.ProductsListActivity;
import com.zenvitra.R;
import com.zenvitra.Services.ServiceAccountProductsDetailOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.ProductType;
import com.zenvitra.Types.StatusType;
import com.zenvitra.Utils.FileUtility;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Acts as listener for its own ServiceAccountProductsDetailOperations, so delete results are
 * delivered to this same instance.
 */
public class InventoryAdapter extends RecyclerView.Adapter<InventoryAdapter.ViewHolder> implements ServiceAccountProductsDetailOperations.ServiceAccountProductsDetailOperationsListener, Filterable {


    ArrayList<ProductType> mProductList = new ArrayList<>();
    /**
     * originalData is the unfiltered source that every search scans, while filteredData holds the
     * rows shown; right after construction both are the caller's list itself.
     */
    ArrayList<ProductType> originalData = new ArrayList<ProductType>();
    ArrayList<ProductType> filteredData = new ArrayList<ProductType>();
    /**
     * True means list mode. It is flipped by toggleItemViewType and read by getItemViewType and by
     * onBindViewHolder, which shows the add icon only in list mode on the POS screen.
     */
    boolean isSwitchView = true;
    String[] SubjectValues;
    /**
     * Static, so every instance of this adapter shares it; the row and delete handlers set it just
     * before use, and deleteProductService reads it after the dialog's Yes.
     */
    static int productID;
    Context context;
    ProductsListActivity productDetailActivity;
    String privateDirectoryPath;
    // Member variables.
    TextView textView;
    private static final int LIST_ITEM = 0;
    private static final int GRID_ITEM = 1;
    private int mPosition;
    View view1;
    ViewHolder viewHolder1;
    private final ServiceAccountProductsDetailOperations serviceAccountProductDetailOperations;
    private boolean prodListContext;
    private SharedPreferences mPref;
    private final String mEmail;
    private AudioManager audioManager;
    /**
     * Running cart item count: each add reloads it from preferences when a value is stored, and
     * otherwise increments this adapter's own value.
     */
    private int count = 0;
    /**
     * Bill handed to POSActivity; setBillDataPreferences either replaces it with the parsed stored
     * list or clears it and refills it.
     */
    ArrayList<ProductType> billData = new ArrayList<>();

    /**
     * productList is not copied, so changes the caller makes to it show through all three list
     * fields.
     */
    public InventoryAdapter(Context con, ArrayList<ProductType> productList) {
        this.mProductList = productList;
        context = con;
        originalData = mProductList;
        filteredData = mProductList;
        // The signed-in email, empty when absent, prefixes every cart preference key, so each
        // account keeps its own count and bill.
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
        mEmail = mPref.getString("email", "");
        // The delete reply file is read from under this external files directory.
        privateDirectoryPath = context.getExternalFilesDir("").getAbsolutePath();
        // The listener must be set before any delete starts, or results would have nowhere to go.
        serviceAccountProductDetailOperations = new ServiceAccountProductsDetailOperations(context);
        serviceAccountProductDetailOperations.setServiceAccountProductsDetailOperationsListener(this);
    }

    /**
     * Only the delete callback acts in this adapter; this one and onAccountCallbackEdit do
     * nothing.
     */
    @Override
    public void onAccountCallback(int status) {

    }

    @Override
    public void onAccountCallbackDelete(int status) {
        // On a good connection the server reply is read from Response/StatusFile.txt under the
        // private directory and parsed into a StatusType, where status 1 means the delete
        // succeeded.
        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            FileUtility mfileUtility = new FileUtility();
            File mServerResponseFile = mfileUtility.referenceFile(privateDirectoryPath + "/Response/", "StatusFile.txt");
            DataParseStatusAccountOperations mdataparseStatusAccountOperations = new DataParseStatusAccountOperations();
            StatusType mAccountStatus = mdataparseStatusAccountOperations.parseAccountStatusResponse(context, mServerResponseFile);
            int deleteStatus = mAccountStatus.getStatus();
            String responseMessage = mAccountStatus.getMessage();
            // After a success the adapter shows the server message, starts InventoryListActivity
            // and finishes the current screen, and the cast needs context to be an Activity.
            if (deleteStatus == 1) {
                notifyDataSetChanged();
                Toast.makeText(context, responseMessage, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, InventoryListActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();

            } else {
                // Any other parsed status shows the server message and leaves the list as it is.
                Toast.makeText(context, responseMessage, Toast.LENGTH_SHORT).show();
            }
        } else if (status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            Toast.makeText(context, "Connection Timeout", Toast.LENGTH_SHORT).show();

        } else {
            // Any connection status other than success or timeout is logged and shown as a generic
            // error.
            Log.i("status :", status + "");
            Toast.makeText(context, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onAccountCallbackEdit(int status) {

    }


    @Override
    public int getItemViewType(int position) {

        // If isSwitchView is true, set the view type as LIST_ITEM.
        if (isSwitchView) {
            return LIST_ITEM;
        } else {
            return GRID_ITEM;
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View object for one list item or one grid item.
        //noinspection UnusedAssignment
        view1 = LayoutInflater.from(context).inflate(R.layout.layout_inventory, parent, false);

        // Local view object to refer to the list item or grid item.
        View view = null;

        // Both view types inflate the same layout_inventory without a parent, and the holder wraps
        // this view, not the view1 inflated above.
        if (viewType == LIST_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_inventory, null);
        } else if (viewType == GRID_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_inventory, null);
        }

        // Create a new ViewHolder object with the given viewHolder view object.
        //noinspection UnusedAssignment
        viewHolder1 = new ViewHolder(view);

        // Return the new viewHolder object.
        return viewHolder1;

    }

    // when user press the switch button, toggle isSwitchView
    public boolean toggleItemViewType() {
        // Returns the new mode, so the caller knows which layout is now active.
        isSwitchView = !isSwitchView;
        return isSwitchView;
    }

    /**
     * Values are read from filteredData at this position, and the click listeners capture the same
     * position and look it up again in filteredData when tapped.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        String prodName = filteredData.get(position).getName();
        final int prodPrice = filteredData.get(position).getPrice();
        int prodQty = filteredData.get(position).getQty();
        String prodImagePath = filteredData.get(position).getImagePath();
        final int prodGST = filteredData.get(position).getGst();
        filteredData.get(position).getBarcode();

        // On the POS screen the delete icon is hidden, and in list mode the add icon is also
        // shown; other screens keep the visibility set in the layout.
        if (context instanceof POSActivity) {
            holder.mImageViewDelete.setVisibility(View.INVISIBLE);
        }
        if (context instanceof POSActivity && isSwitchView) {
            holder.mImageViewAdd.setVisibility(View.VISIBLE);
        }
        mPosition = position;

        // The stored image path is appended to a fixed server base to form the URL that Picasso
        // loads.
        String url = "http://shop.example/" + prodImagePath;

        // The pattern groups digits in threes with no decimals, so a price of 1234567 shows as
        // 1,234,567.
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String yourFormattedString = formatter.format(prodPrice);
        holder.mTextViewName.setText(prodName);
        holder.mTextViewPrice.setText("Price: ₹ " + yourFormattedString);
        holder.mTextViewQty.setText("Quantity: " + prodQty);
        // The POS screen relabels quantity as stock on hand, overwriting the text set just above.
        if (context instanceof POSActivity) {
            holder.mTextViewQty.setText("Inventory: " + prodQty);
        }
        holder.mLinearLayoutProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The ID travels as a string extra, so 42 is sent as "42".
                productID = filteredData.get(position).getProductID();

                Intent productDetail = new Intent(v.getContext(), InventoryDetailActivity.class);
                productDetail.putExtra("selectedProductID", "" + productID);
                v.getContext().startActivity(productDetail);

            }
        });
        holder.mImageViewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Price and GST come from bind time, while the cart entry is rebuilt from
                // filteredData at this position.
                addSelectedItemToCart(position, prodPrice, prodGST);
            }
        });

        // The placeholder shows while loading; the callbacks show the image on success and hide it
        // on error, which also resets reused holders.
        Picasso
                .with(context)
                .load(url)
                .placeholder(R.drawable.image_icon)
                .into(holder.mImageViewProduct, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.mImageViewProduct.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                        holder.mImageViewProduct.setVisibility(View.INVISIBLE);
                    }
                });

        holder.mImageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ID is kept in the static field because the dialog's Yes handler reaches
                // deleteProductService without the position.
                productID = filteredData.get(position).getProductID();
                askDialog();
            }
        });
    }

    /**
     * Runs in order: raise and save the count, find the product in the stored bill, merge it
     * there, then pass everything to POSActivity, which context must be.
     */
    private void addSelectedItemToCart(int itemNumber, int prodPrice, int gst) {

        String itemCount = mPref.getString(mEmail + "_itemcount", "");
        // With "4" stored, count becomes 5 and is saved back as "5"; with nothing stored, the
        // field's current value is incremented.
        if (itemCount != null && itemCount != "") {
            count = Integer.parseInt(itemCount);
            count = count + 1;
        } else {
            count = count + 1;
        }
        mPref.edit().putString(mEmail + "_itemcount", count + "").apply();
        // The lookup must run before the merge, because the merge uses the returned index to
        // choose between updating and appending.
        int productexsistsOnIndex = checkIfAlreadyPresent(itemNumber);
        setBillDataPreferences(itemNumber, productexsistsOnIndex);
        ((POSActivity) context).addItemsToCart(count, prodPrice, billData, gst);
    }

    /**
     * Reads the bill stored as JSON under mEmail + "_billdata" in a preferences file of the same
     * name, defaulting to an empty array. Returns the index of the last entry whose productID
     * matches the selected row's.
     */
    private int checkIfAlreadyPresent(int selection) {
        Gson gson = new Gson();
        String json = gson.toJson(new ArrayList<ProductType>());
        SharedPreferences preferences = context.getSharedPreferences(mEmail + "_billdata", Context.MODE_PRIVATE);
        String storedJson = preferences.getString(mEmail + "_billdata", json);
        Type type = new TypeToken<ArrayList<ProductType>>() {
        }.getType();

        ArrayList<ProductType> existproductTypeList = gson.fromJson(storedJson, type);
        // 1000 marks "not present", and setBillDataPreferences tests for exactly this value.
        int foundIndex = 1000;
        for (int i = 0; i < existproductTypeList.size(); i++) {
            int id = existproductTypeList.get(i).getProductID();
            if (id == filteredData.get(selection).getProductID()) {
                Log.i("prod already on i" + i, "already present___________" + id + " selected= " + filteredData.get(selection).getProductID());
                foundIndex = i;
            }
        }
        return foundIndex;
    }

    /**
     * Reparses the same stored bill and merges the selected row into it, then saves the list back
     * and keeps it as billData. With [A qty 2] stored, adding A gives index 0 and qty 3, while
     * adding B gives 1000 and appends B with qty 1.
     */
    private void setBillDataPreferences(int pos, int prodexist) {
        Gson gson = new Gson();
        String json = gson.toJson(new ArrayList<ProductType>());
        SharedPreferences preferences = context.getSharedPreferences(mEmail + "_billdata", Context.MODE_PRIVATE);
        String storedJson = preferences.getString(mEmail + "_billdata", json);
        Type type = new TypeToken<ArrayList<ProductType>>() {
        }.getType();

        ArrayList<ProductType> existproductTypeList = gson.fromJson(storedJson, type);
        if (existproductTypeList != null && existproductTypeList.size() > 0) {
            // An entry already present has its qty raised by one and its ID, name, price and GST
            // refreshed from the current row.
            if (prodexist != 1000) {
                ProductType product = existproductTypeList.get(prodexist);
                product.setProductID(filteredData.get(pos).getProductID());
                product.setName(filteredData.get(pos).getName());
                product.setQty(product.getQty() + 1);
                product.setPrice(filteredData.get(pos).getPrice());
                product.setGst(filteredData.get(pos).getGst());

                existproductTypeList.set(prodexist, product);
            } else {

                ProductType product = new ProductType();
                product.setProductID(filteredData.get(pos).getProductID());
                product.setName(filteredData.get(pos).getName());
                product.setQty(1);
                product.setPrice(filteredData.get(pos).getPrice());
                product.setGst(filteredData.get(pos).getGst());
                existproductTypeList.add(product);
            }
            String billJson = gson.toJson(existproductTypeList);
            preferences.edit().putString(mEmail + "_billdata", billJson).apply();
            billData = existproductTypeList;
        } else {
            ProductType product = new ProductType();
            product.setProductID(filteredData.get(pos).getProductID());
            product.setName(filteredData.get(pos).getName());
            product.setQty(1);
            product.setGst(filteredData.get(pos).getGst());
            product.setPrice(filteredData.get(pos).getPrice());
            // An empty stored bill starts billData afresh, so it holds what is stored.
            billData.clear();
            billData.add(product);
            String billJson = gson.toJson(billData);
            preferences.edit().putString(mEmail + "_billdata", billJson).apply();
        }
        Log.i("prod data size ", "" + existproductTypeList.size());
    }

    /**
     * The dialog cannot be cancelled, so only Yes or No closes it, and Yes deletes the product
     * whose ID is in the static field.
     */
    private void askDialog() {
        android.support.v7.app.AlertDialog.Builder b = new android.support.v7.app.AlertDialog.Builder(context);
        b.setMessage("Are you sure you want to delete this product?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteProductService();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        android.support.v7.app.AlertDialog alert = b.create();
        // The title bar is removed before the dialog is shown.
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wmlp = alert.getWindow().getAttributes();
        alert.show();
    }

    /**
     * Connectivity is checked first. The request carries the stored seller email, falling back to
     * "email", plus the product ID, and the DELETE_PRODUCT index picks the operation.
     */
    private void deleteProductService() {
        boolean isNetworkFound = AppManager.getInstance().isNetwork(context);
        if (isNetworkFound) {
            ProductType product = new ProductType();
            product.setSellerEmail(mPref.getString("email", "email"));
            product.setProductID(productID);
            serviceAccountProductDetailOperations.startAccountService(product, Constants.Products.DELETE_PRODUCT.getProductIndex());

        } else {
            Toast.makeText(context, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Counts only the filtered rows, so the count shrinks during a search.
     */
    @Override
    public int getItemCount() {
        return filteredData.size();
    }

    /**
     * Each call builds a new Filter. An empty query yields originalData itself; otherwise rows
     * match when the lowercased name or barcode text contains the trimmed, lowercased query, so
     * "tea" matches "Green Tea".
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            //Automatic on background thread
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // A local list, so the rows that the UI thread binds change only in publishResults.
                ArrayList<ProductType> filteredData;
                //Filtering code here
                String charString = charSequence == null ? "" : charSequence.toString().trim().toLowerCase();
                FilterResults results = new FilterResults();
                // Emptiness is tested before trimming, so a query of two spaces takes the other
                // branch. It trims to "" and still matches every row, since contains("") is true.
                if (charSequence == null || charSequence.length() == 0) {
                    filteredData = originalData;
                } else {
                    ArrayList<ProductType> filteredList = new ArrayList<ProductType>();
                    for (int i = 0; i < originalData.size(); i++) {
                        ProductType prodData = originalData.get(i);
                        // String.valueOf lets a barcode of any type be matched as text.
                        String barcode = String.valueOf(prodData.getBarcode());
                        if (prodData.getName().toLowerCase().contains(charString) || barcode.toLowerCase().contains(charString)) {
                            filteredList.add(prodData);
                        }

                        if (barcode.toLowerCase().contains(charString)) {
                        }
                    }
                    filteredData = filteredList;
                }


                results.values = filteredData;
                results.count = filteredData.size();
                return results;
            }

            //Automatic on UI thread
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                //Update UI code here
                filteredData = (ArrayList<ProductType>) results.values;
                // Every row is redrawn from the newly assigned list, and getItemCount follows its
                // size.
                notifyDataSetChanged();
            }
        };
    }

    // Provide a direct reference to each of the views within a data item
    // Used to cache the views within the item layout for fast access
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // Your holder should contain and initialize a member variable
        // for any view that will be set as you render a row
        public TextView mTextViewName;
        public ImageView mImageViewDelete;
        public ImageView mImageViewAdd;

        public RelativeLayout mLinearLayoutProduct;
        public TextView mTextViewPrice;
        public ImageView mImageViewProduct;
        public TextView mTextViewQty;
        public LinearLayout mLinearLayout2;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            mTextViewName = (TextView) itemView.findViewById(R.id.textViewName);
            mTextViewQty = (TextView) itemView.findViewById(R.id.textViewQty);
            mTextViewPrice = (TextView) itemView.findViewById(R.id.textViewPrice);
            mImageViewProduct = (ImageView) itemView.findViewById(R.id.imageViewProduct);
            // The linearLayoutProduct id is cast to RelativeLayout, so the layout must declare it
            // as one.
            mLinearLayoutProduct = (RelativeLayout) itemView.findViewById(R.id.linearLayoutProduct);
            mImageViewDelete = (ImageView) itemView.findViewById(R.id.imageViewDelete);
            mImageViewAdd = (ImageView) itemView.findViewById(R.id.imageViewAdd);
            // Set up the ViewHolder.


            AppManager.getInstance().setCustomFont(itemView.getContext(), mTextViewName, "MavenPro-Regular.ttf");
            // Fonts are applied once when a holder is created, not on every bind.
            AppManager.getInstance().setCustomFont(itemView.getContext(), mTextViewQty, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(itemView.getContext(), mTextViewPrice, "MavenPro-Regular.ttf");
        }
    }
}
