/*
 * Declares each backend endpoint as a Retrofit method. The annotation gives the HTTP verb and
 * relative path, @Path arguments fill the braces, and @Body objects are sent as JSON. Retrofit's
 * create turns the interface into a proxy, and each returned Call can be run once, by execute or
 * enqueue. The declared return type picks the converter: model types and lists go through Gson,
 * while Call<String> is raw text only when the scalars converter is installed.
 */
package com.syratec.util;

import com.syratec.RetroClass.ArabaliVapurIskeleler;
import com.syratec.RetroClass.BisimIstasyonlar;
import com.syratec.RetroClass.EshotDuragaYaklasanOtobusler;
import com.syratec.RetroClass.EshotDurakAra;
import com.syratec.RetroClass.EshotHareketSaatleri;
import com.syratec.RetroClass.EshotHareketSaatleriYon;
import com.syratec.RetroClass.EshotHatGuzergahlari;
import com.syratec.RetroClass.EshotHatlar;
import com.syratec.RetroClass.EshotKartBakiye;
import com.syratec.RetroClass.EshotNoktayaYakinDuraklar;
import com.syratec.RetroClass.EsrefpasaTahlilSonuclariDetay;
import com.syratec.RetroClass.HaberDetay;
import com.syratec.RetroClass.Haberler;
import com.syratec.RetroClass.HimKayitBody;
import com.syratec.RetroClass.HimKayitResponse;
import com.syratec.RetroClass.HimSonuc;
import com.syratec.RetroClass.IzbanIstasyonlar;
import com.syratec.RetroClass.IzbanSeferSaatleri;
import com.syratec.RetroClass.IzbanTutarHesaplama;
import com.syratec.RetroClass.IzsuArizaKaynakliKesinti;
import com.syratec.RetroClass.IzsuKesintiOlanIlceler;
import com.syratec.RetroClass.IzsuPlanliKesintiler;
import com.syratec.RetroClass.IzumKamera;
import com.syratec.RetroClass.KulturSanatEtkinlik;
import com.syratec.RetroClass.MetroSeferSaatleri;
import com.syratec.RetroClass.MevcutKonum;
import com.syratec.RetroClass.NobetciEczaneBolge;
import com.syratec.RetroClass.OnemliTelefonKategorileri;
import com.syratec.RetroClass.VapurClass.VapurGunleri;
import com.syratec.RetroClass.VapurClass.VapurIskeleleri;
import com.syratec.RetroClass.WizmirNetNoktalari;
import com.syratec.entity.DuyuruOzetEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * REST calls of the api-services backend. Paths are relative to RetrofitApiClient's base URL
 * (".../api/"); getIzumKamera is relative to the İZUM base URL. The Call<String> methods are used
 * through RetrofitApiClient.getClient(true).
 */
public interface RestInterface {

    /**
     * Paths carry no leading slash, so they resolve under the base URL's api/ segment; a leading
     * slash would resolve from the host root and drop that segment.
     */
    @GET("ArabaliVapurIskeleler")
    Call<List<ArabaliVapurIskeleler>> getArabaliVapurIskeleler();

    /**
     * Through the Gson-only getClient(), a Call<String> body would be read as a JSON string
     * literal and fail on an object or array reply.
     */
    @GET("ArabaliVapurKapasite/{iskeleId}")
    Call<String> getArabaliVapurKapasite(@Path("iskeleId") Integer iskeleId);

    @GET("BisimIstasyonlar")
    Call<List<BisimIstasyonlar>> getBisimIstasyonlar();

    @GET("Duyurular")
    Call<List<DuyuruOzetEntity>> getDuyurular();

    @GET("EshotDuragaYaklasanOtobusler/{durakId}")
    Call<List<EshotDuragaYaklasanOtobusler>> getEshotDuragaYaklasanOtobusler(@Path("durakId") Integer durakId);

    /**
     * String path values are URL-encoded, so a slash or space in durakId becomes %2F or %20
     * instead of splitting the path.
     */
    @GET("EshotDurakAra/{durakId}")
    Call<List<EshotDurakAra>> getEshotDurakAra(@Path("durakId") String durakId);

    @GET("EshotHareketSaatleri/{hatNo}")
    Call<List<EshotHareketSaatleri>> getEshotHareketSaatleri(@Path("hatNo") Integer hatNo);

    /**
     * The three EshotHareketSaatleri overloads differ only in how many segments they fill; the
     * next one adds a direction and returns EshotHareketSaatleriYon instead.
     */
    @GET("EshotHareketSaatleri/{hatNo}/{tarifeId}")
    Call<List<EshotHareketSaatleri>> getEshotHareketSaatleri(@Path("hatNo") Integer hatNo, @Path("tarifeId") Integer tarifeId);

    @GET("EshotHareketSaatleri/{hatNo}/{tarifeId}/{yon}")
    Call<List<EshotHareketSaatleriYon>> getEshotHareketSaatleri(@Path("hatNo") Integer hatNo, @Path("tarifeId") Integer tarifeId, @Path("yon") Integer yon);

    @GET("EshotHatDuraklari/{hatNo}/{yon}")
    Call<String> getEshotHatDuraklari(@Path("hatNo") Integer hatNo, @Path("yon") Integer yon);

    @GET("EshotHatGuzergahlari/{hatNo}/{yon}")
    Call<List<EshotHatGuzergahlari>> getEshotHatGuzergahlari(@Path("hatNo") Integer hatNo, @Path("yon") Integer hattinYonu);

