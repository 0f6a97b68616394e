/*
 * Gates a feature behind either a premium in-app purchase or a watched rewarded ad, for a host
 * Activity that must be an AdxManager. The unlock state is read from MyCache booleans keyed by the
 * product id and by the screen id. requestUnLock unlocks at once when either flag is set;
 * otherwise it shows a dialog with a premium tab and a free tab. The free tab asks AdxManager for
 * an ad, and the ad's lifecycle comes back through event(). event() stores the screen flag on
 * Done, Cancel or Error, and reports the unlock on Dismiss.
 */
package ads.utils;

import ads.activity.AdxManager;
import ads.event.AdxEvent;
import ads.obj.Adx;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.anjlab.android.iab.v3.SkuDetails;
import com.libs.ads.R;

import es.dmoral.toasty.Toasty;

public class MyPremium implements AdxEvent {
    private String screenID;
    private final String idProduct;
    AdxManager adxManager;
    View customLayout;
    ImageView imvLogo;
    LinearLayout llFree, llPremium;
    TextView btnBuy, btnWatch;
    private TextView tv_price;
    ProgressBar pgLoad;
    /**
     * True while the premium tab is selected; event() then drops every ad callback.
     */
    boolean isBuy;
    private SkuDetails skuPremium;
    AlertDialog dialog;
    /**
     * Listener that event() notifies after a successful rewarded view; it may be null, which
     * event() checks.
     */
    UnLockFeature unLockFeature;

    public UnLockFeature getUnLockFeature() {
        return unLockFeature;
    }

    public void setUnLockFeature(UnLockFeature unLockFeature) {
        this.unLockFeature = unLockFeature;
    }

    /**
     * Reports the state without any UI: if either cached flag is true it calls onUnlock, otherwise
     * onLock, on the passed listener rather than the stored one.
     */
    public void checkState(UnLockFeature unLockFeature) {
        boolean isUnlockPremium = MyCache.getBooleanValueByName(adxManager, idProduct, false);
        boolean isUnlockVideo = MyCache.getBooleanValueByName(adxManager, screenID, false);
        if (isUnlockPremium || isUnlockVideo) {
            unLockFeature.onUnlock();
        } else {
            unLockFeature.onLock();
        }
    }

    /**
     * Stores the listener first so that event() can call onUnlock later, after the dialog and ad
     * flow finish.
     */
    public void requestUnLock(UnLockFeature unLockFeature) {
        setUnLockFeature(unLockFeature);
        boolean isUnlockPremium = MyCache.getBooleanValueByName(adxManager, idProduct, false);
        boolean isUnlockVideo = MyCache.getBooleanValueByName(adxManager, screenID, false);
        if (isUnlockPremium || isUnlockVideo) {
            unLockFeature.onUnlock();
        } else {
            showDialogPremium();
        }
    }

    /**
     * The cast fails with ClassCastException unless the context is an AdxManager.
     */
    public MyPremium(Context mActivity, String screenID, String idProduct) {
        this.screenID = screenID;
        this.idProduct = idProduct;
        this.adxManager = (AdxManager) mActivity;
    }

