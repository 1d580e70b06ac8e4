/*
 * Shows scanned products in a RecyclerView with each row's name, quantity and line total, and
 * narrows the rows by a name or barcode query. The lists mProductList, originalData and
 * filteredData start as the same list passed in; filtering later points filteredData at a new
 * list. A per-user bill is kept as JSON in SharedPreferences under keys prefixed with the stored
 * email. Adding to the cart raises a stored item count, merges the row into that bill and passes
 * the result to POSActivity. Deleting asks for confirmation, calls the account service and, on
 * success, reopens the products list.
 */
package com.zenvitra.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.zenvitra.POSActivity;
import com.zenvitra.ProductsListActivity;
import com.zenvitra.R;
import com.zenvitra.Services.ServiceAccountProductsDetailOperations;
import com.zenvitra.Singleton.AppManager;
import com.zenvitra.Singleton.Constants;
import com.zenvitra.Types.ProductType;
import com.zenvitra.Types.StatusType;
import com.zenvitra.Utils.FileUtility;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The context must be an Activity for the delete-success path, and a POSActivity for the cart
 * path, because both cast it.
 */
public class POSScannedProductsAdapter extends RecyclerView.Adapter<POSScannedProductsAdapter.ViewHolder> implements ServiceAccountProductsDetailOperations.ServiceAccountProductsDetailOperationsListener,Filterable {
    private final ServiceAccountProductsDetailOperations serviceAccountProductDetailOperations;
    ArrayList<ProductType> mProductList = new ArrayList<>();
    Context context;
    String[] SubjectValues;
    private boolean prodListContext;
    private final String mEmail;
    private SharedPreferences mPref;
    private int mPosition;
    TextView textView;
    ProductsListActivity productDetailActivity;
    ViewHolder viewHolder;
    View view;
    /**
     * Both this list and filteredData hold the caller's list itself, so changes the caller makes
     * to it show up here.
     */
    ArrayList<ProductType> originalData = new ArrayList<>();
    ArrayList<ProductType> filteredData = new ArrayList<>();
    /**
     * Static, so every adapter instance shares it; deleteProductService sends it as the product to
     * delete.
     */
    static int productID;
    /**
     * Mirrors the "<email>_itemcount" preference after each add; it is only raised from its
     * current value when that preference is empty.
     */
    private int count=0;
    /**
     * Filled only while the stored bill is empty, then saved as the whole bill and handed to
     * POSActivity.
     */
    ArrayList<ProductType> billData=new ArrayList<>();
    /**
     * Root of the app's external files directory; delete responses are read from
     * Response/StatusFile.txt beneath it.
     */
    String privateDirectoryPath;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextViewName;
        public TextView mTextViewQty;
        public TextView mTextViewPrice;
        public ImageView mImageViewProduct;
        public RelativeLayout mLinearLayoutProduct;
        public LinearLayout mLinearLayout2;
        public ImageView mImageViewAdd;
        public ImageView mImageViewDelete;


        public ViewHolder(View view) {
            super(view);
            mTextViewName = (TextView) view.findViewById(R.id.textViewName);
            mTextViewQty = (TextView) view.findViewById(R.id.textViewQty);
            mTextViewPrice = (TextView) view.findViewById(R.id.textViewPrice);
            mImageViewProduct = (ImageView) view
                    .findViewById(R.id.imageViewProduct);
            mLinearLayoutProduct = (RelativeLayout) view
                    .findViewById(R.id.linearLayoutProduct);
            // The font is set on each of the three text views every time a holder is created.
            AppManager.getInstance().setCustomFont(view.getContext(),mTextViewName,"MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(view.getContext(),mTextViewQty,"MavenPro-Regular.ttf");
            AppManager.getInstance().setCustomFont(view.getContext(),mTextViewPrice,"MavenPro-Regular.ttf");
        }
    }

    public POSScannedProductsAdapter(Context context,
                                     ArrayList<ProductType> productList){

        // The same list reference goes into all three list fields, so the adapter shows the full
        // list until a filter is applied.
        this.mProductList = productList;
        this.context = context;
        this.originalData=productList;
        this.filteredData=productList;
        mPref = PreferenceManager.getDefaultSharedPreferences(context);
        // An empty default makes the preference keys start with "_" when no email is stored.
        mEmail = mPref.getString("email","");
        privateDirectoryPath = context.getExternalFilesDir("").getAbsolutePath();
        // Registering this adapter as listener routes the service's delete, edit and general
        // callbacks back here.
        this.serviceAccountProductDetailOperations = new ServiceAccountProductsDetailOperations(
                context);
        serviceAccountProductDetailOperations
                .setServiceAccountProductsDetailOperationsListener(this);
    }

    /**
     * Ignored; only delete results change anything in this adapter.
     */
    @Override
    public void onAccountCallback(int status) {
    }

