package com.obroro.nonodigito.android.controller;

/**
 * "0" + carrier + DDD + a 4-digit prefix; "55" + DDD + a 5-digit prefix; otherwise carrier + DDD +
 * a 5-digit prefix. A number starting with "9090" has no DDD.
 */
public class JRuleThirteenDigits implements ICutPhoneNumberRules {

	@Override
	public String getPrefix(String number) {
		return number.startsWith("0")
				? number.substring(5, 9)
				: number.substring(4, 9);
	}

	@Override
	public String getSuffix(String number) {
		return number.substring(9);
	}

	@Override
	public String getDDD(String number) {
		if (number.startsWith("0")) {
			return number.substring(3, 5);
		} else if (number.startsWith("55")) {
			return number.substring(2, 4);
		} else if (number.startsWith("9090")) {
			// This branch is only reached when the number does not start with "55", so "9090"
			// keeps an empty DDD.
			return "";
		} else {
			return number.substring(2, 4);
		}
	}
	
	@Override
	public String getCarrier(String number) {
		if (number.startsWith("0")) {
			return number.substring(1, 3);
		} else if (number.startsWith("55")) {
			return "";
		} else if (number.startsWith("9090")) {
			return "";
		} else {
			return number.substring(0, 2);
		}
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
		// Only the 0 form gets a 9, inserted before the prefix, which gives 14 digits.
		return number.startsWith("0")
				? number.substring(0, 5) + "9" + number.substring(5)
				: number;
	}

	/**
	 * Add carrier. Numbers starting with "55" or "9090" are returned unchanged;
	 * otherwise the current carrier is replaced.
	 * @param number to be added
	 */
	@Override
	public String addCarrier(String number, String carrier) {
		if (number.startsWith("0")) {
			return "0" + carrier + number.substring(3);
		} else if (number.startsWith("55")) {
			return number;
		} else if (number.startsWith("9090")) {
			return number;
		} else {
			// The first two digits are the carrier and are replaced.
			return carrier + number.substring(2);
		}
	}			
	
}
