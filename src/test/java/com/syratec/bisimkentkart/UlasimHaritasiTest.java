package com.syratec.bisimkentkart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.syratec.Bekle;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.ulasim.UlasimHaritasiActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J37 the transport map: layers over SOAP, line search, a line's stops and route, nearest stops on a long press. */
@RunWith(RobolectricTestRunner.class)
public class UlasimHaritasiTest {

    @BeforeClass
    public static void sunucu() {
        Bekle.sunucu();
    }

    private static UlasimHaritasiActivity ac() {
        return Robolectric.buildActivity(UlasimHaritasiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UlasimHaritasiActivity.class)).setup().get();
    }

    private static GoogleMap harita(UlasimHaritasiActivity a) {
        GoogleMap[] m = new GoogleMap[1];
        ((SupportMapFragment) a.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(g -> m[0] = g);
        Bekle.kadar(() -> m[0] != null);
        return m[0];
    }

    private static List<String> basliklar(GoogleMap m) {
        List<String> l = new ArrayList<>();
        for (Marker k : m.getMarkers()) {
            l.add(k.getTitle());
        }
        return l;
    }

    /** The first run only stores the layer settings; the next one draws the four layers. */
    @Test
    public void katmanlarIkinciAcilistaCizilir() {
        UlasimHaritasiActivity ilk = ac();
        GoogleMap m1 = harita(ilk);
        assertTrue(m1.getMarkers().isEmpty());
        UlasimHaritasiActivity a = ac();
        GoogleMap m = harita(a);
        // BİSİM 9 (with a location), İZBAN 12, metro 17, ferry 7 (in service).
        Bekle.kadar(() -> m.getMarkers().size() == 45);
        List<String> b = basliklar(m);
        assertTrue(b.contains("Konak Pier"));
        assertTrue(b.contains("Konak Vapur İskelesi"));
        assertTrue(b.contains("Fahrettin Altay Metro Ýstasyonu"));
        assertEquals(2, m.getPolylines().size());
    }

    /** Search (2+ characters) lists the stored lines; a line's stops and its route; a long press shows the stops nearby. */
    @Test
    public void hatAranirDuraklariVeYakinDuraklarGosterilir() {
        UlasimHaritasiActivity a = ac();
        GoogleMap m = harita(a);
        SearchView arama = a.findViewById(R.id.searchViewUlasim);
        ListView liste = a.findViewById(R.id.listViewHatlar);
        // The lines arrive over SOAP and are stored; the search runs again on each change of the text.
        Bekle.kadar(() -> {
            arama.setQuery("", false);
            arama.setQuery("86", false);
            return liste.getAdapter().getCount() == 1;
        });
        arama.setQuery("8", false);
        assertEquals(0, liste.getAdapter().getCount());
        arama.setQuery("konak", false);
        assertEquals(1, liste.getAdapter().getCount());

        liste.performItemClick(null, 0, 0);
        // 10 stops; the route comes in two Directions requests (stops 1–8 and 8–10), one red line each.
        Bekle.kadar(() -> m.getMarkers().size() == 10 && m.getPolylines().size() == 2);
        assertEquals("Durak Adı: KÜÇÜKPARK", m.getMarkers().get(0).getTitle());
        assertEquals("Durak Adı: KONAK", m.getMarkers().get(9).getTitle());
        List<LatLng> son = m.getPolylines().get(0).getPoints().size() == 6
                ? m.getPolylines().get(0).getPoints() : m.getPolylines().get(1).getPoints();
        // BASMANE → ÇANKAYA → KONAK, each leg stepped (north/south, then east/west).
        assertEquals(6, son.size());
        assertEquals(38.4225, son.get(0).latitude, 1e-5);
        assertEquals(27.1450, son.get(0).longitude, 1e-5);
        assertEquals(38.4189, son.get(5).latitude, 1e-5);
        assertEquals(27.1287, son.get(5).longitude, 1e-5);

        m.clear();
        m.longClickMap(new LatLng(38.4237, 27.1428));
        Bekle.kadar(() -> m.getMarkers().size() > 1);
        List<String> b = basliklar(m);
        assertEquals(List.of("Seçtiðininiz Konum", "BASMANE", "ÇANKAYA", "MONTRÖ"), b);
        assertEquals("Geçen Hatlar: 86;153", m.getMarkers().get(1).getSnippet());
    }
}
