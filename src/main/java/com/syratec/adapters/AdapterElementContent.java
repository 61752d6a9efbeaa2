package com.syratec.adapters;

/**
 * A listener that ListAdapter attaches to the view with resourceId in every row.
 */
public class AdapterElementContent {
    private int resourceId;
    private Object listener;

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public Object getListener() {
        return listener;
    }

    public void setListener(Object listener) {
        this.listener = listener;
    }
}
