/*
 * Holds process-wide values in static fields: five strings set together by SetSettings, plus a
 * token, a user id, REG_ID and a language, each with its own setter. Nothing is persisted, so
 * values last only while the class stays loaded. The getters return null, or 0 for the user id,
 * until a setter runs.
 */
package com.syratec.util;

public class GetSettingsFromService {


    static String _FotoUrl;
    static String _ViewRenkKodu;
    static String _UstBarTextRenkKodu;
    static String _UstBarRenkKodu;
    static String _GeriButtonTextRenkKodu;
    static String _TokenId;
    static int _KullaniciId;
    static String _REG_ID;
    static String _Language;


    /**
     * Replaces all five values at once; passing null for an argument clears that field.
     */
    public static void SetSettings(String fotoUrl, String viewRenkKodu, String ustBarTextRenkKodu, String ustBarRenkKodu, String geriButtonTextRenkKodu){

        _FotoUrl = fotoUrl;
        _ViewRenkKodu = viewRenkKodu;
        _UstBarRenkKodu = ustBarRenkKodu;
        _UstBarTextRenkKodu = ustBarTextRenkKodu;
        _GeriButtonTextRenkKodu = geriButtonTextRenkKodu;

    }

    public static void SetLanguage(String language){
        // Only the exact string "tr" is stored as given. Any other value, including null or "TR",
        // becomes "en".
        if("tr".equals(language))
            _Language = language;
        else
            _Language = "en";
    }

    /**
     * Returns null until SetLanguage has run.
     */
    public static String GetLanguage(){
        return _Language;
    }

    public static void SetTokenId(String TokenId){
        _TokenId = TokenId;
    }

    public static void SetKullaniciId(int KullaniciId){
        _KullaniciId = KullaniciId;
    }

    public static String GetTokenId(){
        return _TokenId;
    }

    public static void SetRegId(String REG_ID){
        _REG_ID = REG_ID;
    }


    public static String GetRegId(){
        return _REG_ID;
    }

    public static String GetFotoUrl() {
        return _FotoUrl;
    }

    public static String GetViewRenkKodu() {
        return _ViewRenkKodu;
    }

    public static String GetUstBarTextRenkKodu() {
        return _UstBarTextRenkKodu;
    }

    public static String GetUstBarRenkKodu() {
        return _UstBarRenkKodu;
    }

    public static String GetGeriButtonTextRenkKodu() {
        return _GeriButtonTextRenkKodu;
    }

    public static int GetKullaniciId() {
        return _KullaniciId;
    }
}
