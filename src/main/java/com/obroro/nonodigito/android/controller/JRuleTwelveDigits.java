package com.obroro.nonodigito.android.controller;

/**
 * "0" + DDD + a 5-digit prefix; "55" + DDD + a 4-digit prefix; otherwise carrier + DDD + a 4-digit
 * prefix.
 */
public class JRuleTwelveDigits implements ICutPhoneNumberRules {

	@Override
	public String getPrefix(String number) {
		return number.startsWith("0")
				? number.substring(3, 8)
				: number.substring(4, 8);
	}

	@Override
	public String getSuffix(String number) {
		return number.substring(8);
	}
	
	@Override
	public String getDDD(String number) {
		if (number.startsWith("0")) {
			return number.substring(1, 3);
		} else if (number.startsWith("55")) {
			return number.substring(2, 4);
		} else if (number.startsWith("9090")) {
			return "";
		} else {
			return number.substring(2, 4);
		}
	}
	
	@Override
	public String getCarrier(String number) {
		if (number.startsWith("0")) {
			// The 0 form has no carrier, since its DDD sits at 1–2.
			return "";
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
		// The 9 goes after index 4: "551132105432" becomes "5511932105432", which has 13 digits.
		return 	number.startsWith("0")
				? number
				: number.substring(0, 4) + "9" + number.substring(4);
	}

	/**
	 * Add carrier. Numbers starting with "55" or "9090" are returned unchanged;
	 * otherwise the carrier is inserted or replaced.
	 * @param number to be added
	 */
	@Override
	public String addCarrier(String number, String carrier) {
		if (number.startsWith("0")) {
			// The 0 form has no carrier, so nothing is removed. A two-digit carrier gives 14
			// digits.
			return "0" + carrier + number.substring(1);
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
