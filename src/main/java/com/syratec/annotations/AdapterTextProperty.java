package com.syratec.annotations;

import com.syratec.izmirbuyuksehirbelediyesi.R;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AdapterTextProperty {

    /**
     * A field that does not set its own id is bound to this default view.
     */
    int elementResourceId() default R.id.txtHaberKategori;

    //extra text'i sondan mı baştan mı koyacagız.
    boolean isExtraTextHeader() default false;

    /**
     * When both flags are set, fromHtml wins and removeHtml is ignored.
     */
    boolean fromHtml() default false;

    boolean removeHtml() default false;

    boolean toTitleCase() default false;

    String markedColor() default "#00000000";

    //annotation pass edildiği değişken değerini kontrol eder
    //{@field/fieldName}
    //{@method/methodName}
    String extraText() default "";

    Replace replace() default @Replace(oldStringOrReguler = "", newString  = "");

    String dateTextFormat() default "";

    //Null ise görünürlüğü kapatıyor.
    boolean whenNullValueVisibility() default false;

    /**
     * When true, the raw field value's toString replaces any dateTextFormat result, so the field
     * must not be null.
     */
    boolean parseTarih() default false;

}
