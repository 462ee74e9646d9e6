package com.miroren.lottery.util;

/**
 * Password strength: 0 for a password shorter than 6, otherwise the number of kinds of
 * characters it mixes (digits, lower case, upper case, others), 1 to 4.
 */
public class CheckStrengthUtils {

	public static Integer checkPasswordStrength(String password) {
		if (password == null || password.length() < 6)
			return 0;
		boolean digit = false, lower = false, upper = false, other = false;
		for (char c : password.toCharArray()) {
			if (c >= '0' && c <= '9')
				digit = true;
			else if (c >= 'a' && c <= 'z')
				lower = true;
			else if (c >= 'A' && c <= 'Z')
				upper = true;
			else
				other = true;
		}
		return (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
	}
}
