package com.dranorex.voleboomjunkie;

import static org.junit.Assert.*;

import android.content.Intent;

import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class OdemeActivityTest {
	private static OdemeActivity baslat() {
		Intent istek = new Intent(RuntimeEnvironment.getApplication(), OdemeActivity.class)
				.putExtra("kadi", "ali").putExtra("email", "a@b.c").putExtra("telefon", "555");
		return Robolectric.buildActivity(OdemeActivity.class, istek).setup().get();
	}

	@Test
	public void odemeAlinmazsaUyarirVeKapanir() throws Exception {
		OdemeActivity ekran = baslat();
		// The billing error arrives asynchronously, so wait until the activity is finishing.
		GirisActivityTest.bekle(ekran::isFinishing);
		assertTrue(ekran.isFinishing());
		assertEquals("Ödeme alınamadı.", ShadowToast.getTextOfLatestToast());
		assertTrue(ekran.getSharedPreferences("sharedPref", 0).getAll().isEmpty());
	}

	@Test
	public void odemeKaydedilirVeGiristeBildirilir() throws Exception {
		var ayrinti = new TransactionDetails(new PurchaseInfo("{'productId':'urun','purchaseToken':'jeton'}", null));
		// Calls the callback directly, bypassing the billing flow.
		baslat().onProductPurchased("urun", ayrinti);

		GirisActivityTest.baslat();
		// The payment is posted in the background, so poll until the stub records it.
		GirisActivityTest.bekle(() -> !ApiServer.odemeler.isEmpty());
		assertEquals(Map.of("kadi", "ali", "email", "a@b.c", "telefon", "555", "productId", "urun",
				"transactionDetails", ayrinti.toString()), ApiServer.odemeler.get(0));
	}
}
