/*
 * Cuts digits-only phone numbers into carrier, DDD, prefix and suffix and adds parts;
 * JChangePhoneNumber picks one implementation per length, 8 to 15 digits.
 */
package com.obroro.nonodigito.android.controller;

public interface ICutPhoneNumberRules {
	
	public String getCarrier(String number);
	public String getDDD(String number);
	public String getPrefix(String number);
	public String getSuffix(String number);
	public String addDDD(String number, String ddd);
	public String addNine(String number);
	public String addCarrier(String number, String carrier);

}
