/*
 * Rewrites an EditText as Indian-locale currency after each edit while keeping the cursor the same
 * distance from the end. beforeTextChanged records that distance and whether a comma is being
 * deleted. afterTextChanged then removes commas and whitespace, parses the remainder as a double
 * and formats it. It writes the result back with this watcher detached.
 */
package com.quatanix.admin.milk365.Utills;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.NumberFormat;
import java.util.Locale;

public class CurrencyTextWatcher implements TextWatcher {

	/**
	 * Holds the last text this watcher wrote; afterTextChanged skips any text equal to it, so its
	 * own setText is not reformatted again.
	 */
	private String current = "";
	private final EditText currency;
	private boolean deletingDecimalPoint;
	/**
	 * The cursor's distance from the end of the text, recorded before each change.
	 */
	private int index;

	public CurrencyTextWatcher(EditText currency) {
		this.currency = currency;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

		// For example, typing at start 3 in 10 characters gives index 7, and deleting there gives
		// 6, because the removed character no longer counts.
		if (after > 0) {
			index = s.length() - start;
		} else {
			index = s.length() - start - 1;
		}

		// Reformatting would put a deleted comma straight back, so the flag makes afterTextChanged
		// also remove the character before it. For example, deleting the comma in "1,000" leaves
		// "1000", then "000".
		if (count > 0 && s.charAt(start) == ','){
			deletingDecimalPoint = true;

		} else {
			deletingDecimalPoint = false;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!s.toString().equals(current)) {
			// The watcher is detached so setText below does not re-enter this method; it is
			// attached again at the end.
			currency.removeTextChangedListener(this);

			if (deletingDecimalPoint) {
				s.delete(s.length() - index - 1, s.length() - index);
			}
			String userInput = s.toString().replace("", "")
					.replace(",", "").replaceAll("\\s","");
			double parsed;
			if(userInput != null && userInput.length() > 0) {
				parsed = Double.parseDouble(userInput);
			}else {
				parsed = 0.00;
			}
			String formatted = NumberFormat.getCurrencyInstance(new Locale("en", "in")
			).format((parsed));
			current = formatted ;
			this.currency.setText(formatted);
			// The cursor goes index characters before the end, or to the end when index exceeds
			// the new length.
			if(index > formatted.length()) {
				this.currency.setSelection(formatted.length());
			}else {
				this.currency.setSelection(formatted.length() - index);
			}
			this.currency.addTextChangedListener(this);
		}
	}
}
