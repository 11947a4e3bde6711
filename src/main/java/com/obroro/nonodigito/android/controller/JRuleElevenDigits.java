package com.obroro.nonodigito.android.controller;

public class JRuleElevenDigits implements ICutPhoneNumberRules {

	@Override
	public String getPrefix(String number) {
		// With a leading 0 the layout is "0" + DDD + a 4-digit prefix ("01132105432"). Without it,
		// the layout is DDD + a 5-digit prefix ("11987654321").
		return number.startsWith("0") ? number.substring(3, 7) : number.substring(2, 7);
	}

	@Override
	public String getSuffix(String number) {
		return number.substring(7);
	}

	@Override
	public String getDDD(String number) {
		return number.startsWith("0")
				? number.substring(1, 3)
				: number.substring(0, 2);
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
		// Only the 0 form gets a 9: "01132105432" becomes "011932105432".
		return number.startsWith("0")
				? number.substring(0, 3) + "9" + number.substring(3)
				: 	number;
	}

	@Override
	public String addCarrier(String number, String carrier) {
		return number.startsWith("0")
				? "0" + carrier + number.substring(1)
				: carrier + number;
	}

	@Override
	public String getCarrier(String number) {
		return "";
	}
	
}
