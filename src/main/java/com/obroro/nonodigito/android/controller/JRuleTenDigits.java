package com.obroro.nonodigito.android.controller;

/**
 * The layout is DDD + a 4-digit prefix + suffix, e.g. "1132105432".
 */
public class JRuleTenDigits implements ICutPhoneNumberRules {

	@Override
	public String getPrefix(String number) {
		return number.substring(2, 6);
	}

	@Override
	public String getSuffix(String number) {
		return number.substring(6);
	}

	@Override
	public String getDDD(String number) {
		return number.substring(0, 2);
	}
	
	/**
	 * Add DDD
	 * @param number to be added
	 * @param ddd to add
	 */
	@Override
	public String addDDD(String number, String ddd) {
		return number;
	}
	
	/**
	 * Add the 9 in the phone number
	 * @param number to be added
	 */
	@Override
	public String addNine(String number) {
		// The 9 goes after the DDD: "1132105432" becomes "11932105432", which has 11 digits.
		return getDDD(number) + "9" + getPrefix(number) + getSuffix(number);
	}

	@Override
	public String addCarrier(String number, String carrier) {
		// The carrier is prepended as given, so a two-digit carrier gives 12 digits.
		return carrier + number;
	}

	@Override
	public String getCarrier(String number) {
		return "";
	}
	
}
