/*
 * Lets Html.fromHtml render hr tags. The opening tag appends placeholder text, and the closing tag
 * covers that text with an HrSpan, which draws a bar in its place.
 */
package com.syratec.util;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {
    private static final String placeholder = "\n\n---\n\n";

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("hr")) {
            handleHrTag(opening, output);
        }
    }

    private void handleHrTag(boolean opening, Editable output) {
        if (opening) {
            output.insert(output.length(), placeholder);
        } else {
            final int len = output.length();
            // Assumes the placeholder is still the last text when the tag closes, so the span
            // covers exactly its length. All tags other than hr are ignored.
            output.setSpan(new HrSpan(), len-placeholder.length(), len, 0);
        }
    }
}
