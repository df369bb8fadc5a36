/*
 * Feeds a list of side-menu items to a list view, inflating one row per item and reusing recycled
 * rows through a holder kept in each row's tag. Each row shows the item's title from a string
 * resource. ViewHolder.tag styles the row either as a disabled, bold section header on a light
 * background or as an enabled entry with white text on a transparent background. Only entries, not
 * headers, are passed on to receive an icon. Item ids are simply the positions.
 */
package com.selsarel.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selbetix.fingpay.R;
import com.selbetix.fingpay.utils.Utils;

import java.util.ArrayList;

public class MenuListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SideMenuItem> sideMenuItems;

	private LayoutInflater layoutInflater;

	public MenuListAdapter(Context context,
			ArrayList<SideMenuItem> sideMenuItems) {
		this.context = context;
		this.sideMenuItems = sideMenuItems;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return sideMenuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return sideMenuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Passing no parent means layout attributes on the row's root element are ignored.
			convertView = layoutInflater.inflate(R.layout.menu_row_item, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		// This is false when the row layout lacks the text view id, in which case the row is
		// returned unbound.
		if (viewHolder != null && viewHolder.isVaild()) {
			// Every row is restyled from scratch because a recycled view may last have shown a
			// header or a different item.
			viewHolder.removeDrawableLeft();
			viewHolder.setHeaderText(sideMenuItems.get(position).getTitle());

			if (!viewHolder.tag(sideMenuItems.get(position).isTag()))
				viewHolder.setDrawableLeft(sideMenuItems.get(position)
						.getIcon());
		}
		return convertView;
	}

	class ViewHolder {
		private TextView headerTextView;

		public ViewHolder(View cView) {
			headerTextView = (TextView) cView
					.findViewById(R.id.tv_menu_row_text);
		}

		public void setHeaderText(int text) {
			// A title id of -1 marks an item with no text, and the row then keeps whatever text it
			// showed before.
			if (text != -1) {
				headerTextView.setText(context.getResources().getString(text));
			}
		}

		public void setDrawableLeft(int drawableId) {
		}

		public void setDrawableRight(int drawableId) {
			if (drawableId != -1) {

				headerTextView.setCompoundDrawablesWithIntrinsicBounds(null,
						null, context.getResources().getDrawable(drawableId),
						null);
			}
		}

		public void removeDrawableLeft() {
			headerTextView.setCompoundDrawablesWithIntrinsicBounds(null, null,
					null, null);

		}

		public boolean isVaild() {
			return headerTextView != null;
		}

		/**
		 * Returns true for a header so that getView skips the icon. Header rows are 52dp tall with
		 * 17sp bold text, and entries are 48dp tall with 16sp regular text.
		 */
		public boolean tag(boolean isTag) {
			boolean result = false;
			if (isTag) {
				headerTextView.setEnabled(false);
				headerTextView.setBackgroundColor(context.getResources()
						.getColor(R.color.smoky_white));
				headerTextView.setTextColor(context.getResources().getColor(
						R.color.header_color));
				headerTextView.setMinimumHeight(Math.round(Utils
						.convertDpToPixel(52, context)));
				headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
				headerTextView.setTypeface(Typeface.DEFAULT_BOLD);
				result = true;

			} else {
				headerTextView.setEnabled(true);
				headerTextView.setBackgroundColor(Color.TRANSPARENT);
				headerTextView.setMinimumHeight(Math.round(Utils
						.convertDpToPixel(48, context)));
				headerTextView.setTextColor(Color.WHITE);
				headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				headerTextView.setTypeface(Typeface.DEFAULT);
				result = false;
			}
			return result;
		}

	}

}
