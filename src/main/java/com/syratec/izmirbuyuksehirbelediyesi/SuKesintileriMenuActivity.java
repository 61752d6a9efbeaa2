/*
 * Menu for the two water-outage screens. Each of the two images and each of the two buttons starts
 * an activity: one image and one button open the planned-outage list, and the other image and
 * button open the fault-caused outage list. The listeners share no state; each one only builds an
 * Intent for its target class.
 */
package com.syratec.izmirbuyuksehirbelediyesi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.syratec.ibbservice.IBBServiceAsyncTask;

public class SuKesintileriMenuActivity extends IbbBaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_su_kesintileri_menu);

        // Getting references to the menu images
        ImageView btnPlanliSuKesintisi = findViewById(R.id.imageView0);
        ImageView btnArizaKaynkliSuKesintisi = findViewById(R.id.imageView1);

        View.OnClickListener onClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Intent i=new Intent(SuKesintileriMenuActivity.this,SuKesintileriPlanlananActivity.class);
                startActivity(i);
            }
        };
        btnPlanliSuKesintisi.setOnClickListener(onClickListener);


        View.OnClickListener kaynakliSuKesintisiOnClickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(SuKesintileriMenuActivity.this,SuKesintileriArizaKaynakliActivity.class);
                startActivity(i);
            }
        };

        btnArizaKaynkliSuKesintisi.setOnClickListener(kaynakliSuKesintisiOnClickListener);



        Button btnPlanliSuKesintisiBtn = (Button)findViewById(R.id.imgBtnPlanliSuKesintisi);
        btnPlanliSuKesintisiBtn.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent i=new Intent(SuKesintileriMenuActivity.this,SuKesintileriPlanlananActivity.class);
                        startActivity(i);

                    }
                });

        Button btnArizaKaynkliSuKesintisiBtn = (Button)findViewById(R.id.imgBtnArizaKaynakliSuKesintisi);
        btnArizaKaynkliSuKesintisiBtn.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent i=new Intent(SuKesintileriMenuActivity.this,SuKesintileriArizaKaynakliActivity.class);
                        startActivity(i);
                    }
                });
    }

    @Override
    public void onAsyncTaskPreExecute(
            int asyncTaskIndex,
            IBBServiceAsyncTask asyncTask) {

        // The last flag is false here, whereas both outage screens pass true.
        showProgressDialogCancelable(
                asyncTask,
                R.string.bilgiler_aliniyor,
                R.string.lutfen_bekleyiniz,
                true, false);
    }

    @Override
    public void onAsyncTaskPostExecute(Object asyncTaskResult, int asyncTaskIndex) {
    }
}
