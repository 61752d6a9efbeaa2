/*
 * A pharmacy menu with two images and two buttons. The first of each pair opens
 * EczaneEnYakinActivity and the second opens EczaneBolgeListesiActivity. No extras are passed, so
 * both targets get a bare intent.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class EczaneMenulerActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eczane_menuler);

		ImageView imgBtn_EnYakinEczane = (ImageView) findViewById(R.id.imageView0);
		ImageView imgBtn_TumEczaneler = (ImageView) findViewById(R.id.imageView1);

		View.OnClickListener listenerEnYakin = view -> {
			Intent enYakinler = new Intent(EczaneMenulerActivity.this, EczaneEnYakinActivity.class);
			startActivity(enYakinler);
		};

		View.OnClickListener listenerTumu = view -> {
			Intent tumEczaneler = new Intent(EczaneMenulerActivity.this, EczaneBolgeListesiActivity.class);
			startActivity(tumEczaneler);
		};

		imgBtn_EnYakinEczane.setOnClickListener(listenerEnYakin);
		imgBtn_TumEczaneler.setOnClickListener(listenerTumu);

		// These buttons repeat the image targets, so either control in a pair leads to the same
		// screen.
		final Button _ImgBtnEczaneEnyakin = (Button) findViewById(R.id.imgBtnEczaneAnaMenuEnYakin);
		_ImgBtnEczaneEnyakin.setOnClickListener(view ->
				startActivity(new Intent(EczaneMenulerActivity.this, EczaneEnYakinActivity.class)));

		final Button _ImgBtnEczaneTumu = (Button) findViewById(R.id.imgBtnEczaneAnaMenuTumu);
		_ImgBtnEczaneTumu.setOnClickListener(view ->
				startActivity(new Intent(EczaneMenulerActivity.this, EczaneBolgeListesiActivity.class)));

	}

}
