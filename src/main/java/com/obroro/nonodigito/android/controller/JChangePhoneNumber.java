package com.obroro.nonodigito.android.controller;

import android.content.Context;
import android.text.TextUtils;

import com.obroro.nonodigito.android.entity.JContact;
import com.obroro.nonodigito.android.util.JNineUtil;
import com.obroro.nonodigito.android.util.JPrefixUtil;

import java.text.ParseException;
import java.util.regex.Pattern;

/**
 * Works on one contact. number stays as entered, and newNumber holds the digits-only form and
 * every rewrite. A length outside 8–15 leaves cutPhoneNumberRules null.
 */
public class JChangePhoneNumber {
	
	private Context context;
	private JContact contact;
	private ICutPhoneNumberRules cutPhoneNumberRules;
	private boolean changed;
	
	public JChangePhoneNumber(Context context, JContact contact) {
		super();
		this.context = context;
		this.contact = contact;
		
		// clean the phone number
		contact.setNewNumber(contact.getNumber().replaceAll("[^\\d]", "").trim());
		
		// The rule follows the cleaned length. For example, "+55 (11) 9876-5432" becomes
		// "551198765432", which has 12 digits and gets JRuleTwelveDigits.
		setCutRule();
	}
	
	private void setCutRule() {
		// get the rule by the length
		switch (contact.getNewNumber().length()) {
		case 8:
			cutPhoneNumberRules = new JRuleEightDigits();
			break;
		case 9:
			cutPhoneNumberRules = new JRuleNineDigits();
			break;
		case 10:
			cutPhoneNumberRules = new JRuleTenDigits();
			break;
		case 11:
			cutPhoneNumberRules = new JRuleElevenDigits();
			break;
		case 12:
			cutPhoneNumberRules = new JRuleTwelveDigits();
			break;
		case 13:
			cutPhoneNumberRules = new JRuleThirteenDigits();
			break;
		case 14:
			cutPhoneNumberRules = new JRuleFourteenDigits();
			break;
		case 15:
			cutPhoneNumberRules = new JRuleFifteenDigits();
			break;
		// Any other length keeps the rule already chosen, which is null on the first pick.
		default:
			break;
		}
	}
	
	public boolean isChanged() {
		return changed;
	}

	/**
	 * The phone number is valid
	 * @return <code>true</code> if is valid based on the size, the zero patterns and the country code
	 */
	public boolean isValid() {
		// matches() needs the whole string. "01001234" matches: a 0, any digit, then "00".
		Pattern patternZeros = Pattern.compile("^0.00\\d+");
		// This only matches 8 characters with "00" at indexes 1–2, e.g. "10051234".
		Pattern patternZerosBlock = Pattern.compile("^.00.\\d{4}");
		// This checks the raw input. Numbers without "+" always pass this test.
		boolean isOtherCoutryCode = contact.getNumber().trim().startsWith("+") && !contact.getNumber().trim().startsWith("+55");
		// The "+" counts toward the length. "+55 11 9876-5432" becomes "+551198765432", which is
		// 13 characters and passes.
		boolean isSmallSize = contact.getNumber().trim().startsWith("+55")
				&& contact.getNumber().replaceAll("[^\\d+]", "").trim().length() < 13;
		return contact.getNewNumber().length() > 7 
				&& cutPhoneNumberRules != null
				&& !patternZeros.matcher(contact.getNewNumber()).matches() 
				&& !patternZerosBlock.matcher(contact.getNewNumber()).matches()
				&& !contact.getNewNumber().startsWith("00")
				&& !isOtherCoutryCode
				&& !isSmallSize;
	}
	
	/**
	 * The number will have his DDD added
	 * @param ddd value to be added or user input
	 * @return <code>true</code> if the number was changed
	 */
	public boolean addDDD(String ddd) {
		String newNumber = contact.getNewNumber();
		contact.setNewNumber(cutPhoneNumberRules.addDDD(newNumber, ddd));
		// changed is never reset, so it reports whether any step altered the number.
		boolean isChanged = !newNumber.equals(contact.getNewNumber());
		if (isChanged) {
			changed = true;
			setCutRule(); // always refresh the cut rule after change the number modifying
		}
		return isChanged;
	}
	
