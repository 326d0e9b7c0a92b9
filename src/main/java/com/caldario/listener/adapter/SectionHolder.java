/*
 * Keeps the name view of one unit row, so SectionAdapter can reuse it on recycled rows.
 */
package com.caldario.listener.adapter;

import com.caldario.rl.ui.widget.MarqueeTextView;

/**
 * 单元ViewHolder
 * 
 *
 */
final class SectionHolder
{
	final SectionAdapter adapter;
	
	MarqueeTextView nameView;
	
	SectionHolder(SectionAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
	
	
}
