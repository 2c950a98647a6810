/*
 * Runs one in-app purchase of a fixed product. Creating the activity builds a BillingProcessor
 * that uses this activity as both context and handler. Once billing is ready, it starts the
 * purchase, and the result comes back through onActivityResult and handleActivityResult to the
 * success or error callback. On success, it stores the purchase and the user fields from the
 * launching intent. Both outcomes finish the activity.
 */
package com.dranorex.voleboomjunkie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class OdemeActivity extends Activity implements BillingProcessor.IBillingHandler {
	static final String URUN = "voleboomjunkie";
	BillingProcessor bp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bp = new BillingProcessor(this, null, this);
	}

	@Override
	public void onBillingInitialized() {
		// When purchase returns false, the flow never started, so it is reported as error code 0
		// with no throwable.
		if (!bp.purchase(this, URUN)) {
			onBillingError(0, null);
		}
	}

	@Override
	public void onProductPurchased(String productId, TransactionDetails details) {
		// commit writes synchronously, so the data is saved before finish runs.
		getSharedPreferences("sharedPref", MODE_PRIVATE).edit()
				.putString("urun", productId)
				.putString("sku", details.toString())
				.putString("kadi", getIntent().getStringExtra("kadi"))
				.putString("email", getIntent().getStringExtra("email"))
				.putString("telefon", getIntent().getStringExtra("telefon"))
				.commit();
		finish();
	}

	@Override
	public void onBillingError(int errorCode, Throwable error) {
		Toast.makeText(this, "Ödeme alınamadı.", Toast.LENGTH_LONG).show();
		finish();
	}

	@Override
	public void onPurchaseHistoryRestored() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarding the result is how the library learns the purchase outcome.
		bp.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		bp.release();
		super.onDestroy();
	}
}
