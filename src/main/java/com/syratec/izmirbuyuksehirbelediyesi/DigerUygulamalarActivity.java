/*
 * Lists six other applications. Each entry has an ImageView and a Button that share one click
 * listener built by DigerUygulamalarClickIntent for a fixed integer index. The indices are passed
 * unchanged to the shared utility, which turns them into launch intents when each listener is
 * created.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.syratec.ibbservice.IBBServiceAsyncTask;

public class DigerUygulamalarActivity extends IbbBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diger_uygulamalar);

		ImageView imgIzum = (ImageView) this.findViewById(R.id.imgViewDigerMenuIzum);
		ImageView imgEshot = (ImageView) this.findViewById(R.id.imgViewDigerMenuEshot);
		ImageView imgYarimada = (ImageView) this.findViewById(R.id.imgViewDigerMenuYarimada);
		ImageView imgKapaliAlan = (ImageView) this.findViewById(R.id.imgViewDigerMenuKapaliAlan);
		ImageView imgDogalYasam = (ImageView) this.findViewById(R.id.imgViewDigerMenuDogalYasam);
		ImageView imgEsrefpasa = (ImageView) this.findViewById(R.id.imgViewDigerMenuEsrefpasa);

		// These null initialisations are all overwritten just below, before any listener is
		// attached.
		View.OnClickListener izumClick = null;
		View.OnClickListener eshotClick = null;
		View.OnClickListener yarimadaClick = null;
		View.OnClickListener dogalYasamClick = null;
		View.OnClickListener kapaliAlanClick = null;
		View.OnClickListener esrefpasaClick = null;

		// Each index is resolved to an intent right away, during onCreate, not when the entry is
		// tapped. Index 7 is not requested by this screen.
		izumClick = DigerUygulamalarClickIntent.getBaskaUygulamaClickIntent(this, 4);
		eshotClick = DigerUygulamalarClickIntent.getBaskaUygulamaClickIntent(this, 5);
		yarimadaClick = DigerUygulamalarClickIntent.getBaskaUygulamaClickIntent(this, 6);
		dogalYasamClick = DigerUygulamalarClickIntent.getBaskaUygulamaClickIntent(this, 8);
		kapaliAlanClick = DigerUygulamalarClickIntent.getBaskaUygulamaClickIntent(this, 9);
		esrefpasaClick = DigerUygulamalarClickIntent.getBaskaUygulamaClickIntent(this, 10);

		// Each listener is attached to both the image and the button of its entry, so both views
		// start the same prebuilt intent.
		imgIzum.setOnClickListener(izumClick);
		imgEshot.setOnClickListener(eshotClick);
		imgYarimada.setOnClickListener(yarimadaClick);
		imgKapaliAlan.setOnClickListener(kapaliAlanClick);
		imgDogalYasam.setOnClickListener(dogalYasamClick);
		imgEsrefpasa.setOnClickListener(esrefpasaClick);

		Button btnIzum = (Button) this.findViewById(R.id.imgBtnDigerMenuIzum);
		Button btnEshot = (Button) this.findViewById(R.id.imgBtnDigerMenuEshot);
		Button btnYarimada = (Button) this.findViewById(R.id.imgBtnDigerMenuYarimada);
		Button btnKapaliAlan = (Button) this.findViewById(R.id.imgBtnDigerMenuKapaliAlan);
		Button btnDogalYasam = (Button) this.findViewById(R.id.imgBtnDigerMenuDogalYasam);
		Button btnEsrefpasa = (Button) this.findViewById(R.id.imgBtnDigerMenuEsrefpasa);

		btnIzum.setOnClickListener(izumClick);
		btnEshot.setOnClickListener(eshotClick);
		btnYarimada.setOnClickListener(yarimadaClick);
		btnKapaliAlan.setOnClickListener(kapaliAlanClick);
		btnDogalYasam.setOnClickListener(dogalYasamClick);
		btnEsrefpasa.setOnClickListener(esrefpasaClick);
	}

	/**
	 * Both callbacks are empty because this screen starts no service task.
	 */
	@Override
	public void onAsyncTaskPreExecute(int progressBarTag, IBBServiceAsyncTask ibbServiceAsyncTask) {

	}

	@Override
	public void onAsyncTaskPostExecute(Object jsonString, int tag) {

	}
}
