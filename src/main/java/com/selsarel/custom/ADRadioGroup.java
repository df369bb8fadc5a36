package com.selsarel.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * RadioGroup used as a layout type by HistoryScreen; it behaves as a plain RadioGroup.
 */
public class ADRadioGroup extends RadioGroup {

	/**
	 * Only the two-argument constructor, the one used when a layout is inflated.
	 */
	public ADRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