    @GET("EshotHatOtobusKonumlari/{hatNo}")
    Call<String> getEshotHatOtobusKonumlari(@Path("hatNo") Integer hatNo);

    @GET("EshotHatlar")
    Call<List<EshotHatlar>> getEshotHatlar();

    @GET("EshotHatlar/{adi}")
    Call<List<EshotHatlar>> getEshotHatlar(@Path("adi") String adi);

    @GET("EshotKartBakiye/{kartNo}")
    Call<EshotKartBakiye> getEshotKartBakiye(@Path("kartNo") String kartNo);

    @GET("EsrefpasaTahlilSonuclari/{protokolNo}/{hastaNo}/{labKodu}")
    Call<List<EsrefpasaTahlilSonuclariDetay>> getEsrefpasaTahlilSonuclari(@Path("protokolNo") Integer protokolNo, @Path("hastaNo") Integer hastaNo, @Path("labKodu") Integer labKodu);

    /**
     * Two String arguments pick this two-segment path with a raw-text reply, while three Integers
     * pick the three-segment overload above.
     */
    @GET("EsrefpasaTahlilSonuclari/{tcKimlikNo}/{hastaNo}")
    Call<String> getEsrefpasaTahlilSonuclari(@Path("tcKimlikNo") String tcKimlikNo, @Path("hastaNo") String hastaNo);

    @GET("HaberDetay/{haberId}")
    Call<HaberDetay> getHaberDetay(@Path("haberId") String haberId);

    @GET("Haberler")
    Call<List<Haberler>> getHaberler();

    @GET("HimSonuc/{takipNo}/{guvenlikKodu}")
    Call<HimSonuc> getHimSonuc(@Path("takipNo") String takipNo, @Path("guvenlikKodu") String guvenlikKodu);

    @GET("IzbanIstasyonlar")
    Call<List<IzbanIstasyonlar>> getIzbanIstasyonlar();

    @GET("IzbanSeferSaatleri/{nereden}/{nereye}")
    Call<List<IzbanSeferSaatleri>> getIzbanSeferSaatleri(@Path("nereden") Integer nereden, @Path("nereye") Integer nereye);

    /**
     * Path values go out in their toString form, so aktarma is sent as true or false.
     */
    @GET("IzbanTutarHesaplama/{binis}/{inis}/{aktarma}")
    Call<IzbanTutarHesaplama> getIzbanTutarHesaplama(@Path("binis") int binis, @Path("inis") int inis, @Path("aktarma") Boolean aktarma);

    @GET("IzsuArizaKaynakliKesinti/{ilceId}")
    Call<List<IzsuArizaKaynakliKesinti>> getIzsuArizaKaynakliKesinti(@Path("ilceId") Integer ilceId);

    @GET("IzsuPlanliKesintiler")
    Call<List<IzsuPlanliKesintiler>> getIzsuPlanliKesintiler();

    /**
     * Through getClientIzum this resolves to the camera base URL plus izum/kameralar; through an
     * api-services client it would resolve under api/.
     */
    @GET("izum/kameralar")
    Call<List<IzumKamera>> getIzumKamera();

    /**
     * The path, not the method name, picks the endpoint; the same holds for
     * getSuKesintisiOlanIlceler.
     */
    @GET("WizmirNetNoktalari")
    Call<List<WizmirNetNoktalari>> getKablosuzAgNoktalari();

    @GET("KulturSanatEtkinlik")
    Call<List<KulturSanatEtkinlik>> getKulturSanatEtkinlik();

    @GET("MetroSeferSaatleri")
    Call<List<MetroSeferSaatleri>> getMetroSeferSaatleri();

    @GET("NobetciEczane")
    Call<List<NobetciEczaneBolge>> getNobetciEczane();

    @GET("OnemliTelefonKategorileri")
    Call<List<OnemliTelefonKategorileri>> getOnemliTelefonKategorileri();

    @GET("OnemliTelefonlar/{kategoriId}")
    Call<String> getOnemliTelefonlar(@Path("kategoriId") Integer kategoriId);

    @GET("IzsuKesintiOlanIlceler")
    Call<List<IzsuKesintiOlanIlceler>> getSuKesintisiOlanIlceler();

    @GET("VapurGunleri")
    Call<List<VapurGunleri>> getVapurGunleri();

    @GET("VapurIskeleleri")
    Call<List<VapurIskeleleri>> getVapurIskeleleri();

    /**
     * The reply comes back unparsed, so the caller reads the text itself.
     */
    @GET("VapurSaatleri/{nereden}/{nereye}/{gunTipi}")
    Call<String> getVapurSaatleriString(@Path("nereden") Integer nereden, @Path("nereye") Integer nereye, @Path("gunTipi") Integer gunTipi);

    /**
     * The MevcutKonum body is serialized to JSON by Gson; postNoktayaYakinDuraklar sends the same
     * type.
     */
    @POST("EnYakinNobetciEczane")
    Call<List<NobetciEczaneBolge>> postEnYakinNobetciEczane(@Body MevcutKonum mevcutKonum);

    @POST("HimKayit")
    Call<HimKayitResponse> postHimKayit(@Body HimKayitBody himKayitBody);

    @POST("NoktayaYakinDuraklar")
    Call<List<EshotNoktayaYakinDuraklar>> postNoktayaYakinDuraklar(@Body MevcutKonum mevcutKonum);
}
