/*
 * Static helpers: lenient number parsing, regex string checks, decoding a stored user record into
 * an ApplyForm, loan-rate lookups, distance, bitmap scaling, picture paths, money formatting and
 * logging. The only mutable shared state is debugEnabled, which gates logInfo and logError. The
 * parse*Safe methods build on isEmpty, getPicPath names its files with getTimestamp, and the five
 * rate methods map an index from 0 to 23 onto the LoanRateConfig tables.
 */
package com.veldetro.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;

import com.veldetro.VeldetroApplication;
import com.veldetro.model.ApplyForm;
import com.veldetro.resource.DrawableIds;

import java.io.File;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AppUtils {
	
	/**
	 * Not final; logging stays on unless other code sets it to false.
	 */
	private static boolean debugEnabled = true;
	
	/**
	 * Current local time as 14 digits, year through second, with no separators; calls within the
	 * same second return the same string.
	 */
	public static String getTimestamp () {
		
		Date date = new Date();    
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");    
		
		return simpleDateFormat.format(date);
	}
	
	/**
	 * True only for exactly ""; null and blank text such as " " give false.
	 */
	public static boolean isEmpty (String value) {
		
		return "".equals(value);
	}
	
	/**
	 * Empty or unparsable text yields 0 after the stack trace is printed: "42" gives 42, while
	 * "12a" and the int-overflowing "3000000000" give 0. A null passes the isEmpty check and is
	 * rejected by parseInt, also giving 0.
	 */
	public static int parseIntSafe (String value) {
		
		int ret = 0;
		
		if (!isEmpty(value)) {
		
			try {
				ret = Integer.parseInt(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		
		}
		
		return ret;
	}
	
	/**
	 * Same pattern for float; a failure and a real "0" both return 0, so callers cannot tell them
	 * apart.
	 */
	public static float parseFloatSafe (String value) {
		
		float ret = 0;
		
		if (!isEmpty(value)) {
		
			try {
				ret = Float.parseFloat(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		
		}
		
		return ret;
	}
	
	public static double parseDoubleSafe (String value) {
		
		double ret = 0;
		
		if (!isEmpty(value)) {
		
			try {
				ret = Double.parseDouble(value);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		
		}
		
		return ret;
	}
	
	/**
	 * matches() needs the whole string to be digits and the pattern allows none, so "" is true;
	 * "0123" is true, while "-1" and "1.5" are false.
	 */
	public static boolean isDigits(String value){
		boolean status=false;
		
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(value);
        status = m.matches();
      
		return status;
	}
	
	public static boolean isValidEmail(String email) {
  	    boolean isValid = false;

  	    String expression = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

  	    Pattern pattern = Pattern.compile(expression);
  	    Matcher matcher = pattern.matcher(email);
  	    if (matcher.find( ) )
  	    {
  	        isValid = true;
  	    }
  	    return isValid;
  	}
	
	/**
	 * value must be non-null; other may be null, which gives false.
	 */
	public static boolean isSameString(String value,String other){
		boolean is_equal=false;
		if(value.equals(other))
			is_equal=true;
		return is_equal;
	}
	
	/**
	 * Removes every run from < to the next >. The matcher scans the original text while each found
	 * tag is removed from result everywhere at once. "<b>Hi</b>" gives "Hi", and "a < b > c" gives
	 * "a  c".
	 */
	public static String stripHtmlTags(String html) {
	    String regex = "(<[^>]*>)";
	    String result = html;
	    Pattern pattern = Pattern.compile(regex);
	    Matcher matcher = pattern.matcher(result);

	    while (matcher.find()) {
	        String tag = matcher.group(0);
	        result = result.replace(tag, "");
	    }

	    return result;
	}
	
	/**
	 * Decrypts info with DesCipher, then reads phone, pwd and currTime from the top-level JSON and
	 * the other fields from its nested userInfo object. Any exception is printed and the form is
	 * still returned, never null; setters run in the order below, so those after the failing step
	 * are skipped, e.g. a missing gender leaves comeFrom and email set and the rest untouched.
	 */
	public static ApplyForm parseUserInfo(String info){
		String decrypted = null;
		ApplyForm userForm = new ApplyForm();
		try{
			 DesCipher mDesCipher = new DesCipher();
			 decrypted = mDesCipher.decryptHexString(info, "utf-8");
			 
			 JSONObject loginJson = new JSONObject(decrypted);
			 JSONObject userInfoJson = new JSONObject(decrypted).getJSONObject("userInfo");
			 userForm.setComeFrom(userInfoJson.getString("comefrom"));
			 userForm.setEmail(userInfoJson.getString("email"));
			 userForm.setGender(userInfoJson.getString("gender"));
			 userForm.setPhone(loginJson.getString("phone"));
			 userForm.setRealName(userInfoJson.getString("realname"));
			 userForm.setUserId(userInfoJson.getString("userId"));
			 userForm.setPassword(loginJson.getString("pwd"));
			 userForm.setCurrentTime(loginJson.getString("currTime"));
		} catch (Exception e) {
			e.printStackTrace();
   	 	}
		return userForm;
	}
	
	/**
	 * Reads row 1, column 0. Indexes come in groups of four per table, 0–3 for rateTable1 up to
	 * 20–23 for rateTable6, so position within a group does not matter: index 9 gives
	 * rateTable3[1][0], 0.045. Indexes outside 0–23 return 0.
	 */
	public static double getFundRateUpTo5Years (int rateIndex) {
		
		double ret = 0;
		
		switch (rateIndex) {
		case 0:
		case 1:
		case 2:
		case 3:
			ret = LoanRateConfig.rateTable1[1][0];
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			ret = LoanRateConfig.rateTable2[1][0];
			break;
		case 8:
		case 9:
		case 10:
		case 11:
			ret = LoanRateConfig.rateTable3[1][0];
			break;
		case 12:
		case 13:
		case 14:
		case 15:
			ret = LoanRateConfig.rateTable4[1][0];
			break;
		case 16:
		case 17:
		case 18:
		case 19:
			ret = LoanRateConfig.rateTable5[1][0];
			break;
		case 20:
		case 21:
		case 22:
		case 23:
			ret = LoanRateConfig.rateTable6[1][0];
			break;
		default:
			break;
		}
		
		return ret;			
	}
	
	/**
	 * Same grouping, column 1 of row 1; index 9 gives 0.049.
	 */
	public static double getFundRateOver5Years (int rateIndex) {
		
		double ret = 0;
		
		switch (rateIndex) {
		case 0:
		case 1:
		case 2:
		case 3:
			ret = LoanRateConfig.rateTable1[1][1];
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			ret = LoanRateConfig.rateTable2[1][1];
			break;
		case 8:
		case 9:
		case 10:
		case 11:
			ret = LoanRateConfig.rateTable3[1][1];
			break;
		case 12:
		case 13:
		case 14:
		case 15:
			ret = LoanRateConfig.rateTable4[1][1];
			break;
		case 16:
		case 17:
		case 18:
		case 19:
			ret = LoanRateConfig.rateTable5[1][1];
			break;
		case 20:
		case 21:
		case 22:
		case 23:
			ret = LoanRateConfig.rateTable6[1][1];
			break;
		default:
			break;
		}
		
		return ret;			
	}

	/**
	 * Reads row 0, column 0 of table index / 4 + 1, times a factor chosen by index % 4: 1.1, 1,
	 * 0.85 or 0.80. Index 6 gives 0.064 × 0.85, about 0.0544; indexes outside 0–23 return 0.
	 */
	public static double getCommercialRateUpTo3Years (int rateIndex) {
	
		double ret = 0;
		
		switch (rateIndex) {
		case 0:
			// Cases 0 to 3 use double factors, while later cases use float literals like 0.85f
			// that widen to slightly different doubles, so low digits can differ.
			ret = LoanRateConfig.rateTable1[0][0]*1.1;
			break;
		case 1:
			ret = LoanRateConfig.rateTable1[0][0];
			break;
		case 2:
			ret = LoanRateConfig.rateTable1[0][0]*0.85;
			break;
		case 3:
			ret = LoanRateConfig.rateTable1[0][0]*0.80;
			break;
		case 4:
			ret = LoanRateConfig.rateTable2[0][0]*1.1;
			break;
		case 5:
			ret = LoanRateConfig.rateTable2[0][0];
			break;
		case 6:
			ret = LoanRateConfig.rateTable2[0][0]*0.85f;
			break;
		case 7:
			ret = LoanRateConfig.rateTable2[0][0]*0.80f;
			break;
		case 8:
			ret = LoanRateConfig.rateTable3[0][0]*1.1f;
			break;
		case 9:
			ret = LoanRateConfig.rateTable3[0][0];
			break;
		case 10:
			ret = LoanRateConfig.rateTable3[0][0]*0.85f;
			break;
		case 11:
			ret = LoanRateConfig.rateTable3[0][0]*0.80f;
			break;
		case 12:
			ret = LoanRateConfig.rateTable4[0][0]*1.1f;
			break;
		case 13:
			ret = LoanRateConfig.rateTable4[0][0];
			break;
		case 14:
			ret = LoanRateConfig.rateTable4[0][0]*0.85f;
			break;
		case 15:
			ret = LoanRateConfig.rateTable4[0][0]*0.80f;
			break;
		case 16:
			ret = LoanRateConfig.rateTable5[0][0]*1.1f;
			break;
		case 17:
			ret = LoanRateConfig.rateTable5[0][0];
			break;
		case 18:
			ret = LoanRateConfig.rateTable5[0][0]*0.85f;
			break;
		case 19:
			ret = LoanRateConfig.rateTable5[0][0]*0.80f;
			break;
		case 20:
			ret = LoanRateConfig.rateTable6[0][0]*1.1f;
			break;
		case 21:
			ret = LoanRateConfig.rateTable6[0][0];
			break;
		case 22:
			ret = LoanRateConfig.rateTable6[0][0]*0.85f;
			break;
		case 23:
			ret = LoanRateConfig.rateTable6[0][0]*0.80f;
			break;
		default:
			break;
		}
		
		return ret;			
	}
	
	/**
	 * Same mapping, column 1: index 22 gives 0.0665 × 0.85f, about 0.0565.
	 */
	public static double getCommercialRateUpTo5Years (int rateIndex) {
		
		double ret = 0;
		
		switch (rateIndex) {
		case 0:
			ret = LoanRateConfig.rateTable1[0][1]*1.1f;
			break;
		case 1:
			ret = LoanRateConfig.rateTable1[0][1];
			break;
		case 2:
			ret = LoanRateConfig.rateTable1[0][1]*0.85f;
			break;
		case 3:
			ret = LoanRateConfig.rateTable1[0][1]*0.80f;
			break;
		case 4:
			ret = LoanRateConfig.rateTable2[0][1]*1.1f;
			break;
		case 5:
			ret = LoanRateConfig.rateTable2[0][1];
			break;
		case 6:
			ret = LoanRateConfig.rateTable2[0][1]*0.85f;
			break;
		case 7:
			ret = LoanRateConfig.rateTable2[0][1]*0.80f;
			break;
		case 8:
			ret = LoanRateConfig.rateTable3[0][1]*1.1f;
			break;
		case 9:
			ret = LoanRateConfig.rateTable3[0][1];
			break;
		case 10:
			ret = LoanRateConfig.rateTable3[0][1]*0.85f;
			break;
		case 11:
			ret = LoanRateConfig.rateTable3[0][1]*0.80f;
			break;
		case 12:
			ret = LoanRateConfig.rateTable4[0][1]*1.1f;
			break;
		case 13:
			ret = LoanRateConfig.rateTable4[0][1];
			break;
		case 14:
			ret = LoanRateConfig.rateTable4[0][1]*0.85f;
			break;
		case 15:
			ret = LoanRateConfig.rateTable4[0][1]*0.80f;
			break;
		case 16:
			ret = LoanRateConfig.rateTable5[0][1]*1.1f;
			break;
		case 17:
			ret = LoanRateConfig.rateTable5[0][1];
			break;
		case 18:
			ret = LoanRateConfig.rateTable5[0][1]*0.85f;
			break;
		case 19:
			ret = LoanRateConfig.rateTable5[0][1]*0.80f;
			break;
		case 20:
			ret = LoanRateConfig.rateTable6[0][1]*1.1f;
			break;
		case 21:
			ret = LoanRateConfig.rateTable6[0][1];
			break;
		case 22:
			ret = LoanRateConfig.rateTable6[0][1]*0.85f;
			break;
		case 23:
			ret = LoanRateConfig.rateTable6[0][1]*0.80f;
			break;
		default:
			break;
		}
		
		return ret;			
	}
	
	/**
	 * Same mapping, column 2: index 0 gives 0.0655 × 1.1f, about 0.07205.
	 */
	public static double getCommercialRateOver5Years (int rateIndex) {
		
		double ret = 0;
		
		switch (rateIndex) {
		case 0:
			ret = LoanRateConfig.rateTable1[0][2]*1.1f;
			break;
		case 1:
			ret = LoanRateConfig.rateTable1[0][2];
			break;
		case 2:
			ret = LoanRateConfig.rateTable1[0][2]*0.85f;
			break;
		case 3:
			ret = LoanRateConfig.rateTable1[0][2]*0.80f;
			break;
		case 4:
			ret = LoanRateConfig.rateTable2[0][2]*1.1f;
			break;
		case 5:
			ret = LoanRateConfig.rateTable2[0][2];
			break;
		case 6:
			ret = LoanRateConfig.rateTable2[0][2]*0.85f;
			break;
		case 7:
			ret = LoanRateConfig.rateTable2[0][2]*0.80f;
			break;
		case 8:
			ret = LoanRateConfig.rateTable3[0][2]*1.1f;
			break;
		case 9:
			ret = LoanRateConfig.rateTable3[0][2];
			break;
		case 10:
			ret = LoanRateConfig.rateTable3[0][2]*0.85f;
			break;
		case 11:
			ret = LoanRateConfig.rateTable3[0][2]*0.80f;
			break;
		case 12:
			ret = LoanRateConfig.rateTable4[0][2]*1.1f;
			break;
		case 13:
			ret = LoanRateConfig.rateTable4[0][2];
			break;
		case 14:
			ret = LoanRateConfig.rateTable4[0][2]*0.85f;
			break;
		case 15:
			ret = LoanRateConfig.rateTable4[0][2]*0.80f;
			break;
		case 16:
			ret = LoanRateConfig.rateTable5[0][2]*1.1f;
			break;
		case 17:
			ret = LoanRateConfig.rateTable5[0][2];
			break;
		case 18:
			ret = LoanRateConfig.rateTable5[0][2]*0.85f;
			break;
		case 19:
			ret = LoanRateConfig.rateTable5[0][2]*0.80f;
			break;
		case 20:
			ret = LoanRateConfig.rateTable6[0][2]*1.1f;
			break;
		case 21:
			ret = LoanRateConfig.rateTable6[0][2];
			break;
		case 22:
			ret = LoanRateConfig.rateTable6[0][2]*0.85f;
			break;
		case 23:
			ret = LoanRateConfig.rateTable6[0][2]*0.80f;
			break;
		default:
			break;
		}
		
		return ret;			
	}
	
	// Reads a public static int field by name; -1 if it is missing.
	public static int getDrawableId (String name) {
		
		int ret = -1;
		
		try {
			Field f = DrawableIds.class.getField(name);
			// The Class argument is ignored for a static field. Any exception, from a null name to
			// a non-static field or one whose type cannot widen to int, is swallowed, leaving -1.
			ret = f.getInt(DrawableIds.class);
		} catch (Exception e) {}
		
		return ret;
	}
	
	// Great-circle distance in meters; coordinates are given in microdegrees.
	public static int getDistanceMeters (int la1, int lo1, int la2, int lo2) {
		
		double pi = 3.141592653589793;
		double earthRadius = 6378137.0f;
		
		// Microdegrees to radians: 39,900,000 is 39.9 degrees, about 0.6964 rad.
		double la1f = la1/1000000.0*pi/180.0;
		double lo1f = lo1/1000000.0*pi/180.0;
		double la2f = la2/1000000.0*pi/180.0;
		double lo2f = lo2/1000000.0*pi/180.0;
		
		double distance = 2 * earthRadius * Math.asin(Math.sqrt(Math.pow(Math.sin((la1f - la2f) / 2), 2) + Math.cos(la1f)*Math.cos(la2f)*Math.pow(Math.sin((lo1f - lo2f) / 2), 2)));		
		// Math.round yields a long, and dividing by the int 10000 truncates, leaving whole meters:
		// 1234.5678 becomes 12345678, then 1234. Ten microdegrees of latitude, about 1.11 m, give
		// 1.
		distance = Math.round(distance * 10000) / 10000;
		
		return (int) distance;		
	}
	
	/**
	 * Keeps the aspect ratio with int arithmetic that drops the fraction: 1000×750 scaled to 400
	 * wide gives 400×300, but 1001×750 gives 400×299. The true argument enables filtering.
	 */
	public static Bitmap scaleBitmap (Bitmap photoBitmap, int newWidth) {
		
		int width = photoBitmap.getWidth();
        int height = photoBitmap.getHeight();
        int newHeight = photoBitmap.getHeight() * newWidth / photoBitmap.getWidth();
        		
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        
        return Bitmap.createBitmap(photoBitmap, 0, 0, width, height, matrix, true);
	}
	
	/**
	 * Null when the external storage directory does not exist; otherwise makes LENDER_PIC under it
	 * if needed and returns a path there named timestamp + userId + ".jpg". No file is written.
	 */
	public static String getPicPath () {
		
		String path = null;
		
		path = Environment.getExternalStorageDirectory(). getPath();
		if (Environment.getExternalStorageDirectory().exists()) {
			path += "/LENDER_PIC/";
			File destDir = new File(path);
			if (!destDir.exists()) {
				destDir.mkdir();
			}
			String name = getTimestamp()+VeldetroApplication.getInstance().userId+".jpg";
			path += name;
		}
		else {
			path = null;
		}
		
		return path;		
	}
	
	/**
	 * Thousands are grouped and two decimals always shown, with no forced leading zero:
	 * 1234567.891 gives "1,234,567.89" and 0.5 gives ".50"; separators follow the default locale.
	 */
	public static String formatMoney (double original) {
		
		DecimalFormat myformat = new DecimalFormat("###,###,###,###.00");
		
		return myformat.format(original);
	}

	public static void logInfo (String tag, String msg) {
		
		if (debugEnabled) {
			Log.i(tag, msg);	
		}
		
	}
	public static void logError (String tag, String msg) {
		
		if (debugEnabled) {
			Log.e(tag, msg);	
		}
		
	}
}
