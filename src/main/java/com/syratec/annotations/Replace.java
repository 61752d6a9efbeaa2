/*
 * An old and new string pair that the adapter annotations use for text replacement.
 */
package com.syratec.annotations;

public @interface Replace {

    String oldStringOrReguler();
    String newString();

}
