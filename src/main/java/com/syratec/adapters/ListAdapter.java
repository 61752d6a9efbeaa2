/*
 * Generic list adapter that fills rows from annotations on the item type instead of per-type code.
 * getView inflates the layout, hands the item to the base class's
 * setViewElementFromFieldAnnotation, then attaches registered listeners and applies registered
 * visibilities. putElementListener and putElementVisibility register these by view id, and they
 * affect every row drawn afterwards. getPosition finds an item by the value of its
 * AdapterValueProperty field rather than by identity. The drop-down path runs only the annotation
 * step.
 */
package com.syratec.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syratec.annotations.AdapterValueProperty;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListAdapter<T> extends ListAdapterBase<T> {

    private Context context;
    private int resource;
    private List<T> data;
    private LayoutInflater inflater;

    /**
     * Linear scan that calls equals on each item's value, so the types must match: for an Integer
     * field, getPosition(5) autoboxes and matches, but a Long 5 never does. Returns the first
     * match or -1.
     */
    @Override
    public int getPosition(Object o) {
        for (int i = 0; i < data.size(); i++) {
            T t = data.get(i);
            Object valuePropery = getValueFromFieldAnnotation(t, AdapterValueProperty.class);

            if (valuePropery.equals(o))
                return i;
        }
        return -1;
    }

    /**
     * Kept in registration order, so registering two listeners for the same view id applies both
     * in turn, with the later one set last.
     */
    private ArrayList<AdapterElementContent> elementListeners;

    /**
     * Keyed by view id, so a second call for the same id replaces the earlier visibility.
     */
    private HashMap<Integer, Integer> elementVisibility;

    public ListAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.data = objects;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.elementListeners = new ArrayList<>();
        this.elementVisibility = new HashMap<>();
    }

    public void putElementListener(int resourceId, Object listener) {
        AdapterElementContent elementContent = new AdapterElementContent();
        elementContent.setResourceId(resourceId);
        elementContent.setListener(listener);
        this.elementListeners.add(elementContent);
    }

    public void putElementVisibility(int resourceId, int visibility) {
        this.elementVisibility.put(new Integer(resourceId), new Integer(visibility));
    }

    /**
     * For each registered view id, looks up setVisibility by reflection and invokes it with the
     * stored value, which is passed straight to View.setVisibility as one of its constants.
     */
    private void setElementVisibility(View convertView) {
        for (Map.Entry<Integer, Integer> resource : this.elementVisibility.entrySet()) {
            int elementResourceId = resource.getKey();
            int visibilityStatus = resource.getValue();
            View element = convertView.findViewById(elementResourceId);
            Method method = null;
            try {
                method = element.getClass().getMethod("setVisibility", int.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            try {
                method.invoke(element, visibilityStatus);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Derives each setter name from the interface that getBaseClass returns: the declaring-class
     * prefix is stripped and "set" is prepended. If that interface is a nested
     * Outer.OnFooListener, the setter sought is setOnFooListener.
     */
    private void setElementListener(View convertView, Object item) {
        for (AdapterElementContent elementContent : this.elementListeners) {
            int elementResourceId = elementContent.getResourceId();
            Object listener = elementContent.getListener();
            Class<?>[] interfaces = listener.getClass().getInterfaces();
            // Only the first interface the listener's class implements is examined, so a listener
            // implementing several is matched by whichever is listed first.
            Class<?> listenerInterface = interfaces[0];
            Class<?> baseClazz = getBaseClass(listenerInterface);
            String baseClazzName = baseClazz.getCanonicalName();
            Class<?> declareClass = baseClazz.getDeclaringClass();

            if (declareClass != null)
                baseClazzName = baseClazzName.replace(declareClass.getName() + ".", "");

            String methodName = "set" + baseClazzName;
            View element = convertView.findViewById(elementResourceId);

            // A plain View.OnClickListener is attached directly and skips the reflection below.
            // The interface alone decides: where interfaces carry an extra super-interface (as
            // under Robolectric), methodName is not "setOnClickListener".
            if (listenerInterface.equals(View.OnClickListener.class)) {
                View btn = element;
                // The tag carries the row item, so one shared listener can read which row was
                // clicked through v.getTag().
                btn.setTag(item);
                btn.setOnClickListener((View.OnClickListener) listener);
                continue;
            }

            try {
                // Listeners of other types also get the row item set as the view's tag by
                // reflection, before the setter lookup.
                element.getClass().getMethod("setTag", Object.class).invoke(element, item);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            // getListenerMethod decides which setter matches, and when it returns null nothing is
            // attached for this entry.
            Method listenerMethod = getListenerMethod(element.getClass(), methodName);
            if (listenerMethod != null) {
                try {
                    listenerMethod.invoke(element, listener);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, so the annotation step, listeners and visibilities all run
        // again on every call to overwrite the previous item's state.
        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(this.resource, null);
        }

        T item = this.data.get(position);
        setViewElementFromFieldAnnotation(item, view);
        setElementListener(view, item);
        // Visibility is applied last, so a registered visibility overrides any visibility set
        // earlier for the same view.
        setElementVisibility(view);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Uses a fresh inflater from the context instead of the cached field, and inflates the
        // same layout as getView.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(this.resource, null);
        }

        T item = this.data.get(position);
        setViewElementFromFieldAnnotation(item, view);
        return view;
    }

}
