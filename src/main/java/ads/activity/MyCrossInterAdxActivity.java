/*
 * A full-screen cross-promotion interstitial is started through show(), which puts the ad name
 * into the intent. onCreate sets the layout, finishes when offline and wires the close button. It
 * then either loads at once or, when CrossAdxManager.CROSS_LOAD is null, builds a manager whose
 * Handler calls loadCross on any message. loadCross shows a random entry's image and opens that
 * entry's URL on tap. The close and image clicks each build an Adx from the extra and report
 * Dismiss or AdClick, and any exception in loadCross closes the screen.
 */
package ads.activity;

import ads.obj.Adx;
import ads.obj.Cross;
import ads.obj.CrossAdxManager;
import ads.utils.MyConnection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.libs.ads.R;

import java.util.Random;

public class MyCrossInterAdxActivity extends Activity {
    /**
     * Intent extra key for the ad name, written by show and read by both click handlers.
     */
    private static String NAME_ADX = "MyCrossInterAdxActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActionBar().hide();
        } catch (Exception e) {
        }
        setContentView(R.layout.layout_cross_full);


        // finish() only schedules closing, so the rest of onCreate still runs.
        if (!MyConnection.isOnline(this)) finish();


        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Adx mAdx = new Adx(getIntent().getStringExtra(NAME_ADX));
                // The event carries the interstitial format, the cross network and this Adx's own
                // hasNext flag.
                mAdx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.Dismiss, Adx.AdxNet.cross, mAdx.isHasNext());

                finish();
                overridePendingTransition(0, 0);

            }
        });

        if (CrossAdxManager.CROSS_LOAD == null)
            new CrossAdxManager(this, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    loadCross();

                }
            });
        else
            loadCross();

    }

    private void loadCross() {
        try {
            // The index falls in 0 to size minus one, so a list of 3 yields 0, 1 or 2; an empty or
            // null list throws, and the catch closes the screen.
            final Cross mCross = CrossAdxManager.CROSS_LOAD.get(new Random().nextInt(CrossAdxManager.CROSS_LOAD.size()));
            Glide.with(this).load(mCross.getFullAd()).into((ImageView) findViewById(R.id.img_adx));
            findViewById(R.id.img_adx).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Adx mAdx = new Adx(getIntent().getStringExtra(NAME_ADX));
                    mAdx.setEvent(Adx.AdxFormat.Interstial, Adx.AdxState.AdClick, Adx.AdxNet.cross, mAdx.isHasNext());

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(mCross.getUrl()));
                    startActivity(intent);

                }
            });
            // The spinner is hidden only after the image and its click handler are set.
            findViewById(R.id.prs_load_cross).setVisibility(View.GONE);


        } catch (Exception ee) {
            // Any failure closes the screen without a transition animation.
            finish();
            overridePendingTransition(0, 0);
        }
    }

    public static void show(Context mContext, String nameAdx) {
        Intent intent = new Intent(mContext, MyCrossInterAdxActivity.class);
        intent.putExtra(NAME_ADX, nameAdx);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);

    }


}
