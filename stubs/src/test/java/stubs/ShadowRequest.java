// Robolectric shadow on the host's side, not part of the app: the SDK asks every connection for
// chunked streaming, which Android's HttpURLConnection allows on a GET and the JDK's refuses. This
// opens the connection with the same headers and leaves chunked mode out.
package stubs;

import com.facebook.Request;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

@Implements(value = Request.class, isInAndroidSdk = false)
public class ShadowRequest {

	@Implementation
	protected static HttpURLConnection createConnection(URL url) throws IOException {
		// Unlike the SDK's own method, this never calls setChunkedStreamingMode. The JDK therefore
		// buffers any request body and sends it with a Content-Length.
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestProperty("User-Agent", ReflectionHelpers.<String>callStaticMethod(Request.class, "getUserAgent"));
		connection.setRequestProperty("Accept-Language", Locale.getDefault().toString());
		return connection;
	}
}
