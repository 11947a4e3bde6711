package com.obroro.nonodigito.android.entity;

/**
 * One phone row of a contact: number is the stored number, newNumber the one proposed for it. Gson
 * writes and reads it as the backup, where number is the one to restore.
 */
public class JContact implements Comparable<JContact> {

	private Long id;
	private String name;
	private String number;
	private String newNumber;
	private boolean selected;

	public JContact(Long id, String name, String number) {
		this.id = id;
		this.name = name;
		this.number = number;
		// A new contact starts selected, so the update list starts with all checked.
		this.selected = true;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public String getNewNumber() {
		return newNumber;
	}

	public void setNewNumber(String newNumber) {
		this.newNumber = newNumber;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void changeSelection() {
		selected = !selected;
	}

	@Override
	public int compareTo(JContact other) {
		return name.compareTo(other.name);
	}
}
