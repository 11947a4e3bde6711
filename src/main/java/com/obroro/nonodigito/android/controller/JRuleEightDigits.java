package com.obroro.nonodigito.android.controller;

/**
 * Local number with no DDD. "98765432" splits into "9876" and "5432". Carrier and DDD are always
 * empty.
 */
public class JRuleEightDigits implements ICutPhoneNumberRules {

	@Override
	public String getPrefix(String number) {
		return number.substring(0, 4);
	}

	@Override
	public String getSuffix(String number) {
		return number.substring(4);
	}

	/**
	 * Add DDD
	 * @param number to be added
	 * @param ddd to add
	 */
	@Override
	public String addDDD(String number, String ddd) {
		return ddd + number;
	}
	
	/**
	 * Add the 9 in the phone number
	 * @param number to be added
	 */
	@Override
	public String addNine(String number) {
		// The result has 9 digits, so the caller switches to JRuleNineDigits.
		return "9" + number;
	}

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
