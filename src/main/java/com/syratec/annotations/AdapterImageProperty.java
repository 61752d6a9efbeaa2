package com.syratec.annotations;

import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AdapterImageProperty {

    /**
     * A field that does not set its own id is bound to this default view.
     */
    int elementResourceId() default R.id.btnCurrentPlay;

    boolean shouldBeShown() default false;

    //Giriş olan string'de değer gösterilecekse gelen stringe göre resimi yükler.
    boolean isObjectIcon() default false;

    //Eğer isFavori true ise değere göre fav ekle / çıkar ikonu gösterilir.
     boolean isFavoriteIcon() default false;

    //When false, this item will be visible only if value is not empty.
    boolean isVisibleForValueNull() default false;

    /**
     * Both members empty, so image values pass through unchanged.
     */
    Replace replace() default @Replace(oldStringOrReguler = "", newString  = "");
}
