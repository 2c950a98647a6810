// Stand-in for the app's server, https://api-host.example/api/: serves its two scripts on
// 127.0.0.1 and routes the JVM's https URLs there.
package api;

import com.sun.net.httpserver.*;

import java.io.IOException;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

public class ApiServer {
	public static String bakim = "0", surum = "v9", bozukYanit;
	public static final Set<String> yasakliCihazlar = ConcurrentHashMap.newKeySet();
	public static final List<Map<String, String>> ayarIstekleri = new CopyOnWriteArrayList<>(),
			odemeler = new CopyOnWriteArrayList<>();
	private static HttpServer sunucu;

	public static void baslat() throws IOException {
		if (sunucu != null) {
			return;
		}
		sunucu = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		sunucu.createContext("/api/super_ayarlar2.php", ex -> {
			Map<String, String> alanlar = form(ex);
			ayarIstekleri.add(alanlar);
			yanit(ex, bozukYanit != null ? bozukYanit
					: bakim + ";" + alanlar.get("kategori") + ";" + surum + ";"
					+ (yasakliCihazlar.contains(alanlar.get("cihaz_id")) ? "ban" : "aktif"));
		});
		sunucu.createContext("/api/odeme_alindi.php", ex -> {
			odemeler.add(form(ex));
			yanit(ex, "");
		});
		sunucu.start();
		URL yerel = new URL("http", "127.0.0.1", sunucu.getAddress().getPort(), "");
		URL.setURLStreamHandlerFactory(protokol -> !protokol.equals("https") ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL u) throws IOException {
				return new URL(yerel, u.getFile()).openConnection();
			}
		});
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		Map<String, String> alanlar = new HashMap<>();
		for (String cift : new String(ex.getRequestBody().readAllBytes()).split("&")) {
			String[] parca = URLDecoder.decode(cift, "UTF-8").split("=", 2);
			alanlar.put(parca[0], parca[1]);
		}
		return alanlar;
	}

	private static void yanit(HttpExchange ex, String metin) throws IOException {
		ex.sendResponseHeaders(200, 0);
		ex.getResponseBody().write(metin.getBytes("UTF-8"));
		ex.close();
	}
}
