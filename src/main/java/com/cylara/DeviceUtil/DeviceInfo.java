/*
 * Thin wrappers over `Build`, `TelephonyManager`, `Locale` and `TimeZone` that turn missing values
 * into "UNKNOWN" for most fields. SIM subscriber lookup is routed through `SimCardUtil` according
 * to a product flag, and the operator name is derived partly from the IMSI prefix. A random UUID
 * is kept in its own preferences file to serve as a fallback identifier.
 */
package com.cylara.DeviceUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceInfo {
	
     
     public static String getPhoneModel(){
    	 String model = Build.MODEL;
    	 String regexp = "";
    	 Pattern pat = Pattern.compile(regexp);
    	 Matcher mat = pat.matcher(model);
       model = mat.replaceAll("");
       // Surrounding whitespace from `Build.MODEL` is removed before returning.
       model = model.trim(); 
       return model;
     }
     
     
     public static String getDeviceId(Context context){
    	 TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    	 // The result can be null or empty; `AnalysisUtil` treats both cases by falling back to
    	 // the UUID.
    	 String deviceId = tm.getDeviceId();
    	 return deviceId;
     }
     
     
     public static int getSdkVersion(){
    	 return Build.VERSION.SDK_INT;
     }
     
     
     public static String getImsi(Context context){
    	
       String imsi     = "";
       // The product flag picks one of three lookups: a slot-based reflective call, a
       // data-phone-id call, or the public `getSubscriberId`.
       String productFlag = SimCardUtil.getProductFlag();
       
       if( productFlag.equals("") ) {
         int simid = SimCardUtil.getActiveSimSlot(context);
         imsi = SimCardUtil.getSubscriberIdGemini(context,simid);
       } else if ( productFlag.equals("") ) {
         int simid = SimCardUtil.getDefaultDataPhoneId(context);
         imsi = SimCardUtil.getSubscriberIdBySlot(context,simid);
       } else {
         imsi = SimCardUtil.getSubscriberId(context);
       }
       // Null, or a value that is blank after trimming, becomes "UNKNOWN", so callers never
       // receive null from this method.
       if ( imsi == null || imsi == "" || imsi.trim().length() == 0) {   
          imsi = "UNKNOWN";
       }
       return imsi;
}
     
     
     
     public static String getCountry(){
    	 Locale locale = Locale.getDefault();
    	 String country = locale.getCountry();
         if (country == null || country.length() == 0) {
           country = "UNKNOWN";
         }
    	 return country;
     }
     
     
     
     public static String getOperatorName(Context context){
    	 TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
       String operator = tm.getSimOperatorName(); 
       if (operator == null || operator.length() == 0) {
          operator = "UNKNOWN";
       }
       // An IMSI begins with the mobile country code and network code, so its leading digits
       // identify the home network even when the SIM name is missing.
       String imsi = getImsi(context);
       if( imsi != "UNKNOWN" ) {   
          if ( imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007") ) {
             operator = "";     
           } else if (imsi.startsWith("46001") || imsi.startsWith("46006")) {    
              operator = "";     
          } else if (imsi.startsWith("46003") || imsi.startsWith("46005")) {
             operator = "";     
          } else {
              // For an unlisted prefix, the first five IMSI digits replace only an unknown name;
              // for example, "310260123..." gives "31026".
              if(operator == "UNKNOWN"){
                operator = imsi.substring(0, 5);
              }
          }
      }
      return operator;
     }
     
     
     
    public static String getLanguage(){
      String language = Locale.getDefault().getLanguage();
      if (language == null || language.length() == 0) {
        language = "UNKNOWN";
      }
      return language;
    }
    
    
   /**
    * A random UUID is generated on the first call and persisted to `uuid.xml`. Later calls return
    * the same value until the app data is cleared.
    */
   public static String getUuid(Context context){
     SharedPreferences sp = context.getSharedPreferences("uuid.xml", Context.MODE_PRIVATE);
     String uuid = sp.getString("uuid",null);
      
      if( uuid == null ) {
          uuid = UUID.randomUUID().toString();
          sp.edit().putString("uuid", uuid).commit();
      }
      return uuid; 
  }
     
  public static String getTimeZone(){
    boolean daylight = false;
    int flag = TimeZone.SHORT;
    // `daylight` false with `TimeZone.SHORT` requests the short standard-time name in the default
    // locale.
    String timeZone = TimeZone.getDefault().getDisplayName(daylight, flag, Locale.getDefault());
    if (timeZone == null || timeZone.length() == 0 ) {
        timeZone = "UNKNOWN";
    }
    return timeZone;
  }
}
