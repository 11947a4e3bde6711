/*
 * Backs the restore screen's list of JContact rows. Contacts enter through addItem, addItems or
 * setItems, and each of these calls notifyDataSetChanged so the list view rebinds. getView fills a
 * recycled row_update_contact layout with the name and both numbers and hides the row's checkbox.
 */
package com.obroro.nonodigito.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obroro.nonodigito.android.R;
import com.obroro.nonodigito.android.entity.JContact;

import java.util.ArrayList;
import java.util.List;

public class JRestoreContactsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Created empty in the constructor and never reassigned, so getItems hands out this same live
	 * list, and changes made through it skip notifyDataSetChanged.
	 */
	private List<JContact> list;

	static class ViewHolderItem {
		TextView name;
		TextView oldNumber;
		TextView newNumber;
	}
	
	public JRestoreContactsAdapter(Context context) {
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
		// The position doubles as the id, so a row's id changes when setItems reorders or replaces
		// the contacts.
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
	
	public void setItems(List<JContact> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	public List<JContact> getItems() {
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderItem viewHolderItem;
		
		// A null convertView means there is no recycled row, so the holder is built once and
		// stored as the tag, letting later binds skip findViewById.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_update_contact, null);
			viewHolderItem = new ViewHolderItem();
			viewHolderItem.name = (TextView) convertView.findViewById(R.id.tv_row_contact_update_name);
			viewHolderItem.oldNumber = (TextView) convertView.findViewById(R.id.tv_row_update_contact_old_number);
			viewHolderItem.newNumber = (TextView) convertView.findViewById(R.id.tv_row_update_contact_new_number);
			// The layout is shared with the update screen, so its checkbox is hidden here.
			convertView.findViewById(R.id.cb_row_update_checked).setVisibility(View.GONE);
			convertView.setTag(viewHolderItem);
		} else {
			viewHolderItem = (ViewHolderItem) convertView.getTag();
		}
		
		JContact contact = list.get(position);
		
		viewHolderItem.name.setText(contact.getName());
		viewHolderItem.oldNumber.setText(contact.getNewNumber()); // switch the new number to the old number
		viewHolderItem.newNumber.setText(contact.getNumber()); // switch the number to the new number
		
		return convertView;
	}
	

}
