/*
 * Shows a grid of bill-payment categories, each a label with an icon. Every tap, whatever its
 * position, opens the ComingSoon screen.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BillPaymentScreen extends Activity 
{
	private Context context;
	private GridView gridView;
	private MyAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bill_payment_screen);
		context = this;
		gridView = (GridView) findViewById(R.id.gv_payments);
		// The order of these adds is the order of the cells in the grid.
		List<BindData> list = new ArrayList<BindData>();
		list.add(new BindData(getString(R.string.prepaid), R.drawable.prepaid));
		list.add(new BindData(getString(R.string.postpaid), R.drawable.postpaid));
		list.add(new BindData(getString(R.string.dth), R.drawable.dth));
		list.add(new BindData(getString(R.string.electricity), R.drawable.electricity));
		list.add(new BindData(getString(R.string.metro), R.drawable.metro));
		list.add(new BindData(getString(R.string.broadband), R.drawable.broadband));
		list.add(new BindData(getString(R.string.landline), R.drawable.landline));
		list.add(new BindData(getString(R.string.datacard), R.drawable.datacard));
		list.add(new BindData(getString(R.string.gas), R.drawable.gas));
		list.add(new BindData(getString(R.string.insurance), R.drawable.insurance));
		list.add(new BindData(getString(R.string.water), R.drawable.water));
		
		adapter = new MyAdapter(context, R.layout.payment_child, list);
		gridView.setAdapter(adapter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// The position and id are not used, so each cell leads to the same screen.
				Intent intent = new Intent(context, ComingSoon.class);
				startActivity(intent);
			}
		});
	}
	
	public class MyAdapter extends ArrayAdapter<BindData> 
	{
		private LayoutInflater inflater;
		private int layoutId;

		public MyAdapter(Context context, int layoutId, List<BindData> list)
		{
			super(context, 0, list);
			this.layoutId = layoutId;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Each cell is inflated fresh; convertView is not reused.
			View view = inflater.inflate(layoutId, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
			view.setTag(holder);
			BindData data = getItem(position);
			holder.name.setText(data.name);
			holder.icon.setImageResource(data.image);
			return view;
		}
	}
	
	public class ViewHolder
	{
		public TextView name;
		public ImageView icon;
	}
	
	/**
	 * Pairs a category label with the drawable resource id shown beside it.
	 */
	class BindData
	{
		public BindData(String name, int image)
		{
			this.name = name;
			this.image = image; 
		}
		public String name;
		public int image;
	}
	
}
