/*
 * Shows Item rows, each an image plus text, in a spinner, using one row layout for both the closed
 * view and the drop-down list.
 */
package com.zenvitra;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitra.Types.Item;

import java.util.ArrayList;

public class SpinnerAdapter extends ArrayAdapter<Item>{  
Activity context;   
ArrayList<Item> list;
LayoutInflater inflater; 
int groupid;   
/**
 * groupid is the row layout inflated for each item; id is handed only to the base ArrayAdapter.
 */
public SpinnerAdapter(Activity context,int groupid, int id, ArrayList<Item> list) {    
super(context,id,list);    
this.list = list;    
inflater = (LayoutInflater)context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);   
this.groupid = groupid;   
}  
@Override
public View getView(int position, View convertView, ViewGroup parent) {    
View itemView=inflater.inflate(groupid, parent,false);    
ImageView imageView = (ImageView)itemView.findViewById(R.id.img);    
imageView.setImageResource(list.get(position).getImageId());    
TextView textView=(TextView)itemView.findViewById(R.id.txt); 
textView.setText(list.get(position).getText());   
return itemView;   
}  
@Override
public View getDropDownView(int position, View convertView,ViewGroup parent) {   
return getView(position, convertView, parent);   
}
}
