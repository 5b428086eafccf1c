package com.belvinia.ssms.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvinia.sms.classes.SMSObject;
import com.belvinia.ssms.R;

import java.util.ArrayList;

/**
 * This adapter used to set our own view {@link R.layout#main_list_sms_row}
 * ,which is very useful to avoid default one
 * 
 * 
 */
public class SMSAdapter extends BaseAdapter
{
	Context context;
	LayoutInflater mInflater;
	ArrayList<SMSObject> listOfSMS = null;

	/**
	 * Constructor of SMSAdapter class, it will set the
	 * {@link SMSObject} list and current context
	 * 
	 * @param context
	 * @param listOfSMS
	 */
	public SMSAdapter(Context context, ArrayList<SMSObject> listOfSMS)
	{
		this.context = context;
		this.listOfSMS = listOfSMS;
		mInflater = LayoutInflater.from(context);

	}

	public int getCount()
	{
			return listOfSMS.size();
	}

	/**
	 * This returns the adapter's own list, not a copy, so changes to it show up after
	 * notifyDataSetChanged().
	 */
	public ArrayList<SMSObject> getArticleList()
	{
		return listOfSMS;
	}

	public SMSObject getItem(int position)
	{
		return listOfSMS.get(position);
	}

	public long getItemId(int position)
	{
		// Ids come from SMSObject.hashCode(), so they are only as distinct as that method makes
		// them.
		return listOfSMS.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		// A null convertView means there is no recycled row. The holder is stored in the tag so
		// reused rows skip findViewById.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.main_list_sms_row, null);

			// create view holder for the best performance
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.titleLine2);
			holder.description = (TextView) convertView.findViewById(R.id.descLine2);
			holder.time = (TextView) convertView.findViewById(R.id.timeLine2);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A blank or whitespace-only contact name falls back to the raw sender address.
		// getSmsSenderName() must not return null, or trim() throws.
		if(listOfSMS.get(position).getSmsSenderName().trim().equalsIgnoreCase("")){
			holder.title.setText(listOfSMS.get(position).getSmsSender());
		}else{
			holder.title.setText(listOfSMS.get(position).getSmsSenderName());
		}
		
		holder.description.setText(listOfSMS.get(position).getSmsText());
		holder.time.setText(listOfSMS.get(position).getDateText());
		return convertView;
	}

	static class ViewHolder
	{
		TextView title;
		TextView description;
		TextView time;
	}
}
