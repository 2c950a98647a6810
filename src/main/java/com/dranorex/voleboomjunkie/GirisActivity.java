/*
 * Entry screen that, on creation, posts any purchase saved in the "sharedPref" preferences, closes
 * itself if no network is connected, and posts the device ID to a settings endpoint whose
 * ';'-separated reply can close the screen or end the process. Each request gets its own Volley
 * queue, stopped in both callbacks. A button then opens OdemeActivity with the typed name, email
 * and phone as extras.
 */
package com.dranorex.voleboomjunkie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

public class GirisActivity extends Activity {
	protected String url;
	protected String urlBakim;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_giris);

		final EditText kadi = findViewById(R.id.kadiText);
		final EditText telefon = findViewById(R.id.telefonText);
		final EditText email = findViewById(R.id.emailText);

		SharedPreferences sharedPref = getSharedPreferences("sharedPref",
				Context.MODE_PRIVATE);
		// Each missing key defaults to the "Kayıt Yok" string, which the check below treats as the
		// marker for no stored purchase.
		final String urun1 = sharedPref.getString("urun", "Kayıt Yok");	
		final String sku1 = sharedPref.getString("sku", "Kayıt Yok");
		final String kadi1 = sharedPref.getString("kadi", "Kayıt Yok");
		final String email1 = sharedPref.getString("email", "Kayıt Yok");
		final String telefon1 = sharedPref.getString("telefon", "Kayıt Yok");

		// a stored purchase is reported to the server
		if (!sku1.equals("Kayıt Yok")) {

			// A new queue is made for this single call and stopped once it succeeds or fails.
			RequestQueue queue12 = Volley.newRequestQueue(this);
			StringRequest postRequest12 = new StringRequest(Method.POST, "https://api-host.example/api/odeme_alindi.php",
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							queue12.stop();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							queue12.stop();
						}
					}) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();

					params.put("kadi", kadi1);
					params.put("email", email1);
					params.put("telefon", telefon1);
					params.put("productId", urun1);
					params.put("transactionDetails", sku1);

					return params;
				}
			};

			queue12.add(postRequest12);
		}

		if (!internetErisimi()) {
			Toast.makeText(this, "Lütfen internet bağlantınızı kontrol ediniz.", Toast.LENGTH_LONG).show();
			// finish() only schedules the close; onCreate keeps running, so the settings request
			// and button setup below still happen.
			finish();
		}

		String android_id = Secure.getString(getContentResolver(), Secure.ANDROID_ID); 

		urlBakim = "https://api-host.example/api/super_ayarlar2.php";

		// Instantiate the RequestQueue.
		RequestQueue queue12 = Volley.newRequestQueue(this);
		StringRequest postRequest12 = new StringRequest(Method.POST,
				urlBakim, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				queue12.stop();
				// A reply of fewer than four ';' fields is ignored.
				String[] veriler2 = response.split(";");
				if (veriler2.length < 4) {
					return;
				}

				// finish() does not return, so fields 2 and 3 are still checked afterwards.
				// Example: "1;x;v9;ok" closes the screen, while "0;x;v8;ban" finishes it and then
				// exits the process.
				if (veriler2[0].equals("1")) {
					Toast.makeText(GirisActivity.this,
							"Uygulama bakıma alınmıştır. Lütfen daha sonra tekrar deneyiniz.", Toast.LENGTH_LONG)
							.show();
					finish();
				}
				
				// Any field 2 other than the exact literal "v9" closes the screen with an update
				// message.
				if (!veriler2[2].equals("v9")) {
					Toast.makeText(GirisActivity.this,
							"Lütfen uygulamanızı güncelleyiniz.", Toast.LENGTH_LONG)
							.show();
					finish();
				}
				// Field 3 equal to "ban" ends the whole process, not just this
				// activity.
				if (veriler2[3].equals("ban")) {
					Toast.makeText(GirisActivity.this,
							"Hesabınız kapatılmıştır.", Toast.LENGTH_LONG)
							.show();
					System.exit(0);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				queue12.stop();
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				
				params.put("kategori", "2");
				params.put("cihaz_id", android_id);

				return params;
			}
		};
		// The first argument is the initial timeout in milliseconds, here 0, while the retry count
		// and backoff multiplier keep Volley's defaults.
		postRequest12.setRetryPolicy(new DefaultRetryPolicy(
				0,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue12.add(postRequest12);

		// The values are read when the button is clicked, not when the screen is created.
		Button giris = findViewById(R.id.button2);
		giris.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String content = kadi.getText().toString();
				String content1 = email.getText().toString();
				String content2 = telefon.getText().toString();
				System.out.println(content + " asdf");
				// Only the user name is checked and needs at least three characters; email and
				// phone pass on as typed, even if empty. A name like "ab" shows the toast with the
				// name appended.
				if (content.length() > 2) {
					Intent intent = new Intent(GirisActivity.this,
							OdemeActivity.class);
					intent.putExtra("kadi", content);
					intent.putExtra("email", content1);
					intent.putExtra("telefon", content2);
					GirisActivity.this.startActivity(intent);
				} else {
					Toast.makeText(
							GirisActivity.this,
							"Lütfen kullanıcı geçerli bir kullanıcı adı giriniz!"
									+ content, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * True only when an active network exists and reports itself both available and connected; a
	 * null active network gives false.
	 */
	public boolean internetErisimi() {
		ConnectivityManager conMgr = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr.getActiveNetworkInfo() != null
				&& conMgr.getActiveNetworkInfo().isAvailable()
				&& conMgr.getActiveNetworkInfo().isConnected()) {
			return true;
		} else {
			return false;
		}
	}
}
