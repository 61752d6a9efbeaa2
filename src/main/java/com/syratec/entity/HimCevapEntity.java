/*
 * Two public strings; only Cevap is bound by annotation to R.id.textView1.
 */
package com.syratec.entity;

import com.syratec.annotations.AdapterTextProperty;
import com.syratec.izmirbuyuksehirbelediyesi.R;

public class HimCevapEntity {

	@AdapterTextProperty(elementResourceId = R.id.textView1)
	public String Cevap;
	public String FullCevap;
}
