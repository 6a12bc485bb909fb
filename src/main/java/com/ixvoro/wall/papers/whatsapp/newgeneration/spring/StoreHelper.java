/*
 * Provides two static helpers for the activity: turning hex strings into text with a fixed-key
 * stream cipher, and opening a store link in the store app, with a fallback to any app that can
 * view the link. The key schedule runs once in the static initializer, and each decrypt call
 * starts from a copy of that table, so calls do not affect one another.
 */
package com.ixvoro.wall.papers.whatsapp.newgeneration.spring;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.UnsupportedEncodingException;

public class StoreHelper {
	/**
	 * Reads two hex digits per byte, so "0aff" gives 10 and -1. An odd trailing character is
	 * ignored, and a non-hex digit throws NumberFormatException, which decrypt does not catch.
	 */
	public static byte[] hexToBytes(String str) {
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] = (byte) Integer
					.parseInt(str.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}
	private static String rc4Key = "holoholol83747uuyy737fJFUEUUH7384";
	private static byte[] sBox = new byte[256];
	private static byte[] keySchedule = new byte[256];
	static {
		byte[] keyValue = rc4Key.getBytes();
		final int keyLen = keyValue.length;
		for (int i = 0; i < 256; i++) {
			sBox[i] = (byte) i;          //將sBox初始化為 0, 1, 2, 3, 4, ..., 255
			keySchedule[i] = keyValue[i % keyLen];  //將keySchedule 循環填充
		}

		int tmp = 0;
		for (int i = 0; i < 256; i++) {
			// sBox and keySchedule hold signed bytes, so the sum can be negative; the & 0xff keeps
			// tmp in 0 to 255.
			tmp = (tmp + sBox[i] + keySchedule[i]) % 256 & 0xff;
			byte temp = sBox[i];
			sBox[i] = sBox[tmp];
			sBox[tmp] = temp;
		}
	}
	private static byte[] rc4Crypt(byte[] msg) {
		// Cloned so the shared table from the static block stays unchanged between calls.
		byte[] newBox = sBox.clone();
		int i = 0;
		int cnt = 0;
		byte[] ret = new byte[msg.length];

		for (int k = 0; k < msg.length; k++) {
			i++;
			i = i % 256 & 0xff;
			cnt = (cnt + newBox[i]) % 256 & 0xff;
			// swaps the entry at the message index, not at i
			byte temp = newBox[k];
			newBox[k] = newBox[cnt];
			newBox[cnt] = temp;
			ret[k] = (byte) ((msg[k])^newBox[(newBox[i] + newBox[cnt]) % 256& 0xff]);
		}
		return ret;
	}
	public static String decrypt(String input) {
		// Returns the input unchanged only if UTF-8 is reported as unsupported.
		String ret = input;
		try {
			ret =  new String(rc4Crypt(hexToBytes(input)),"UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return ret;
	}
	public static void openStoreLink(Context ctx, String link, String fallbackLink) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			// Web search and details URLs are rewritten to the market: scheme before launching;
			// other links pass through unchanged.
			link = link.replace("https://play.google.com/store/search?", "market://search?");
			link = link.replace("https://play.google.com/store/apps/details?id=", "market://details?id=");
			i.setData(Uri.parse(link));
			// Pins the intent to the store app's component. If that start fails, the catch opens
			// fallbackLink with whichever app handles it.
			i.setComponent(new ComponentName("com.android.vending", "com.google.android.finsky.activities.MainActivity"));
			ctx.startActivity(i);
		} catch (Exception  e) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(fallbackLink));
			ctx.startActivity(i);}
	}

}