	/**
	 * The number will have his carrier added
	 * @param carrier value to be added or user input
	 * @return <code>true</code> if the number was changed
	 */
	public boolean addCarrier(String carrier) {
		String newNumber = contact.getNewNumber();
		contact.setNewNumber(cutPhoneNumberRules.addCarrier(newNumber, carrier));
		boolean isChanged = !newNumber.equals(contact.getNewNumber());
		if (isChanged) {
			changed = true;
			setCutRule(); // always refresh the cut rule after change the number modifying
		}
		return isChanged;
	}

	
	/**
	 * The number will have the 9 added
	 * @param ddd in case if hasn't ddd
	 * @return <code>true</code> if the number is add <b>9</b>
	 * @throws ParseException 
	 */
	public boolean addNine(String ddd) throws ParseException {
		// get the prefix to validate if is mobile to verify if can add the 9
		String prefix = cutPhoneNumberRules.getPrefix(contact.getNewNumber());
		
		boolean isChanged = false;
		
		// need add just in case the prefix still has four digits
		if (prefix.length() == 4) {
			String currentDDD = cutPhoneNumberRules.getDDD(contact.getNewNumber());
			// The number's own DDD wins over the argument. Integer.valueOf throws
			// NumberFormatException if the chosen ddd is empty or not numeric.
			ddd = TextUtils.isEmpty(currentDDD) ? ddd : currentDDD;

			// validate the phone to see if trying to add 9
			if (JPrefixUtil.getInstance(context).verifyIsMobile(ddd + prefix, ddd + "9" + prefix)
					// verify if need the 9 by the ddd
					&& JNineUtil.getInstance().isNecessary(Integer.valueOf(ddd))
					) {
				
				String newNumber = contact.getNewNumber();
				contact.setNewNumber(cutPhoneNumberRules.addNine(newNumber));
				isChanged = !newNumber.equals(contact.getNewNumber());
				
				if (isChanged) {
					changed = true;
					setCutRule(); // always refresh the cut rule after change the number modifying
				}
			}
		}
		
		// safe numbers: start with "0" or with 55 or with 90 or are small
		if (!contact.getNewNumber().startsWith("0") 
				&& !contact.getNewNumber().startsWith("55") 
				&& !contact.getNewNumber().startsWith("90")
				&& contact.getNewNumber().length() > 9) {
			
			// This runs even when no 9 was added and does not affect the return value or changed.
			// For example, "1132105432" becomes "01132105432", which switches to
			// JRuleElevenDigits.
			contact.setNewNumber("0"+contact.getNewNumber());
			setCutRule(); // always refresh the cut rule after change the number modifying
		}
		
		return isChanged;
	}
	
	
	/**
	 * The number will be formatted, with the carrier and the DDD
	 */
	public void formatNumber() {
		// All parts are cut from the digits before newNumber is replaced. No rule is reselected
		// afterwards, so newNumber then holds display text.
		String carrier = cutPhoneNumberRules.getCarrier(contact.getNewNumber());
		String ddd = cutPhoneNumberRules.getDDD(contact.getNewNumber());
		String prefix = cutPhoneNumberRules.getPrefix(contact.getNewNumber());
		String suffix = cutPhoneNumberRules.getSuffix(contact.getNewNumber());

		if (contact.getNewNumber().startsWith("55")) {
			// If exists carrier, let's add an extra " "
			if (!TextUtils.isEmpty(carrier)) {
				carrier = " " + carrier;
			}
			// For example, "5511987654321" becomes "+55 11 98765-4321".
			contact.setNewNumber("+55" + carrier + " " + ddd + " " + prefix + "-" + suffix);
		} else if (contact.getNewNumber().startsWith("9090")) {
			// Numbers starting with "9090" drop the carrier and DDD from the display.
			contact.setNewNumber("9090 " + prefix + "-" + suffix);
		} else if (contact.getNewNumber().startsWith("90")) {
			contact.setNewNumber("90" + carrier + " " + ddd + " " + prefix + "-" + suffix);
		} else {
			// If exists carrier, let's add "0" before and " " to the end
			if (!TextUtils.isEmpty(carrier)) {
				carrier = "0" + carrier + " ";
			}
			
			if (TextUtils.isEmpty(carrier) && !TextUtils.isEmpty(ddd)) {
				ddd = "0" + ddd + " "; // Without carrier, let's add "0" before and " " to the end
			} else if (!TextUtils.isEmpty(ddd)) {
				ddd = ddd + " ";
			}
			
			// For example, "011987654321" becomes "011 98765-4321".
			contact.setNewNumber(carrier + ddd + prefix + "-" + suffix);
		}
	}
}