    /**
     * Inflates a fresh layout on every call, wires the two tabs, and leaves premium selected by
     * default; every view field used elsewhere is assigned here.
     */
    private void initView() {
        customLayout = View.inflate(adxManager, R.layout.dialog_unlock_or_pay, null);
        imvLogo = customLayout.findViewById(R.id.imv_logo);
        llFree = customLayout.findViewById(R.id.ll_free);
        tv_price = customLayout.findViewById(R.id.tv_price);
        llPremium = customLayout.findViewById(R.id.ll_premium);
        btnBuy = customLayout.findViewById(R.id.btn_buy);
        btnWatch = customLayout.findViewById(R.id.btn_watch);
        pgLoad = customLayout.findViewById(R.id.pg_load);
        initInforPurchare();
        llPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBuyPremium();
            }
        });
        llFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWatchVideo();
            }
        });
        showBuyPremium();
    }

    /**
     * Only when billing is ready, the %s placeholder in the price text is replaced with the
     * listing price, so "Buy for %s" would become "Buy for $1.99". A missing listing hides the
     * price but keeps its space; if billing is not ready, the text stays unchanged.
     */
    private void initInforPurchare() {
        if (adxManager.isReadyToPurchase()) {
            skuPremium = adxManager.getBillingProcessor().getPurchaseListingDetails(idProduct);
            if (skuPremium != null) {
                tv_price.setText(tv_price.getText().toString().replace("%s", skuPremium.priceText));
            } else {
                tv_price.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void showDialogPremium() {
        initView();
        AlertDialog.Builder builder = new AlertDialog.Builder(adxManager);
        builder.setView(customLayout);
        dialog = builder.create();
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        dialog.show();
    }

    /**
     * Requires showDialogPremium to have run first, because dialog is only assigned there.
     */
    public void hideDialogPremium() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Selecting the free tab starts an ad load right away.
     */
    private void showWatchVideo() {
        isBuy = false;
        imvLogo.setImageResource(R.drawable.logo_reward);
        btnBuy.setVisibility(View.GONE);
        btnWatch.setVisibility(View.VISIBLE);
        pgLoad.setVisibility(View.GONE);
        llFree.setBackgroundResource(R.drawable.bg_des_reward_select);
        llPremium.setBackgroundResource(R.drawable.bg_des_premium_unselect);
        loadRewardAdx();
    }

    /**
     * Shows the spinner in place of both buttons. After one second it asks AdxManager to show the
     * ad for screenID with this object as the listener, and the Loaded callback in event() brings
     * the watch button back.
     */
    private void loadRewardAdx() {
        btnWatch.setVisibility(View.GONE);
        pgLoad.setVisibility(View.VISIBLE);
        btnBuy.setVisibility(View.GONE);
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                //Show ads
                adxManager.showAd(adxManager, screenID, 0, null, false, MyPremium.this);
            }
        }.start();
    }

    private void showBuyPremium() {
        isBuy = true;
        imvLogo.setImageResource(R.drawable.logo_premium);
        btnWatch.setVisibility(View.GONE);
        btnBuy.setVisibility(View.VISIBLE);
        pgLoad.setVisibility(View.GONE);
        llFree.setBackgroundResource(R.drawable.bg_des_reward_unselect);
        llPremium.setBackgroundResource(R.drawable.bg_des_premium_select);
        // The click listener is set again each time this tab is selected. If billing is not ready
        // or purchase throws, a warning toast appears and the dialog stays open.
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (adxManager.isReadyToPurchase()) {
                        adxManager.getBillingProcessor().purchase(adxManager, idProduct);
                        hideDialogPremium();
                        return;
                    }
                } catch (Exception e) {
                }
                Toasty.warning(adxManager, "Your Phone not support billing!!!").show();
            }
        });
    }

    @Override
    public void event(Adx adx) {
        if (isBuy) {
            return;
        }
        switch (adx.getAdxState()) {
            // Swaps the spinner for the watch button, which shows exactly this loaded ad.
            case Loaded:
                btnWatch.setVisibility(View.VISIBLE);
                btnWatch.setText(R.string.txt_watch_video_to_unlock);
                btnWatch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        adxManager.showAdxLoaded(adxManager, adx, null, MyPremium.this);
                    }
                });
                pgLoad.setVisibility(View.GONE);
                break;
            case Dismiss:
                // Reads the flag that Done wrote, so only a completed view unlocks; Done must
                // arrive before Dismiss for that. The dialog closes either way.
                boolean isCompleted = MyCache.getBooleanValueByName(adxManager, adx.getScreen(), false);
                if (isCompleted) {
                    Toasty.success(adxManager, adxManager.getString(R.string.txt_suc_unlock), Toast.LENGTH_SHORT, true).show();
                    if (unLockFeature != null) unLockFeature.onUnlock();
                }
                hideDialogPremium();
                break;
            case Done:
                // The flag is keyed by the ad's screen, so later checkState or requestUnLock calls
                // see the feature as unlocked when that screen equals screenID.
                MyCache.putBooleanValueByName(adxManager, adx.getScreen(), true);
                break;
            case Cancel:
                // Cancel and Error both clear the flag, so a following Dismiss does not unlock.
                MyCache.putBooleanValueByName(adxManager, adx.getScreen(), false);
                break;
            case Error:
                MyCache.putBooleanValueByName(adxManager, adx.getScreen(), false);
                break;
        }
    }

    public interface UnLockFeature {
        public void onLock();

        public void onUnlock();
    }
}
