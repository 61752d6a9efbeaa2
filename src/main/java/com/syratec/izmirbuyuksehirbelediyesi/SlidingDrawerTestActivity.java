/*
 * Demo screen for a SlidingDrawer: its handle image swaps between two drawables as the drawer
 * opens and closes, and a button shows a toast.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SlidingDrawer;
import android.widget.Toast;

public class SlidingDrawerTestActivity extends Activity
{
	private Context context;
	private SlidingDrawer drawer;
	private ImageButton handle;
	private Button clickMe;

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sliding_driver_test);

		// The toast below uses this application context rather than the activity itself.
		context = getApplicationContext();

		handle = (ImageButton) findViewById(R.id.handle);
		clickMe = (Button) findViewById(R.id.click);
		drawer = (SlidingDrawer) findViewById(R.id.slidingDrawer);
		drawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener()
		{
			@Override
			public void onDrawerOpened()
			{
				// The handle icon tracks the drawer state: ic_maps_drawer_ac while open, replaced
				// by ic_maps_drawer_kapat once closed.
				handle.setImageResource(R.drawable.ic_maps_drawer_ac);
			}
		});

		drawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener()
		{
			@Override
			public void onDrawerClosed()
			{
				handle.setImageResource(R.drawable.ic_maps_drawer_kapat);
			}
		});
		clickMe.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				Toast.makeText(context, "The button is clicked", Toast.LENGTH_LONG).show();
			}
		});
	}
}
