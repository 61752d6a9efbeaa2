// Part of the stand-in server (stubs/server): push registration – SOAP KullaniciKaydet (SOAP-11), which stores a
// device's push token.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/** Registers the SOAP method KullaniciKaydet(tokenId, isletimSistemiTipId); it has no REST calls. */
public class BildirimArea extends Area {

    /** The registered push tokens, each once, with the operating system type id sent with it. */
    public static final Map<String, Integer> KAYITLI_TOKENLAR = new LinkedHashMap<>();

    public BildirimArea() {
        SoapArea.kaydet("KullaniciKaydet", "KullaniciKaydet", p -> {
            String token = p.get("tokenId");
            int tip = Integer.parseInt(p.get("isletimSistemiTipId"));
            synchronized (KAYITLI_TOKENLAR) {
                KAYITLI_TOKENLAR.put(token, tip);
            }
            Map<String, Object> kayit = new LinkedHashMap<>();
            kayit.put("TokenId", token);
            kayit.put("IsletimSistemiTipi", tip);
            return kayit;
        });
    }

    @Override
    public Response handle(Request r) {
        return null;
    }
}
