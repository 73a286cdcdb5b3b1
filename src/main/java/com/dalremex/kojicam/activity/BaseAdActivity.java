package com.dalremex.kojicam.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ViewGroup;

import com.analogphoto.rainbow.R;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.appsflyer.adx.custom.utils.AppUtils;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dalremex.kojicam.config.Data;
import com.dalremex.kojicam.config.KeyAds;
import com.dalremex.kojicam.util.AppUtils2;
import com.dalremex.kojicam.util.DialogHelper;
import com.dalremex.kojicam.util.RealmManager;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Random;

/**
 * Base of every screen: fonts, the store helper, a main and a background handler, the loading
 * dialog, ads and the ad-free purchase.
 */
public class BaseAdActivity extends AppCompatActivity {
    /**
     * Filled once billing is ready; null until then.
     */
    public static SkuDetails inventory;
    public static String proPackageName = "com.analogphoto.rainbow.pro";

    /**
     * The time the last popup ad was shown; popups are at least the config's delay time apart.
     */
    private static long lastPopupTime;

    protected MyApplication application;
    public RealmManager helper;
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    public BillingProcessor billingProcessor;

    private Handler backgroundHandler;
    private Dialog loadingDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (MyApplication) getApplication();
        // No license key is held here.
        billingProcessor = new BillingProcessor(this, null, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
            }

            @Override
            public void onPurchaseHistoryRestored() {
            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {
            }

            @Override
            public void onBillingInitialized() {
                inventory = billingProcessor.getPurchaseListingDetails(proPackageName);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        billingProcessor.release();
        if (backgroundHandler != null) {
            // Saves already posted still run; the thread ends after them.
            backgroundHandler.getLooper().quitSafely();
        }
        super.onDestroy();
    }

    /**
     * One background thread per screen, started on first use.
     */
    public Handler getBackgroundHandler() {
        if (backgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            backgroundHandler = new Handler(thread.getLooper());
        }
        return backgroundHandler;
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogHelper.createProgressDialog(this, null);
        }
        loadingDialog.show();
    }

    /**
     * Safe to call from any thread: the dialog dismisses itself on its own thread.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the loading dialog for at most ms milliseconds.
     */
    public void showTimedLoading(int ms) {
        showLoadingDialog();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, ms);
    }

    /**
     * The result comes back to onActivityResult with request code 1889.
     */
    public void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, 1889);
    }

    public boolean isAdFree() {
        return billingProcessor.isPurchased(proPackageName);
    }

    public void purchaseAdFreeVersion() {
        billingProcessor.purchase(this, proPackageName);
    }

    /**
     * Picks the adx or the admob unit by their weights in the config. Only Google units can be
     * shown, so the fb share goes to admob.
     */
    private String pickAdId(int adxRate, int totalRate, String adxId, String admobId) {
        return totalRate > 0 && new Random().nextInt(totalRate) < adxRate ? adxId : admobId;
    }

    public String getBannerAdId() {
        Data data = application.config.getData();
        KeyAds keys = data.getKeyAds();
        return pickAdId(data.getAdsRate().getBanner().getAdx(), data.getAdsRate().getBanner().getTotalRate(),
                keys.getAdxBannerAndroid(), keys.getAdmobBannerAndroid());
    }

    /**
     * Adds a banner to the layout's adContainer, unless the user is ad-free.
     */
    public void loadBannerAd() {
        if (isAdFree()) return;
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(getBannerAdId());
        ((ViewGroup) findViewById(R.id.adContainer)).addView(adView);
        adView.loadAd(AppUtils2.createAdRequest());
    }

    /**
     * Shows a popup ad in a dialog, unless the user is ad-free or the last one was shown less than
     * the config's delay time ago.
     */
    public void loadPopupAd() {
        if (isAdFree()) return;
        Data data = application.config.getData();
        if (System.currentTimeMillis() - lastPopupTime < data.getDelayTime()) return;
        lastPopupTime = System.currentTimeMillis();

        KeyAds keys = data.getKeyAds();
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.setAdUnitId(pickAdId(data.getAdsRate().getPopup().getAdx(), data.getAdsRate().getPopup().getTotalRate(),
                keys.getAdxPopupAndroid(), keys.getAdmobPopupAndroid()));
        Dialog dialog = new Dialog(this);
        dialog.setContentView(adView);
        adView.loadAd(AppUtils2.createAdRequest());
        dialog.show();
    }

    /**
     * Counts the calls; on the config's review count-th call it shows the rate prompt and returns
     * true, otherwise false.
     */
    public boolean checkReviewPrompt() {
        SharedPreferences preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        int count = preferences.getInt("review_prompt_count", 0) + 1;
        preferences.edit().putInt("review_prompt_count", count).apply();
        if (count == application.config.getData().getReviewCount()) {
            AppUtils.showRate(this);
            return true;
        }
        return false;
    }

    /**
     * No analytics library is linked, so the selection is only logged.
     */
    public void logSelectContent(String id, String name, String contentType) {
        Log.d("ffff", "select content " + contentType + " " + id + " " + name);
    }
}
