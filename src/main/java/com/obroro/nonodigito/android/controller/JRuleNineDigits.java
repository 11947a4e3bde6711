package com.obroro.nonodigito.android.controller;

/**
 * Local number with no DDD and a 5-digit prefix. Because the prefix is never 4 digits,
 * JChangePhoneNumber.addNine never adds a 9 here.
 */
public class JRuleNineDigits implements ICutPhoneNumberRules {

	@Override
	public String getPrefix(String number) {
		return number.substring(0, 5);
	}

	@Override
	public String getSuffix(String number) {
		return number.substring(5);
	}
	
	/**
	 * Add DDD
	 * @param number to be added
	 * @param ddd to add
	 */
	@Override
	public String addDDD(String number, String ddd) {
		// "987654321" with DDD "11" becomes 11 digits, which JRuleElevenDigits handles.
		return ddd + number;
	}
	
	/**
	 * Add the 9 in the phone number
	 * @param number to be added
	 */
	@Override
	public String addNine(String number) {
		return number;
	}

	/**
	 * Add carrier. Always returns `number` unchanged.
	 * @param number to be added
	 */
	@Override
	public String addCarrier(String number, String carrier) {
		return number;
	}

	@Override
	public String getCarrier(String number) {
		return "";
	}

	@Override
	public String getDDD(String number) {
		return "";
	}

}
