/*
 * Backs the update screen's list of JContact rows, each bound to row_update_contact with the name,
 * the stored number, the proposed new number and a checkbox. Items enter through addItem, addItems
 * or setItems, each followed by notifyDataSetChanged. getSelectedItems then filters the same
 * contacts by their isSelected flag.
 */
package com.obroro.nonodigito.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obroro.nonodigito.android.R;
import com.obroro.nonodigito.android.entity.JContact;

import java.util.ArrayList;
import java.util.List;

public class JUpdateContactsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Never reassigned after the constructor, and getItems returns it directly, so edits made
	 * through that list bypass notifyDataSetChanged.
	 */
	private List<JContact> list;

	static class ViewHolderItem {
		TextView name;
		TextView oldNumber;
		TextView newNumber;
		CheckBox checkBox;
	}
	
	public JUpdateContactsAdapter(Context context) {
		this.context = context;
		list = new ArrayList<JContact>();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public JContact getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void addItem(JContact contact) {
		list.add(contact);
		notifyDataSetChanged();
	}
	
	public void addItems(List<JContact> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * Clears before copying, so passing the result of getItems() itself leaves the adapter empty.
	 */
	public void setItems(List<JContact> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	public List<JContact> getItems() {
		return list;
	}

	/**
	 * Builds a new list on each call that holds the same contact objects, in list order; an empty
	 * result means no contact is selected.
	 */
	public List<JContact> getSelectedItems() {
		List<JContact> list = new ArrayList<JContact>();
		
		for (JContact contact : this.list)
			if (contact.isSelected())
				list.add(contact);
		
		return list;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolderItem;
		
		// Only a fresh row inflates the layout and looks up its views, while recycled rows reuse
		// the holder kept in the tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_update_contact, null);
			viewHolderItem = new ViewHolderItem();
			viewHolderItem.name = (TextView) convertView.findViewById(R.id.tv_row_contact_update_name);
			viewHolderItem.oldNumber = (TextView) convertView.findViewById(R.id.tv_row_update_contact_old_number);
			viewHolderItem.newNumber = (TextView) convertView.findViewById(R.id.tv_row_update_contact_new_number);
			viewHolderItem.checkBox = (CheckBox) convertView.findViewById(R.id.cb_row_update_checked);
			convertView.setTag(viewHolderItem);
		} else {
			viewHolderItem = (ViewHolderItem) convertView.getTag();
		}
		
		JContact contact = list.get(position);
		
		viewHolderItem.name.setText(contact.getName());
		viewHolderItem.oldNumber.setText(contact.getNumber());
		viewHolderItem.newNumber.setText(contact.getNewNumber());
		// Set on every bind because a recycled row still shows the previous contact's tick.
		viewHolderItem.checkBox.setChecked(contact.isSelected());
		
		return convertView;
	}
	

}