    @Override
    public void onAccountCallbackDelete(int status) {
        // On a successful connection, the server's answer is read from the status file. A status
        // of 1 means the delete was accepted; any other value shows the server's message.
        if (status == Constants.ConnectionStatus.CONNECTION_SUCCESS.index()) {
            String fileName = "StatusFile.txt";
            File file = new FileUtility().referenceFile(privateDirectoryPath
                    + "/Response/", fileName);
            StatusType type = new DataParseStatusAccountOperations()
                    .parseAccountStatusResponse(context, file);
            int statusValue = type.getStatus();
            String responseString = type.getMessage();
            if (statusValue == 1) {
                notifyDataSetChanged();
                Toast.makeText(context, responseString, Toast.LENGTH_SHORT).show();
                // Opens ProductsListActivity and finishes the current activity.
                Intent intent=new Intent(context,ProductsListActivity.class);
                context.startActivity(intent);
                ((Activity)context).finish();
            }
            else {
                Toast.makeText(context, responseString, Toast.LENGTH_SHORT).show();
            }
        } else if (status == Constants.ConnectionStatus.CONNECTION_TIMEOUT.index()) {
            Toast.makeText(context, "Connection Timeout", Toast.LENGTH_SHORT).show();
        } else {
            Log.i("status :", "" + status);
            Toast.makeText(context, "Problem Occurred.Try again",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false lets RecyclerView attach the row itself. The view and viewHolder fields
        // only keep the most recently created row.
        view = LayoutInflater.from(context).inflate(R.layout.layout_scanned_products,
                parent, false);
         viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Rows are read from filteredData, so a position always refers to the visible, filtered
        // list.
        String productName = filteredData.get(position).getName();
        int productPrice = filteredData.get(position).getPrice();
        int productQty=filteredData.get(position).getQty();
        String imagePath=filteredData.get(position).getImagePath();
        int gst=filteredData.get(position).getGst();
        long barcode=filteredData.get(position).getBarcode();
        // Holds the last bound position, not the position of a tapped row.
        mPosition = position;
        String imageLink="";
        imageLink = "http://store.example/"+imagePath;
        DecimalFormat df= new DecimalFormat("#,###,###");
        // The line total is unit price times quantity in int arithmetic. For example, price 1250
        // and qty 3 give 3750, which the pattern shows as "3,750" after the rupee sign.
        int prodPrice = productPrice*productQty;
        String productPrice1= df.format(prodPrice);
        holder.mTextViewName.setText(productName);
        holder.mTextViewPrice.setText("\u20B9"+" "+productPrice1);
        holder.mTextViewQty.setText(productQty+"");

        holder.mLinearLayoutProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }


    /**
     * Reads the stored count, adds one and saves it back; for example, a stored "4" becomes 5 and
     * is saved as "5". Integer.parseInt throws on non-numeric text. The bill index must be looked
     * up before the bill is rewritten, because setBillDataPreferences relies on that index.
     */
    private void addSelectedItemToCart(int position,int isPresent,int prodPrice) {
        String itemCount = mPref.getString(mEmail+"_itemcount","");
        if(itemCount!=null && itemCount!=""){
            count = Integer.parseInt(itemCount);
            count++;
        }else{
            count++;
        }

        mPref.edit().putString(mEmail+"_itemcount",""+count).apply();
        int alreadyPresent=checkIfAlreadyPresent(position);
        setBillDataPreferences(position,alreadyPresent);
        ((POSActivity)context).addItemsToCart(count,isPresent,billData,prodPrice);
    }

    // Returns the index of the product in the stored bill, or 1000 if it is not there
    private int checkIfAlreadyPresent(int position) {
        // The bill is read from a private preferences file and key that are both named
        // "<email>_billdata". When nothing is stored, an empty JSON array is the default. Every
        // entry is scanned, so if an ID appears more than once, the last matching index is
        // returned.
        Gson gson = new Gson();
        String json = gson.toJson(new ArrayList());
        SharedPreferences shared = context.getSharedPreferences(mEmail+"_billdata", Context.MODE_PRIVATE);
        String data = shared.getString(mEmail+"_billdata", json);
        ArrayList<ProductType> previousData=new ArrayList<>();
        // The TypeToken supplies the generic list type that Gson cannot get from ArrayList.class
        // because of erasure.
        previousData=gson.fromJson(data,new TypeToken<ArrayList<ProductType>>(){}.getType());
        int prodID=1000;
        for(int i=0;i<previousData.size();i++){
            int id=previousData.get(i).getProductID();
            if(id==filteredData.get(position).getProductID()){
                Log.i("prod already on i"+i,"already present___________"+id+" selected= "+filteredData.get(position).getProductID());
                prodID=i;
            }
        }
        return prodID;
    }



    /**
     * Merges the chosen row into the stored bill. For example, bill [A qty 2] plus A becomes [A
     * qty 3], while plus B becomes [A qty 2, B qty 1]. A matched entry also takes the row's
     * current name, price and GST.
     */
    private void setBillDataPreferences(int position,int alreadyPresent) {
        Gson gson = new Gson();
        String json = gson.toJson(new ArrayList());
        SharedPreferences shared = context.getSharedPreferences(mEmail+"_billdata", Context.MODE_PRIVATE);
        String data = shared.getString(mEmail+"_billdata", json);
        ArrayList<ProductType> previousData=new ArrayList<>();
        previousData=gson.fromJson(data,new TypeToken<ArrayList<ProductType>>(){}.getType());
        if(previousData!=null && previousData.size()>0){
            if(alreadyPresent!=1000){
                ProductType type=previousData.get(alreadyPresent);
                type.setProductID(filteredData.get(position).getProductID());
                type.setName(filteredData.get(position).getName());
                type.setQty(type.getQty()+1);
                type.setPrice(filteredData.get(position).getPrice());
                type.setGst(filteredData.get(position).getGst());
                previousData.set(alreadyPresent,type);
            }else{
                ProductType type=new ProductType();
                type.setProductID(filteredData.get(position).getProductID());
                type.setName(filteredData.get(position).getName());
                type.setQty(1);
                type.setPrice(filteredData.get(position).getPrice());
                type.setGst(filteredData.get(position).getGst());
                previousData.add(type);
            }
            String json2 = gson.toJson(previousData);
            shared.edit().putString(mEmail+"_billdata",json2).apply();
        }else {
            // With no stored bill, the new entry is appended to the billData field, and that list
            // is saved as the whole bill.
            ProductType type=new ProductType();
            type.setProductID(filteredData.get(position).getProductID());
            type.setName(filteredData.get(position).getName());
            type.setQty(1);
            type.setGst(filteredData.get(position).getGst());
            type.setPrice(filteredData.get(position).getPrice());
            billData.add(type);
            String json2 = gson.toJson(billData);
            shared.edit().putString(mEmail + "_billdata", json2).apply();
        }
        Log.i("prod data size ",previousData.size()+"");
    }


    /**
     * Not cancelable, so the dialog closes only through Yes, which starts the delete, or No. The
     * title feature is requested before show(), as Window requires.
     */
    private void askDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);
        alertDialogBuilder
                .setMessage("Are you sure you want to delete this product?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                deleteProductService();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams params = alertDialog.getWindow()
                .getAttributes();
        alertDialog.show();
    }

    /**
     * Nothing is sent without a network. The seller email here defaults to "email", unlike the
     * empty default read in the constructor. The result arrives through the listener set in the
     * constructor.
     */
    private void deleteProductService() {
        if (AppManager.getInstance().isNetwork(context)) {
            ProductType type = new ProductType();
            type.setSellerEmail(mPref.getString("email", "email"));
            type.setProductID(productID);
            serviceAccountProductDetailOperations
                    .startAccountService(
                            type,
                            Constants.Products.DELETE_PRODUCT.getProductIndex());
        } else {
            Toast.makeText(context, "Check your internet connection",
                    Toast.LENGTH_SHORT).show();
        }
    }




    @Override
    public int getItemCount() {
        // Counting filteredData keeps the row count in step with the rows onBindViewHolder reads.
        return filteredData.size();
    }

    @Override
    public void onAccountCallbackEdit(int status) {
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call. Android runs performFiltering off the UI thread
        // and publishResults on it.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A local list, so the rows that the UI thread binds change only in publishResults.
                ArrayList<ProductType> filteredData;
                // The query is trimmed and lowercased. A query of only spaces still has non-zero
                // length but becomes "", which every name contains, so all rows match.
                final String filterString = constraint.toString().trim().toLowerCase();
                FilterResults filterResults = new FilterResults();
                if (constraint != null && constraint.length() != 0) {

                    final ArrayList<ProductType> list = originalData;
                    ArrayList<ProductType> nlist = new ArrayList<>();
                    int count = list.size();
                    for (int i = 0; i < count; i++) {
                        final ProductType type = list.get(i);

                        String filterableString = String.valueOf(type.getBarcode());
                        // A row matches if its lowercased name contains the query, or if its
                        // barcode written in decimal contains it. For example, "89" matches
                        // barcode 8901234.
                        if (type.getName().toLowerCase().contains(filterString) || filterableString.toLowerCase().contains(filterString)) {
                            nlist.add(type);
                        } else if (filterableString.toLowerCase().contains(filterString)) {
                            nlist.add(type);
                        }
                    }
                    filteredData = nlist;
                } else {
                    // An empty query restores originalData itself rather than a copy.
                    filteredData = originalData;
                }
                filterResults = new FilterResults();
                filterResults.values = filteredData;
                filterResults.count = filteredData.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Swapping the field here on the UI thread, then notifying, keeps binding and item
                // counts on the same list.
                filteredData = (ArrayList<ProductType>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
