/*
 * Static string checks: loose shape tests for email and dotted IPv4, mod-11 check-digit tests for
 * Brazilian CNPJ and CPF numbers, and parse tests for int and double. Each returns false instead
 * of throwing on null or malformed input, catching the parse or null errors itself.
 */
package com.obroro.commons.validate;

public final class JValidade {
	public static boolean validateEmail(String email) {
		return email != null && email.matches(".+@.+\\..+");
	}

	public static boolean validateIp(String ip) {
		return ip != null
				&& ip.matches("(([0-1]?[0-9]{1,2}\\.)|(2[0-4][0-9]\\.)|(25[0-5]\\.)){3}(([0-1]?[0-9]{1,2})|(2[0-4][0-9])|(25[0-5]))");
	}

	public static boolean validateCNPJ(String cnpj) {
		boolean r = false;
		try {
			// Weights for the first check digit over the 12 base digits; mt2 puts a 6 in front to
			// cover those 12 plus the first check digit.
			int[] mt1 = new int[] { 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2 };
			int[] mt2 = new int[] { 6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2 };

			// Any non-digit left after stripping makes parseInt throw, which the catch turns into
			// false.
			String cnpjd = cnpj.trim().replace(".", "").replace("-", "")
					.replace("/", "");
			if (cnpjd.length() != 14) {
				return false;
			}

			String s = cnpjd.substring(0, 12);
			int s1 = 0;
			for (int i = 0; i < 12; i++) {
				s1 += (Integer.parseInt(s.substring(i, i + 1)) * mt1[i]);
			}
			// A remainder below 2 gives digit 0, otherwise 11 minus it; e.g. sum 105 gives 105 %
			// 11 = 6, so digit 5.
			String d1 = String.valueOf((s1 % 11 < 2) ? 0 : 11 - s1 % 11);

			String s2 = s + d1;
			int s3 = 0;
			for (int i = 0; i < 13; i++) {
				s3 += (Integer.parseInt(s2.substring(i, i + 1)) * mt2[i]);
			}
			String d2 = String.valueOf((s3 % 11 < 2) ? 0 : 11 - s3 % 11);

			String scnpj = d1 + d2;
			// Compares the two computed digits with the last two input characters.
			r = cnpjd.substring(cnpjd.length() - scnpj.length(), cnpjd.length())
					.equals(scnpj);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	public static boolean validateCPF(String cpf) {
		boolean r = false;
		try {
			cpf = cpf.replace("-", "").replace(".", "").replace(",", "")
					.replace(" ", "").replace("_", "").replace("/", "");
			if (cpf.length() != 11) {
				return false;
			}

			String scpf = cpf.substring(9, 10) + cpf.substring(10, 11);

			int s1 = 0;
			int s2 = 0;
			// s1 weights the nine base digits 10 down to 2; s2 weights them 11 down to 3, and p2
			// adds the first check digit at weight 2.
			for (int i = 0; i < 9; i++) {
				s1 += Integer.parseInt("" + cpf.substring(i, i + 1))
						* (10 - i);
				s2 += Integer.parseInt("" + cpf.substring(i, i + 1))
						* (11 - i);
			}

			int p1 = (11 - (s1 % 11));
			// Remainders 1 and 0 would give 10 or 11, so both map to 0.
			if (p1 >= 10) {
				p1 = 0;
			}
			int p2 = 0;

			p2 = (11 - ((s2 + (p1 * 2)) % 11));
			if (p2 >= 10) {
				p2 = 0;
			}
			if (p1 == Integer.parseInt("" + scpf.substring(0, 1))
					&& p2 == Integer.parseInt(scpf.substring(1, 2))) {
				r = true;
			} else {
				r = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	public static boolean isInteger(String str) {
		boolean r = false;
		try {
			// Null, non-digits and values outside int range all throw, giving false.
			Integer.parseInt(str);
			r = true;
		} catch (Exception e) {
			r = false;
		}
		return r;
	}

	public static boolean isDouble(String str) {
		boolean r = false;
		try {
			// Double.parseDouble also accepts forms such as "1e3", "NaN" and padded whitespace, so
			// these count as doubles.
			Double.parseDouble(str);
			r = true;
		} catch (Exception e) {
			r = false;
		}
		return r;

	}
}
