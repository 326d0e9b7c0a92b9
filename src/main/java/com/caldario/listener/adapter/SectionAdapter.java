/*
 * Lists unit names for a book and shows the selected position in a different text color;
 * setSelected changes the selection and redraws the list. A null section list shows as empty.
 */
package com.caldario.listener.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caldario.listener.R;
import com.caldario.rl.model.StudyRecord;
import com.caldario.rl.ui.widget.MarqueeTextView;

import java.util.List;

/**
 * 单元适配器
 * 
 * 
 */
public final class SectionAdapter extends BaseAdapter
{
	private List sections;
	
	private LayoutInflater inflater;
	
	/** 当前选中的单元 */
	private int selected;
	
	/** 构造 */
	public SectionAdapter(Context context, List sections)
	{
		super();
		this.sections = sections;
		inflater = LayoutInflater.from(context);
	}
	
	public final void setSelected(int selected)
	{
		this.selected = selected;
		notifyDataSetChanged();
	}
	
	@Override
	public final int getCount()
	{
		return sections == null ? 0 : sections.size();
	}
	
	@Override
	public final Object getItem(int position)
	{
		// Returns null for a null or empty list instead of indexing it.
		return sections == null || sections.isEmpty() ? null : sections.get(position);
	}
	
	@Override
	public final long getItemId(int position)
	{
		// The position serves as the id, so ids shift when the list changes.
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		SectionHolder holder;
		if (convertView == null)
		{
			holder = new SectionHolder(this);
			convertView = inflater.inflate(R.layout.section_item, null);
			holder.nameView = (MarqueeTextView) convertView.findViewById(R.id.sectionName);
			convertView.setTag(holder);
		}
		else
		{
			holder = (SectionHolder) convertView.getTag();
		}
		StudyRecord unit = (StudyRecord) sections.get(position);
		holder.nameView.setText(unit.getSectionName());
		// Every bind sets the color explicitly, so a recycled row never keeps the highlight from
		// its old position.
		if (position == selected)
		{
			holder.nameView.setTextColor(0xfff4760f);
		}
		else
		{
			holder.nameView.setTextColor(0xff535353);
		}
		return convertView;
	}
}
