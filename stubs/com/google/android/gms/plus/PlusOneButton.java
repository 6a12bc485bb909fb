// Stand-in for Google's +1 button, a sign-in service that is not rebuilt here: a plain "+1" button
// that keeps the URL it is given.
package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class PlusOneButton extends Button {
	private String url;

	public PlusOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("+1");
	}

	public void initialize(String url, int requestCode) {
		this.url = url;
	}
}
