// Stand-in for the anjlab billing library, which binds Google Play billing and cannot run here.
// It answers unpaid: nothing is purchased unless a test marks it, and purchases fail.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.util.HashSet;
import java.util.Set;

public class BillingProcessor {
    private final IBillingHandler handler;
    private final Set<String> purchased = new HashSet<>();

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /**
     * Reports onBillingInitialized from an AsyncTask, after the tasks started before it.
     */
    public BillingProcessor(Context context, String licenseKey, String merchantId,
                            IBillingHandler handler) {
        this.handler = handler;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                handler.onBillingInitialized();
            }
        }.execute();
    }

    /**
     * For tests only: marks the product as bought.
     */
    public void markPurchasedForTest(String productId) {
        purchased.add(productId);
    }

    public boolean isPurchased(String productId) {
        return purchased.contains(productId);
    }

    public boolean purchase(Activity activity, String productId) {
        handler.onBillingError(1, new IllegalStateException("Billing is not available"));
        return false;
    }

    public SkuDetails getPurchaseListingDetails(String productId) {
        return null;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
    }
}
