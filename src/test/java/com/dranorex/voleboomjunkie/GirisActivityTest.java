/*
 * Tests GirisActivity's startup settings check against the local ApiServer stub, and its login
 * form. baslat starts the server, clears the recorded requests and toasts, fixes the device id and
 * launches the activity. Tests then set the stub's shared static fields to trigger the
 * maintenance, update, ban and malformed-reply cases. They restore those fields afterwards so
 * later launches see the normal reply again.
 */
package com.dranorex.voleboomjunkie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.provider.Settings.Secure;
import android.widget.EditText;

import java.security.Permission;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import api.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class GirisActivityTest {
	/**
	 * Polls up to 300 times, running pending main-looper tasks and sleeping 10 ms each time, so it
	 * waits at most about 3 s. It returns quietly on timeout, so callers assert the result
	 * themselves.
	 */
	static void bekle(BooleanSupplier kosul) throws InterruptedException {
		for (int i = 0; i < 300 && !kosul.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	static GirisActivity baslat() throws Exception {
		ApiServer.baslat();
		ApiServer.ayarIstekleri.clear();
		ShadowToast.reset();
		// The ban case matches this id against yasakliCihazlar.
		Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Secure.ANDROID_ID, "cihaz-1");
		GirisActivity ekran = Robolectric.buildActivity(GirisActivity.class).setup().get();
		// A normal start shows no toast, so this wait runs until it times out.
		bekle(() -> ShadowToast.getLatestToast() != null);
		return ekran;
	}

	private static void uyarirVeKapanir(String mesaj) throws Exception {
		assertTrue(baslat().isFinishing());
		assertEquals(mesaj, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void giris() throws Exception {
		GirisActivity ekran = baslat();
		EditText kadi = ekran.findViewById(R.id.kadiText);
		kadi.setText("ab");
		ekran.findViewById(R.id.button2).performClick();
		// "ab" is rejected, the message ends with the entered text, and no screen is started.
		assertEquals("Lütfen kullanıcı geçerli bir kullanıcı adı giriniz!ab", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(ekran).getNextStartedActivity());

		kadi.setText("ali");
		ekran.<EditText>findViewById(R.id.emailText).setText("a@b.c");
		ekran.<EditText>findViewById(R.id.telefonText).setText("555");
		ekran.findViewById(R.id.button2).performClick();
		var istek = shadowOf(ekran).getNextStartedActivity();
		assertEquals(OdemeActivity.class.getName(), istek.getComponent().getClassName());
		assertEquals("ali", istek.getStringExtra("kadi"));
		assertEquals("a@b.c", istek.getStringExtra("email"));
		assertEquals("555", istek.getStringExtra("telefon"));
	}

	@Test
	public void agYoksaUyarirVeKapanir() throws Exception {
		// A null active network makes the activity treat the device as offline.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		uyarirVeKapanir("Lütfen internet bağlantınızı kontrol ediniz.");
	}

	@Test
	public void sunucuAyarlari() throws Exception {
		assertFalse(baslat().isFinishing());
		assertNull(ShadowToast.getLatestToast());
		// The activity sent kategori "2" in its settings request.
		assertEquals("2", ApiServer.ayarIstekleri.get(0).get("kategori"));
		// An empty reply leaves the screen open.
		ApiServer.bozukYanit = "";
		assertFalse(baslat().isFinishing());
		ApiServer.bozukYanit = null;

		ApiServer.bakim = "1";
		uyarirVeKapanir("Uygulama bakıma alınmıştır. Lütfen daha sonra tekrar deneyiniz.");
		ApiServer.bakim = "0";
		ApiServer.surum = "v10";
		uyarirVeKapanir("Lütfen uygulamanızı güncelleyiniz.");
		ApiServer.surum = "v9";

		ApiServer.yasakliCihazlar.add("cihaz-1");
		// checkPermission allows everything so the test keeps running. checkExit throws, so an
		// exit call on the banned path comes out of baslat as a SecurityException instead of
		// stopping the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission izin) {
			}

			@Override
			public void checkExit(int durum) {
				throw new SecurityException();
			}
		});
		try {
			assertThrows(SecurityException.class, GirisActivityTest::baslat);
			assertEquals("Hesabınız kapatılmıştır.", ShadowToast.getTextOfLatestToast());
		} finally {
			// Always restored, so later tests can exit normally and are not banned.
			System.setSecurityManager(null);
			ApiServer.yasakliCihazlar.clear();
		}
	}
}
