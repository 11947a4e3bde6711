package com.obroro.nonodigito.android.controller;

import android.text.TextUtils;

/**
 * The carrier is at indexes 2–3, the DDD at 4–5, then a 5-digit prefix and suffix.
 * "909911987654321" gives carrier "99", DDD "11", prefix "98765" and suffix "4321".
 */
public class JRuleFifteenDigits implements ICutPhoneNumberRules {

	@Override
	public String getPrefix(String number) {
		return number.substring(6, 11);
	}

	@Override
	public String getSuffix(String number) {
		return number.substring(11);
	}

	@Override
	public String getDDD(String number) {
		return number.substring(4, 6);
	}
	
	@Override
	public String getCarrier(String number) {
		return number.substring(2, 4);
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
	 * Add carrier. If a carrier is given, return "90", the carrier and `number` from index 4. 
	 * Otherwise return `number`.
	 * @param number to be added
	 * @param carrier to add
	 */
	@Override
	public String addCarrier(String number, String carrier) {
		// Indexes 0–3 are replaced, so the length is kept only when the carrier has two digits.
		return !TextUtils.isEmpty(carrier) ? "90" + carrier + number.substring(4) : number;
	}
	
	/**
	 * Add the 9 in the phone number
	 * @param number to be added
	 */
	@Override
	public String addNine(String number) {
		return number;
	}
	
}
