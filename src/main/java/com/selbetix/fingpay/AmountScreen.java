/*
 * Lets the user build a list of amounts, change or delete single entries, and see their sum, then
 * returns that sum to the caller as the "Amount" result extra. The list starts from the shared
 * Globals.amountList and is written back there on every close, so entries carry over to the next
 * visit. The row edit icon and the add button share the isEdit and lPos fields: an edit click
 * picks the row, and the next add overwrites that row instead of appending. Every change to the
 * list goes through refresh, which updates the rows and recomputes the total.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsarel.custom.NonScrollableListView;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AmountScreen extends Activity
{
	private Context context;
	private EditText amountEt;
	private NonScrollableListView listView;
	private MyAdapter adapter;
	private ImageView addIv, okIv, cancelIv;
	private TextView totalTv;
	/**
	 * Sum of list as of the last refresh; the ok button reads it to decide the result.
	 */
	private Double total;
	/**
	 * When true, the next add replaces the entry at lPos instead of appending; lPos is -1 when no
	 * row is picked.
	 */
	private boolean isEdit;
	private int lPos = -1;
	private List<Double> list = new ArrayList<Double>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calculator_screen);
		context = this;
		
		// When the shared list fails Utils.isValidArrayList, it is replaced by a new empty list,
		// so close later has a list to hand back.
		if(!Utils.isValidArrayList((ArrayList) Globals.amountList))
		{
			Globals.amountList = new ArrayList<Double>();
		}

		okIv = (ImageView) findViewById(R.id.iv_ok);
		okIv.setOnClickListener(listener);
		cancelIv = (ImageView) findViewById(R.id.iv_cancel);
		cancelIv.setOnClickListener(listener);
		addIv = (ImageView) findViewById(R.id.iv_add);
		addIv.setOnClickListener(listener);
		amountEt = (EditText) findViewById(R.id.et_amount);
		listView = (NonScrollableListView) findViewById(R.id.lv_amount);
		totalTv = (TextView) findViewById(R.id.tv_total);
		// The adapter wraps this same list object, so changes to list appear once refresh calls
		// notifyDataSetChanged.
		adapter = new MyAdapter(context, R.layout.amount_child, list);
		listView.setAdapter(adapter);
		reloadData();
	}
	
	private void reloadData()
	{
		if(Utils.isValidArrayList((ArrayList) Globals.amountList))
		{
			// Copies the shared entries into this screen's own list; reloadData runs only from
			// onCreate, so each entry is copied once.
			for(final Double tmp : Globals.amountList) 
			{
				list.add(tmp);
			}
		}
		
		refresh();
	}
	
	private void refresh()
	{
		if(adapter != null)
			adapter.notifyDataSetChanged();
		
		// The total is rebuilt from zero on every call, so edits and deletes never leave stale
		// sums: [100.0, 50.5] gives 150.5.
		total = 0.0;
		
		if(Utils.isValidArrayList((ArrayList) list))
		{
			for (final Double tmp : list) 
			{
				total = total + tmp;
			}
		}
		
		totalTv.setText(Utils.getFormattedPrice(total));
	}
	
	/**
	 * The result is RESULT_OK only when the amount string passes Utils.isValidString; either way
	 * the list is stored back into Globals.amountList before finishing.
	 */
	private void close(final String amount)
	{
		final Intent intent = new Intent();
		intent.putExtra("Amount", amount);
		if(Utils.isValidString(amount))
		{
			setResult(RESULT_OK, intent);
		}
		else
		{
			setResult(RESULT_CANCELED, intent);
		}
		Globals.amountList = list;
		finish();
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) 
	{
	    boolean handled = false;
	    if (keyCode == KeyEvent.KEYCODE_BACK) 
	    {
	    	// Back acts like cancel: the result is canceled, but close still saves the list.
	    	close("");
	        handled = true;
	    }
	    else
	    {
	    	handled = super.onKeyDown(keyCode, event);
	    }
	    
	    return handled;
	}
	
	class MyAdapter extends ArrayAdapter<Double> 
	{
		private LayoutInflater inflater;
		private int layoutId;

		public MyAdapter(Context context, int layoutId, List<Double> objects)
		{
			super(context, 0, objects);
			this.layoutId = layoutId;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Each row is inflated fresh, and the row position is kept as the icons' tag for the
			// click handlers below.
			View view = inflater.inflate(layoutId, parent, false);
			ViewHolder holder = new ViewHolder();
			holder.amount_tv = (TextView) view.findViewById(R.id.tv_amount);
			holder.edit_iv = (ImageView) view.findViewById(R.id.iv_edit);
			holder.del_iv = (ImageView) view.findViewById(R.id.iv_delete);
			holder.edit_iv.setTag(position);
			holder.del_iv.setTag(position);
			final Double amount = getItem(position);
			
			if(amount != null)
			{
				holder.amount_tv.setText(Utils.getFormattedPrice(amount));
			}
			
			holder.edit_iv.setOnClickListener(new View.OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					int pos = (Integer) v.getTag();
					Double d = getItem(pos);
					isEdit = true;
					lPos = pos;
					// Puts the value in the input and moves the cursor to its end; nothing changes
					// in the list until the add button is pressed.
					amountEt.setText(String.valueOf(d));
					amountEt.setSelection(String.valueOf(d).length());
				}
			});
			
			holder.del_iv.setOnClickListener(new View.OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					int pos = (Integer) v.getTag();
					Double d = getItem(pos);
					lPos = pos;
					// Deleting by index also clears any pending edit, since a saved lPos could
					// point to a shifted or missing row after the removal.
					list.remove(lPos);
					lPos = -1;
					isEdit = false;
					refresh();
				}
			});

			return view;
		}
	}
	
	class ViewHolder
	{
		public TextView amount_tv;
		public ImageView del_iv, edit_iv;
	}
	
	private View.OnClickListener listener = new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
				case R.id.iv_ok:
					Utils.dissmissKeyboard(amountEt);
					// Only a positive total is returned; a zero total, as with an empty list,
					// closes as canceled.
					if(total > 0)
						close(String.valueOf(total));
					else
						close("");
					break;
	
				case R.id.iv_add:
					String amt = amountEt.getText().toString().trim();
					
					// Blank input is ignored with no alert.
					if(Utils.isValidString(amt))
					{
						try
						{
							// Text that cannot be parsed as a number throws NumberFormatException
							// and shows an alert below, leaving the text in the field.
							double value = new Double(amt);
							
							if(!isEdit)
							{
								list.add(value);
							}
							else
							{
								// Overwrites the row chosen by the last edit click, then clears
								// the edit flag so later adds append again.
								list.set(lPos, value);
								isEdit = false;
							}
							
							amountEt.setText("");
							refresh();
						}
						catch (NumberFormatException e) 
						{
							Utils.showSimpleAlert(AmountScreen.this, getString(R.string.valid_amount));
						}
					}
					
					break;
					
				case R.id.iv_cancel:
					Utils.dissmissKeyboard(amountEt);
					close("");
					break;
				}
			}
	};
}
