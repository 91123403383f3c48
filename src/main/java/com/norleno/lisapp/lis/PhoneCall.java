/*
 * Shows the phone_call layout and wires its tappable areas in onCreate. Two rows open the dialer
 * with a fixed number already filled in. A third shows a toast and starts SendtoWhatsapp. The home
 * button finishes the activity. Every handler is an anonymous listener.
 */
package com.norleno.lisapp.lis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PhoneCall extends Activity implements android.view.View.OnClickListener {
    ImageView imgForAppointment,imgForHomeSampleCollection;
    TextView txtForAppointment,txtForHomeSampleCollection;
    LinearLayout linearLayout;
    Button home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.phone_call);



        // Lookups run after setContentView, because before that findViewById would find no views.
        imgForAppointment=findViewById(R.id.imgForAppointment);
        txtForAppointment=findViewById(R.id.txtCallForAppointment);

        imgForHomeSampleCollection=findViewById(R.id.imgForHomeSampleCollection);
        txtForHomeSampleCollection=findViewById(R.id.txtCallForHomeSample);

        linearLayout=findViewById(R.id.innerLinear3);
        home=findViewById(R.id.btn_home);

        LinearLayout callforAppointment=findViewById(R.id.innerLinear1);
        // The whole row area is the tap target, not just its image or text.
        callforAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callForAppointment();
            }
        });

        LinearLayout forHomeCollection=findViewById(R.id.innerLinear2);
        forHomeCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                callForHomeSampleCollection();
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Toast.makeText(getApplicationContext(),"Contact Add successfully",Toast.LENGTH_LONG).show();
                // The toast is shown before navigation, and this activity stays on the back stack
                // beneath SendtoWhatsapp.
                Intent intent=new Intent(PhoneCall.this,SendtoWhatsapp.class);
                startActivity(intent);

            }
        });
    }
    /**
     * Finishing returns to whichever activity is below this one on the back stack.
     */
    public void cancel()
    {
        finish();
    }

    @Override
    public void onClick(View view) {

    }
    public void callForAppointment()
    {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed and no
        // call permission is needed.
        Intent intent=new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+"5550100123"));
        startActivity(intent);
    }

    public void callForHomeSampleCollection()
    {
        // Dials the same number as callForAppointment.
        Intent intent=new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+"5550100123"));
        startActivity(intent);
    }
}
