/*
 * Constants shared across the app: the preference file name and keys for the music, vibrate,
 * effect and default-name settings, ranking limits, and the parameter keys and order-type values
 * used to pass game data.
 */
package jp.caldelix.touchnumbersinorderpro.constraints;

public class Constraints {
    
    /*
     * Settings
     */
    public static final String PREFERENCE_SETTINGS_NAME     = "TouchOrderNumbersProSettings";
    public static final String PREF_KEY_SETTINGS_MUSIC      = "music";
    public static final String PREF_KEY_SETTINGS_VIBRATE    = "vibrate";
    public static final String PREF_KEY_SETTINGS_EFFECT     = "effect";
    /**
     * The value is used exactly as spelled, and changing it changes which preference entry is read
     * or written.
     */
    public static final String PREF_KEY_SETTINGS_DEFAULT_NAME   = "deuaulf_name";
    
    /*
     * Ranking limits
     */
    public static final int    MAX_RANKING              = 20;
    public static final String MAX_TIME_VALUE           = "59:59.999";
    
    /*
     * Param keys and values
     */
    public static final String PARAM_KEY_DIFFICULTY     = "difficulty";
    public static final String PARAM_KEY_ORDER_TYPE     = "order_type";
    public static final String PARAM_KEY_CLEAR_TIME     = "clear_time";
    public static final String PARAM_KEY_MISS_COUNT     = "miss_count";
    public static final String PARAM_KEY_DATE_TIME      = "date_time";
    /**
     * Values that go with PARAM_KEY_ORDER_TYPE, for ascending and descending order.
     */
    public static final String PARAM_VALUE_ORDER_TYPE_ASC   = "asc";
    public static final String PARAM_VALUE_ORDER_TYPE_DESC  = "desc";

}
