package com.obroro.nonodigito.android.controller;

import android.text.TextUtils;

/**
 * With a leading 0: carrier at 1–2, DDD at 3–4, 5-digit prefix ("01511987654321"). Otherwise:
 * carrier at 2–3, DDD at 4–5, 4-digit prefix.
 */
public class JRuleFourteenDigits implements ICutPhoneNumberRules {

	@Override
	public String getPrefix(String number) {
		return number.startsWith("0")
				? number.substring(5, 10)
				: number.substring(6, 10);
	}

	@Override
	public String getSuffix(String number) {
		return number.substring(10);
	}

	@Override
	public String getDDD(String number) {
		return number.startsWith("0")
				? number.substring(3, 5)
				: number.substring(4, 6);
	}
	
	@Override
	public String getCarrier(String number) {
		return number.startsWith("0")
				? number.substring(1, 3)
				: number.substring(2, 4);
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
		// Only numbers starting with "90" gain a 9, placed after the DDD at index 6, which gives
		// 15 digits.
		return 	number.startsWith("90")
				? number.substring(0, 6) + "9" + number.substring(6)
				: number;
	}

	/**
	 * Add carrier. If `number` starts with "0", replace its carrier. Otherwise, if a carrier
	 * is given, return "90", the carrier and `number` from index 4, else return `number`.
	 * @param number to be added
	 * @param carrier to add
	 */
	@Override
	public String addCarrier(String number, String carrier) {
		// In the 0 form, indexes 1–2 are replaced by the new carrier.
		return number.startsWith("0")
				? "0" + carrier + number.substring(3)
				: !TextUtils.isEmpty(carrier) ? "90" + carrier + number.substring(4) : number;
	}
	
}
