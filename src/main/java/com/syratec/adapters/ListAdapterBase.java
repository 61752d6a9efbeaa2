/*
 * Binds an item object to a row view by reflection: setViewElementFromFieldAnnotation walks the
 * item's declared fields and fills the view named by each AdapterTextProperty or
 * AdapterImageProperty found on them. Text values go through date formatting, literal replacement,
 * title casing and HTML handling. An extra text is built from {@field/name} or {@method/name}
 * placeholders, which are resolved against the same item and added before or after the value. The
 * class adds no state of its own to ArrayAdapter. Reflection errors are printed and that field is
 * skipped.
 */
package com.syratec.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.syratec.annotations.AdapterImageProperty;
import com.syratec.annotations.AdapterTextProperty;
import com.syratec.annotations.Replace;
import com.syratec.izmirbuyuksehirbelediyesi.R;
import com.syratec.util.Util;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Generic ArrayAdapter whose helpers work on any item object, since every lookup goes through the
 * item's runtime class.
 */
public class ListAdapterBase<T> extends ArrayAdapter<T> implements Filterable {

    public ListAdapterBase(Context context, int resource) {
        super(context, resource);
    }

    public ListAdapterBase(Context context, int resource, List<T> data) {
        super(context, resource, data);
    }

    //getValueFromFieldAnnotation<TheobjectThatWanted, TheAnnotationInstance>
    protected Object getValueFromFieldAnnotation(Object classobj, Class annotation) {
        // Only fields declared directly on the runtime class are searched, so inherited fields
        // never match; the first annotated field in reflection order wins.
        for (Field field: classobj.getClass().getDeclaredFields()) {
            field.setAccessible(true); // Make object is accessible.
            if(field.getAnnotation(annotation) != null) {
                try {
                    // A null field value is returned as null too, so callers cannot tell it apart
                    // from no annotated field; an access error moves on to the next field.
                    Object value = field.get(classobj);
                    return value;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        //Eğer boş dönersen method not found demek.
        return null;
    }

    // Searches the class and then its superclasses for a method with the given name.
    protected Method getListenerMethod(Class<?> classgiven,String functionName) {
        // If several overloads share the name, the one last returned by getDeclaredMethods is
        // kept, and that order is not specified.
        Method m = null;
        boolean flag = false;
        Method[] cm = classgiven.getDeclaredMethods();
        for (Method method : cm) {
            if (method.getName().equals(functionName)) {
                m = method;
                flag = true;
            }
        }
        // Recursion stops at Object, whose superclass is null, giving null when no class in the
        // chain declares the name.
        if (!flag && classgiven.getSuperclass() != null) {
            m = getListenerMethod(classgiven.getSuperclass(),functionName);
        }
        return m;
    }

    protected Class<?> getBaseClass(Class<?> classgiven) {
        Class<?>[] clist = classgiven.getInterfaces();
        if (clist != null && clist.length > 0) {
            return getBaseClass(clist[0]);
        }
        else {
            return classgiven;
        }
    }

    private String annotationFieldMathcer(Object value,String extraText) {
        //repleace bulucu ve buna göre değer dönen end point,
        String str = extraText;
        // Matches {@field/name} where name is word characters, possibly empty.
        final String TAG_SEARCH_REGEX = "\\{@field/\\w{0,}\\}";
        final Pattern textPattern = Pattern.compile(TAG_SEARCH_REGEX);
        // The matcher runs over the untouched copy in str, so replacing text in extraText cannot
        // shift the positions the matcher is scanning.
        Matcher matcherText = textPattern.matcher(str);
        while (matcherText.find()) {
            String fndStr = matcherText.group();
            fndStr = fndStr.replace("{@field/","").replace("}","");
            try {
                //Sınıf üzerinden değeri alıyoruz.
                Field field = value.getClass().getDeclaredField(fndStr);
                field.setAccessible(true);
                Object fieldtext = field.get(value);
                String data = String.valueOf(fieldtext);
                // Every occurrence of the same placeholder is replaced, e.g. " ({@field/count})"
                // with count 5 becomes " (5)"; a null field becomes "null", and an unknown name
                // leaves the placeholder in the text.
                extraText = extraText.replace(matcherText.group(),data);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        return extraText;
    }

    private String annotationMethodMatcher(Object value,String extraText) {
        //repleace bulucu ve buna göre değer dönen end point,
        String str = extraText;
        // Each {@method/name} placeholder calls a declared no-argument method on the item.
        final String TAG_SEARCH_REGEX = "\\{@method/\\w{0,}\\}";
        final Pattern textPattern = Pattern.compile(TAG_SEARCH_REGEX);
        Matcher matcherText = textPattern.matcher(str);
        // Only the string of the last successful call is returned and the surrounding text is
        // dropped, so "{@method/getLabel}" yields just the label; with no successful call the
        // result is empty.
        String result = "";

        while (matcherText.find()) {
            String fndStr = matcherText.group();
            fndStr = fndStr.replace("{@method/","").replace("}","");
            try {
                Method field = value.getClass().getDeclaredMethod(fndStr);
                Object fieldtext = field.invoke(value);
                result = String.valueOf(fieldtext);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException i) {
                i.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void setViewElementFromFieldAnnotation(Object value,View view) {
        // The outer loop goes over fields and the inner one over annotations, so one field may
        // drive both a text and an image view.
        for (Field field: value.getClass().getDeclaredFields()) {
            field.setAccessible(true); // Make object is accessible.
            for (Annotation annotation: field.getAnnotations()) {
                if (annotation.annotationType() == AdapterTextProperty.class) {
                    try {
                        AdapterTextProperty annot = (AdapterTextProperty) annotation;
                        TextView tView = view.findViewById(((AdapterTextProperty) annotation).elementResourceId());
                        String val = String.valueOf(field.get(value));
                        // String.valueOf turns a null field into the text "null", which is why
                        // that string is checked here.
                        if (val == null || val.equals("null")) {
                            if (annot.whenNullValueVisibility()) {
                                try {
                                    tView.setVisibility(View.GONE);
                                }
                                catch (Exception ex) {}
                            }
                            val = "";
                        }
                        // A format only applies to Date fields; the result replaces the plain
                        // toString text.
                        if (field.getType() == Date.class && !(annot.dateTextFormat().equals(""))) {
                            val = new SimpleDateFormat(annot.dateTextFormat()).format(field.get(value));
                        }
                        // When set, this overrides any date format applied above.
                        if (annot.parseTarih() && field.get(value) != null) {
                            val = Util.parseDatetime(field.get(value).toString());
                        }

                        String extra = annotationFieldMathcer(value,annot.extraText());
                        // Method placeholders are only resolved when the text still begins with
                        // one after field substitution, and then the original extraText is used.
                        if (extra.startsWith("{@method/")) {
                            extra = annotationMethodMatcher(value,annot.extraText());
                        }
                        Replace replacement = annot.replace();
                        // String.replace swaps literal text, not a regular expression, and it runs
                        // only when both strings are non-empty.
                        if (!replacement.oldStringOrReguler().equals("") && !replacement.newString().equals("")) {
                            val = val.replace(replacement.oldStringOrReguler(), replacement.newString());
                        }

                        if (annot.toTitleCase()) {
                            val = Util.toTitleCase(val);
                            extra = Util.toTitleCase(extra);
                        }

                        String markedColor = annotationFieldMathcer(value, annot.markedColor());
                        // Only the exact value "#aa0000" after placeholder substitution marks the
                        // row, with white bold text; the default "#00000000" and any other color
                        // change nothing.
                        if (markedColor.equals("#aa0000")) {
                            tView.setBackgroundColor(Color.parseColor(markedColor));
                            tView.setTextColor(Color.parseColor("#ffffff"));
                            tView.setTypeface(tView.getTypeface(), Typeface.BOLD);
                        }

                        String txtToDraw = "";
                        // For example, value "5" with extra " km" gives "5 km", or " km5" when the
                        // extra is a header.
                        if (annot.isExtraTextHeader()) {
                            txtToDraw = extra+val;
                        }
                        else  {
                            txtToDraw = val+extra;
                        }

                        if (annot.fromHtml()) {

                            // API 24 and later use the mode-taking overload; older releases use
                            // the single-argument form and skip empty text.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                tView.setText(Html.fromHtml(txtToDraw, Html.FROM_HTML_MODE_LEGACY));
                            }
                            else {
                                if (!Util.isNullOrEmpty(txtToDraw)) {
                                    try {
                                        tView.setText(Html.fromHtml(txtToDraw));
                                    } catch (Exception e) {

                                    }
                                }
                            }

                        }
                        else if (annot.removeHtml()) {
                            // HTML is stripped only when fromHtml is off.
                            tView.setText(Util.removeHtmlFromString(txtToDraw));
                        }
                        else {
                            try {
                                tView.setText(txtToDraw);
                            } catch (Exception e) {

                            }
                        }

                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                if (annotation.annotationType() == AdapterImageProperty.class) {
                    try {
                        AdapterImageProperty imgannot = (AdapterImageProperty) annotation;
                        ImageView imageView = (ImageView) view.findViewById(((AdapterImageProperty) annotation).elementResourceId());
                        //Obj Icon annotation
                        if (imgannot.isObjectIcon()) {
                            // The field text, after the annotation's replacement, is handed to
                            // Util.SetImageLoading as the image source.
                            String val = String.valueOf(field.get(value));
                            Replace replacement = ((AdapterImageProperty) annotation).replace();
                            val = val.replace(replacement.oldStringOrReguler(), replacement.newString());
                            Util.SetImageLoading(view,imageView,val,null);
                        }
                        //Favorite Icon annotation
                        if (imgannot.isFavoriteIcon()) {
                            // The field must hold an Integer, which the cast unboxes; 1 shows the
                            // remove icon and any other number shows the add icon.
                            int item = (int) field.get(value);
                            if (item == 1) {
                                imageView.setImageResource(R.drawable.ic_fav_remove);
                            }
                            else {
                                imageView.setImageResource(R.drawable.ic_fav_add);
                            }
                        }
                        else {
                            //Item Visibility annotation
                            if (!imgannot.isVisibleForValueNull()) {
                                // Runs for any non-favorite image, so it can follow the object
                                // icon step on the same field.
                                String val = String.valueOf(field.get(value));
                                Replace replacement = ((AdapterImageProperty) annotation).replace();
                                if (replacement != null) {
                                    val = val.replace(replacement.oldStringOrReguler(), replacement.newString());
                                }
                                // A null field gives the text "null", which is neither empty nor
                                // "false", so the image stays visible; INVISIBLE keeps the row
                                // layout's space.
                                if (val == null || val.isEmpty() || val.equals("false")) {
                                    imageView.setVisibility(View.INVISIBLE);
                                }
                                else {
                                    imageView.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

            }

        }

    }

}
