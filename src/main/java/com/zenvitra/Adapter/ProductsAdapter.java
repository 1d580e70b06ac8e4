/*
 * Shows products from filteredData as list or grid rows and reacts differently depending on
 * whether the hosting context is ProductsListActivity or POSActivity. On the list screen, tapping
 * a row opens ProductDetailActivity, and the delete icon asks for confirmation before sending a
 * delete request through ServiceAccountProductsDetailOperations; the answer comes back in
 * onAccountCallbackDelete, which reads a status file and restarts the list screen on success. On
 * the POS screen, a tap beeps and adds the product to a cart kept in SharedPreferences as a
 * per-email item count and a per-email JSON bill, and then passes the totals to
 * POSActivity.addItemsToCart. The Filter narrows filteredData to products whose name or barcode
 * contains the typed text.
 */
package com.zenvitra.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.zenvitra.POSActivity;
import com.zenvitra.ProductDetailActivity;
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
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder> implements ServiceAccountProductsDetailOperations.ServiceAccountProductsDetailOperationsListener, Filterable {

    /**
     * Created in the constructor with this adapter as its listener; of the three callbacks, only
     * the delete callback does anything.
     */
    private final ServiceAccountProductsDetailOperations serviceAccountProductDetailOperations;
    /**
     * Root of the app's external files directory, which is where the status response file is read
     * from after a delete.
     */
    String privateDirectoryPath;
    private SharedPreferences mPref;
    /**
     * Read once at construction and used as the prefix for every cart key; if no email is stored
     * it is empty, so the keys become just "_itemcount" and "_billdata".
     */
    private final String mEmail;
    Context context;
    /**
     * Static, so it is shared by all adapter instances; the row tap or the delete icon sets it,
     * and deleteProductService reads it later, after the dialog is answered.
     */
    static int productID;
    private boolean prodListContext;
    TextView textView;
    ProductsListActivity productDetailActivity;
    View inflatedView;
    ViewHolder lastViewHolder;
    /**
     * The constructor points all three lists at the same caller-supplied list; only the filter
     * later makes filteredData a different object.
     */
    ArrayList<ProductType> mProductList = new ArrayList<>();
    ArrayList<ProductType> originalData = new ArrayList<>();
    ArrayList<ProductType> filteredData = new ArrayList<>();
    String[] SubjectValues;
    /**
     * True means list rows and false means grid rows; getItemViewType reads this flag for every
     * position.
     */
    boolean isSwitchView = true;
    private int mPosition;
    private static final int LIST_ITEM = 0;
    private static final int GRID_ITEM = 1;
    /**
     * Running cart item count, reloaded from preferences whenever a non-empty stored value exists.
     */
    private int count = 0;
    /**
     * Only used when the stored bill is null or empty: the new item is appended to this in-memory
     * list and the whole list is written out, and the same list is handed to POSActivity on every
     * add.
     */
    ArrayList<ProductType> billData = new ArrayList<>();
    private AudioManager audioManager;

    /**
     * The context must be an Activity, because the delete callback casts it to one to finish it,
     * and the POS paths cast it to POSActivity; getExternalFilesDir must also return a directory,
     * since its path is read right away.
     */
    public ProductsAdapter(Context context, ArrayList<ProductType> productList) {
        this.mProductList = productList;
        this.context = context;
        originalData = productList;
        filteredData = productList;
        mPref = PreferenceManager.getDefaultSharedPreferences(this.context);
        mEmail = mPref.getString("email", "");
        privateDirectoryPath = this.context.getExternalFilesDir("").getAbsolutePath();
        serviceAccountProductDetailOperations = new ServiceAccountProductsDetailOperations(this.context);
        serviceAccountProductDetailOperations.setServiceAccountProductsDetailOperationsListener(this);
    }

    @Override
    public void onAccountCallback(int status) {

    }

    @Override
    public void onAccountCallbackDelete(int status) {
        // On a successful connection the real outcome is in StatusFile.txt under Response/, which
        // is parsed into a status code and a message.
        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            File responseFile = new FileUtility().referenceFile(privateDirectoryPath + "/Response/", "StatusFile.txt");
            StatusType statusType = new DataParseStatusAccountOperations().parseAccountStatusResponse(context, responseFile);
            int code_status = statusType.getStatus();
            String message_status = statusType.getMessage();
            // Status 1 means the delete succeeded: the message is shown, and ProductsListActivity
            // is started again while the current activity finishes, so the list is rebuilt on a
            // fresh screen rather than by removing the row here.
            if (code_status == 1) {
                notifyDataSetChanged();
                Toast.makeText(context, message_status, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, ProductsListActivity.class);
                context.startActivity(intent);
                ((Activity) context).finish();
            } else {
                Toast.makeText(context, message_status, Toast.LENGTH_SHORT).show();
            }
        } else if (status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            Toast.makeText(context, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            // Any status other than success or timeout is logged and reported with a generic retry
            // message.
            Log.i("status :", status + "");
            Toast.makeText(context, "Problem Occurred.Try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAccountCallbackEdit(int status) {

    }

    // List or grid layout, depending on the current view mode
    @Override
    public int getItemViewType(int position) {
        if (isSwitchView) {
            return LIST_ITEM;
        } else {
            return GRID_ITEM;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        inflatedView = LayoutInflater.from(context).inflate(R.layout.layout_products, parent, false);
        View view = null;
        if (viewType == LIST_ITEM) {
            // Inflated with no parent, so the row's root layout parameters from XML are not
            // resolved against the RecyclerView.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_products, null);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_products_grid, null);
        }
        ViewHolder viewHolder = new ViewHolder(view);
        // Holds only the most recently created holder; every later creation overwrites it.
        lastViewHolder = viewHolder;
        return viewHolder;
    }

    /**
     * Flips between list and grid and returns the new mode, where true means list; rows that are
     * already bound keep their old layout until the RecyclerView rebinds them.
     */
    public boolean toggleItemViewType() {
        isSwitchView = !isSwitchView;
        return isSwitchView;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int pos) {
        // Positions index into filteredData, so after a search, position 0 is the first match and
        // not the first product overall.
        final String name = filteredData.get(pos).getName();
        final int price = filteredData.get(pos).getPrice();
        final int qty = filteredData.get(pos).getQty();
        final String imagePath = filteredData.get(pos).getImagePath();
        final int gst = filteredData.get(pos).getGst();
        filteredData.get(pos).getBarcode();

        if (context instanceof POSActivity) {
            holder.mImageViewDelete.setVisibility(View.INVISIBLE);
        }
        if (context instanceof POSActivity && isSwitchView) {
            holder.mImageViewAdd.setVisibility(View.VISIBLE);
        }
        mPosition = pos;

        // The image URL is a fixed host with the product's stored image path appended.
        final String imageUrl = "http://products.example/" + imagePath;

        // Groups digits in threes with no decimals; for example, a price of 1234567 is shown as
        // "1,234,567" after the currency sign.
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        String rupeeString = formatter.format(price);
        holder.mTextViewName.setText(name);
        holder.mTextViewPrice.setText("Price: \u20b9 " + rupeeString);
        holder.mTextViewQty.setText("Quantity: " + qty);
        // On the POS screen the same quantity is labelled as inventory instead.
        if (context instanceof POSActivity) {
            holder.mTextViewQty.setText("Inventory: " + qty);
        }
        // The click listeners capture pos as it was at bind time and read filteredData when
        // clicked, so they assume the list has not changed since this bind.
        holder.mLinearLayoutProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof ProductsListActivity) {
                    productID = filteredData.get(pos).getProductID();
                    Intent intent = new Intent(v.getContext(), ProductDetailActivity.class);
                    intent.putExtra("selectedProductID", productID + "");
                    v.getContext().startActivity(intent);
                }
                if (context instanceof POSActivity) {
                    // A new player is created for each tap; the completion listener below releases
                    // it.
                    MediaPlayer mp = MediaPlayer.create(context, R.raw.beep_07);
                    // Each beep's player is released once it has played.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            player.release();
                        }
                    });
                    mp.start();
                    addSelectedItemToCart(pos, price, gst);
                }
            }
        });
        // The add icon adds to the cart in the same way as a POS row tap, but without the beep.
        holder.mImageViewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSelectedItemToCart(pos, price, gst);
            }
        });

        // The placeholder is shown while the image loads; the image view is hidden on error and
        // made visible again on success, which matters because a recycled holder may still be
        // hidden from an earlier failed load.
        Picasso.with(context).load(imageUrl).placeholder(R.drawable.image_icon).into(holder.mImageViewProduct, new Callback() {
            @Override
            public void onSuccess() {
                holder.mImageViewProduct.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                holder.mImageViewProduct.setVisibility(View.INVISIBLE);
            }
        });

        // Only records which product to delete; nothing is sent until Yes is chosen in the dialog.
        holder.mImageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productID = filteredData.get(pos).getProductID();
                askDialog();
            }
        });

    }

    private void addSelectedItemToCart(int pos, int price, int gst) {
        // For example, a stored "3" becomes a count of 4, which is saved as "4"; if nothing is
        // stored, the in-memory count is incremented instead.
        String itemCount = mPref.getString(mEmail + "_itemcount", "");


        if (itemCount != null && itemCount != "") {
            count = Integer.parseInt(itemCount);
            count = count + 1;
        } else {
            count = count + 1;
        }
        // The count is saved before the bill is updated, and the lookup runs before the update,
        // because setBillDataPreferences needs the index of the existing entry or the sentinel
        // value.
        mPref.edit().putString(mEmail + "_itemcount", count + "").apply();

        setBillDataPreferences(pos, checkIfAlreadyPresent(pos));
        ((POSActivity) context).addItemsToCart(count, price, billData, gst);
    }

    // Returns the index of the product in the stored bill, or 1000 if it is not there
    private int checkIfAlreadyPresent(int pos) {

        Gson gson = new Gson();
        // The JSON of an empty list is the default, so a missing key parses to an empty list and
        // not to null.
        String json = gson.toJson(new ArrayList<ProductType>());
        SharedPreferences sharedPreferences = context.getSharedPreferences(mEmail + "_billdata", Context.MODE_PRIVATE);
        ArrayList<ProductType> productData = gson.fromJson(sharedPreferences.getString(mEmail + "_billdata", json),
                new TypeToken<ArrayList<ProductType>>() {
                }.getType());


        int index = 1000;
        // The loop does not stop at a match, so if the same ID appears twice, the index of the
        // last one is returned.
        for (int i = 0; i < productData.size(); i++) {
            int tempID = productData.get(i).getProductID();
            if (tempID == filteredData.get(pos).getProductID()) {
                index = i;
                Log.i("prod already on i" + index, "already present___________" + tempID + " selected= " + filteredData.get(pos).getProductID());
            }
        }

        return index;
    }

    /**
     * Re-reads the stored bill; if the product is already present its quantity goes up by one (for
     * example, 2 becomes 3) and its name, price and GST fields are refreshed from the current
     * product; otherwise a new entry with quantity 1 is appended.
     */
    private void setBillDataPreferences(int pos, int index) {

        Gson gson = new Gson();
        String json = gson.toJson(new ArrayList<ProductType>());

        SharedPreferences sharedPreferences = context.getSharedPreferences(mEmail + "_billdata", Context.MODE_PRIVATE);
        ArrayList<ProductType> productData = gson.fromJson(sharedPreferences.getString(mEmail + "_billdata", json),
                new TypeToken<ArrayList<ProductType>>() {
                }.getType());

        // A null or empty stored bill takes the else branch, which builds on the billData field
        // instead of the stored list.
        if (productData != null && productData.size() > 0) {
            if (index != 1000) {
                ProductType product = productData.get(index);
                product.setProductID(filteredData.get(pos).getProductID());
                product.setName(filteredData.get(pos).getName());
                product.setQty(product.getQty() + 1);
                product.setPrice(filteredData.get(pos).getPrice());
                product.setGst(filteredData.get(pos).getGst());
                product.setGSTIncluded(filteredData.get(pos).isGSTIncluded());

                productData.set(index, product);
            } else {
                ProductType product = new ProductType();
                product.setProductID(filteredData.get(pos).getProductID());
                product.setName(filteredData.get(pos).getName());
                product.setQty(1);
                product.setPrice(filteredData.get(pos).getPrice());
                product.setGst(filteredData.get(pos).getGst());
                product.setGSTIncluded(filteredData.get(pos).isGSTIncluded());
                productData.add(product);
            }
            // The whole bill is serialized again and replaces the stored string, because
            // SharedPreferences holds it as a single JSON value.
            json = gson.toJson(productData);
            sharedPreferences.edit().putString(mEmail + "_billdata", json).apply();

        }else {
            ProductType product = new ProductType();
            product.setProductID(filteredData.get(pos).getProductID());
            product.setName(filteredData.get(pos).getName());
            product.setQty(1);
            product.setGst(filteredData.get(pos).getGst());
            product.setPrice(filteredData.get(pos).getPrice());
            product.setGSTIncluded(filteredData.get(pos).isGSTIncluded());
            billData.add(product);
            json = gson.toJson(billData);
            sharedPreferences.edit().putString(mEmail + "_billdata", json).apply();
        }

        Log.i("prod data size ", productData.size() + "");
    }

    private void askDialog() {

        // The dialog cannot be dismissed by tapping outside it, so the user has to choose Yes or
        // No.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure you want to delete this product?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                deleteProductService();
                            }
                        })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        // Has to be requested before show, so the dialog is displayed without a title bar.
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.getWindow().getAttributes();
        alert.show();
    }

    private void deleteProductService() {
        // Without a network, only a toast is shown and no request is made.
        if (AppManager.getInstance().isNetwork(context)) {
            ProductType product = new ProductType();
            // If no email is stored, the literal "email" is sent as the seller email.
            product.setSellerEmail(mPref.getString("email", "email"));
            product.setProductID(productID);
            // The request carries only the seller email and the static productID; its result
            // arrives asynchronously in onAccountCallbackDelete.
            serviceAccountProductDetailOperations.startAccountService(product, Constants.Products.DELETE_PRODUCT.getProductIndex());
        } else {
            Toast.makeText(context, "Check your internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    // Return the size arraylist
    @Override
    public int getItemCount() {
        // Counts the filtered list, so the number of rows follows the current search.
        return filteredData.size();
    }

    // Provide a reference to the views for each data item
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextViewName, mTextViewQty, mTextViewPrice;
        public LinearLayout mLinearLayout2;
        public ImageView mImageViewProduct, mImageViewDelete, mImageViewAdd;
        public RelativeLayout mLinearLayoutProduct;

        /**
         * Both row layouts are bound through this holder, and onBindViewHolder uses every view
         * looked up here, so each layout needs all of these IDs.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mTextViewName = (TextView) itemView.findViewById(R.id.textViewName);
            mTextViewQty = (TextView) itemView.findViewById(R.id.textViewQty);
            mTextViewPrice = (TextView) itemView.findViewById(R.id.textViewPrice);
            mImageViewProduct = (ImageView) itemView.findViewById(R.id.imageViewProduct);
            mLinearLayoutProduct = (RelativeLayout) itemView.findViewById(R.id.linearLayoutProduct);
            mImageViewDelete = (ImageView) itemView.findViewById(R.id.imageViewDelete);
            mImageViewAdd = (ImageView) itemView.findViewById(R.id.imageViewAdd);
            // Fonts are applied once, when the holder is created, not on each bind.
            AppManager.getInstance().setCustomFont(itemView.getContext(), mTextViewName, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(itemView.getContext(), mTextViewQty, "MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(itemView.getContext(), mTextViewPrice, "MavenPro-Regular.ttf");


        }
    }

    @Override
    public Filter getFilter() {

        // A new Filter is returned on each call; it only reads originalData and writes
        // filteredData through publishResults.
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A local list, so the rows that the UI thread binds change only in publishResults.
                ArrayList<ProductType> filteredData;
                // Matching is case-insensitive and ignores surrounding spaces; for example, "soap
                // " matches "Neem Soap", and "90" matches a barcode of 8901.
                final String filterString = constraint.toString().trim().toLowerCase();
                FilterResults results = new FilterResults();

                if (constraint == null || constraint.length() == 0) {
                    // An empty query restores originalData itself, not a copy, so every product is
                    // shown again.
                    filteredData = originalData;
                } else {
                    // do the filtering
                    ArrayList<ProductType> filterList = new ArrayList<>();

                    for (int i = 0; i < originalData.size(); i++) {
                        ProductType object = originalData.get(i);
                        // The barcode is converted to a string so that partial digits can be
                        // matched as a substring.
                        String barcode = String.valueOf(object.getBarcode());
                        // perform the filtering check here.
                        if (object.getName().toLowerCase().contains(filterString) || barcode.toLowerCase().contains(filterString)) {
                            filterList.add(object);
                        }
                        barcode.toLowerCase().contains(filterString);
                    }

                    filteredData = filterList;
                }

                results.values = filteredData;
                // The count is filled in for the framework, but publishResults only uses the
                // values.
                results.count = filteredData.size();

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread, so the field that onBindViewHolder and getItemCount read
                // changes only here, right before the rows are refreshed.
                filteredData = (ArrayList<ProductType>) results.values;
                notifyDataSetChanged();
            }

        };
    }

}
